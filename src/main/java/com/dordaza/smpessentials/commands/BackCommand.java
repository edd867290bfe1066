/*
 * Handles /back for players: it checks permission, that a stored back location exists and that no
 * cooldown is active, then asks the teleport manager to move the player there. The callback handed
 * to the teleport manager replaces the stored location with the spot where the player stood when
 * the command ran, so repeated /back hops between two points. The same callback starts the
 * configured cooldown. Tab completion offers nothing.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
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

public class BackCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public BackCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every later step needs a Player, so console and command blocks are turned away here.
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.back")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (!plugin.getBackManager().hasBackLocation(player)) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("back.no-location"));
            return true;
        }

        // Holders of smpessentials.cooldown.bypass skip this check, and the callback below never
        // sets a cooldown for them either.
        if (!player.hasPermission("smpessentials.cooldown.bypass") && 
            plugin.getCooldownManager().hasCooldown(player.getUniqueId(), "back")) {
            long remaining = plugin.getCooldownManager().getRemainingCooldown(player.getUniqueId(), "back");
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.cooldown", 
                Map.of("time", String.valueOf(remaining))));
            return true;
        }

        Location backLocation = plugin.getBackManager().getBackLocation(player);
        // Captured before the teleport request so the callback stores where the command was run,
        // not wherever the player is when the callback executes.
        Location currentLocation = player.getLocation();

        plugin.getTeleportManager().teleportPlayer(player, backLocation, "back", () -> {
            // Save the current location as the new back location
            plugin.getBackManager().setBackLocation(player, currentLocation);
            
            if (!player.hasPermission("smpessentials.cooldown.bypass")) {
                // A missing or zero back.cooldown records no cooldown; a positive value such as 30
                // is stored under the "back" key.
                int cooldown = plugin.getConfigManager().getConfig().getInt("back.cooldown", 0);
                if (cooldown > 0) {
                    plugin.getCooldownManager().setCooldown(player.getUniqueId(), "back", cooldown);
                }
            }
        });

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>(); // No tab completion needed for back command
    }
}
