/*
 * Lets a player answer their last conversation partner through the plugin's messaging manager.
 * onCommand runs a chain of early returns: a player check, the permission, at least one word of
 * text and an existing reply target. Only then does it hand the space-joined words to
 * MessagingManager.reply, and it reports the anti-spam text if that call returns false. Every path
 * returns true, so Bukkit never falls back to printing the plugin.yml usage line.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /reply, which answers whoever the player last messaged or was messaged by.
 */
public class ReplyCommand implements CommandExecutor, TabCompleter {
    /**
     * Plugin instance the command reads its config messages and messaging manager from on each
     * call.
     */
    private final SpunkySMPEssentials plugin;

    public ReplyCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.reply")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // The arguments are the words of the message, so none means there is nothing to send.
        if (args.length == 0) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/reply <message>")));
            return true;
        }

        // This is asked before reply, so a player with no partner gets the no-reply-target text
        // rather than the anti-spam one.
        if (plugin.getMessagingManager().getReplyTarget(player) == null) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("messaging.no-reply-target"));
            return true;
        }

        // With the target checked above, false means the anti-spam delay refused it.
        if (!plugin.getMessagingManager().reply(player, String.join(" ", args))) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("messaging.anti-spam"));
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>(); // No tab completion needed for reply command
    }
}
