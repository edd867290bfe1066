/*
 * Teleports a player to a named or default home through TeleportManager, with an optional
 * per-player cooldown. The cooldown is checked up front but only started in the callback handed to
 * teleportPlayer, and the current spot is saved as the back location before the teleport is
 * requested.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.CompletionUtils;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /home. Without a name the player goes to their default home.
 */
public class HomeCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public HomeCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.home")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // Players with smpessentials.cooldown.bypass skip the check entirely; others are stopped
        // while the home cooldown is active and shown the remaining value as getRemainingCooldown
        // reports it.
        if (!player.hasPermission("smpessentials.cooldown.bypass") &&
            plugin.getCooldownManager().hasCooldown(player.getUniqueId(), "home")) {
            long remaining = plugin.getCooldownManager().getRemainingCooldown(player.getUniqueId(), "home");
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.cooldown",
                Map.of("time", String.valueOf(remaining))));
            return true;
        }

        Location home = args.length > 0 ? plugin.getHomeManager().getHome(player, args[0])
            : plugin.getHomeManager().getDefaultHome(player);
        // A missing named home reports that name as not found; a missing default home gives
        // homes.no-homes.
        if (home == null) {
            MessageUtils.sendMessage(player, args.length > 0
                ? plugin.getConfigManager().getMessage("homes.home-not-found", Map.of("home", args[0]))
                : plugin.getConfigManager().getMessage("homes.no-homes"));
            return true;
        }

        // Recorded before the teleport is requested, so the saved back location is where the
        // command was issued.
        plugin.getBackManager().setBackLocation(player, player.getLocation());

        // The callback runs whenever TeleportManager invokes it, not now; bypass is checked again
        // there, and homes.cooldown defaults to 0, which sets no cooldown, while a value of 30
        // makes setCooldown(uuid, "home", 30) for a player without bypass.
        plugin.getTeleportManager().teleportPlayer(player, home, "homes", () -> {
            if (!player.hasPermission("smpessentials.cooldown.bypass")) {
                int cooldown = plugin.getConfigManager().getConfig().getInt("homes.cooldown", 0);
                if (cooldown > 0) {
                    plugin.getCooldownManager().setCooldown(player.getUniqueId(), "home", cooldown);
                }
            }
        });
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggests the sender's own home names; consoles get none.
        return args.length == 1 && sender instanceof Player player
            ? CompletionUtils.matching(plugin.getHomeManager().getHomeNames(player), args[0]) : new ArrayList<>();
    }
}
