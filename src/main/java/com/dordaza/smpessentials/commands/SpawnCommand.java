/*
 * Sends a player to the spawn point of the world they are in, after checking permission and any
 * active spawn cooldown. The player's current location is stored as the back location before the
 * teleport manager is called, so /back can return there. The callback given to the teleport
 * manager starts the configured cooldown unless the player holds the bypass permission.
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

public class SpawnCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public SpawnCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.spawn")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (!player.hasPermission("smpessentials.cooldown.bypass") && 
            plugin.getCooldownManager().hasCooldown(player.getUniqueId(), "spawn")) {
            long remaining = plugin.getCooldownManager().getRemainingCooldown(player.getUniqueId(), "spawn");
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.cooldown", 
                Map.of("time", String.valueOf(remaining))));
            return true;
        }

        // Takes the spawn of the player's current world, so each world has its own destination.
        Location spawn = player.getWorld().getSpawnLocation();
        if (spawn == null) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("spawn.no-spawn-set"));
            return true;
        }

        // Stored before the teleport request rather than in the callback, so the back location is
        // replaced as soon as the command passes its checks.
        plugin.getBackManager().setBackLocation(player, player.getLocation());

        plugin.getTeleportManager().teleportPlayer(player, spawn, "spawn", () -> {
            if (!player.hasPermission("smpessentials.cooldown.bypass")) {
                // A missing or zero spawn.cooldown records nothing. A positive value is stored
                // under the "spawn" key, separate from the back cooldown.
                int cooldown = plugin.getConfigManager().getConfig().getInt("spawn.cooldown", 0);
                if (cooldown > 0) {
                    plugin.getCooldownManager().setCooldown(player.getUniqueId(), "spawn", cooldown);
                }
            }
        });

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>(); // No tab completion needed for spawn command
    }
}
