/*
 * Sends a private message from one player to another online player through MessagingManager. The
 * sender must be a player with smpessentials.msg; self-messages are refused before the manager is
 * called, and a false return from the manager is reported as anti-spam.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.CompletionUtils;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /msg. Everything after the player name is the message.
 */
public class MsgCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public MsgCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.msg")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // Both a target and at least one word are needed; everything from the second word on is
        // rejoined with single spaces as the message, so /msg Alex see you later sends see you
        // later, while /msg Alex alone shows the usage.
        if (args.length < 2) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/msg <player> <message>")));
            return true;
        }

        // Only online players are found; an offline name is reported with player-not-found.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.player-not-found",
                Map.of("target", args[0])));
            return true;
        }

        // Compared on the resolved player, so it catches the sender's own name however it was
        // typed.
        if (target.equals(player)) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("messaging.cannot-message-self"));
            return true;
        }

        // False only while the sender is inside messaging.anti-spam-delay.
        String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        if (!plugin.getMessagingManager().sendMessage(player, target, message)) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("messaging.anti-spam"));
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggests online names for the first argument only.
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
