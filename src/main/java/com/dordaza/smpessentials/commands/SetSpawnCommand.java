/*
 * Moves the spawn point of the sender's current world to the sender's position. Only players can
 * use it, and the permission checked is the general smpessentials.admin node rather than one
 * specific to this command.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /setspawn: the spawn of the player's world becomes where they stand.
 */
public class SetSpawnCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public SetSpawnCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.admin")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // Only the world the player is standing in changes; other worlds keep their spawn.
        // RtpCommand centres its random ring on this spawn, so moving it also moves where /rtp
        // lands.
        player.getWorld().setSpawnLocation(player.getLocation());
        // The confirmation is sent after the spawn is set and carries no placeholders.
        MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("spawn.spawn-set"));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>();
    }
}
