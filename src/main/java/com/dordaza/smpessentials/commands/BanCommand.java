/*
 * Bans a player by the name typed, with a reason, and reports back to the sender. Console and
 * players alike may use it, needing only smpessentials.ban; the name goes to ModerationManager as
 * a plain string, not as a looked-up player.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.CompletionUtils;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Handles /ban. Any name can be banned, offline or never seen; the ban manager kicks an online
 * target. Everything after the name is the reason.
 */
public class BanCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public BanCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.ban")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (args.length == 0) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/ban <player> [reason]")));
            return true;
        }

        // With only a name, the reason is the configured ban.default-reason; otherwise the words
        // after the name are rejoined with single spaces, so /ban Alex griefing the base gives the
        // reason griefing the base.
        String reason = args.length > 1 ? String.join(" ", Arrays.copyOfRange(args, 1, args.length))
            : plugin.getConfigManager().getMessage("ban.default-reason");
        // The manager gets the colour-translated reason and the sender's name; the confirmation
        // below passes the reason as typed.
        plugin.getModerationManager().banPlayer(args[0], MessageUtils.colorize(reason), sender.getName());
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("ban.banned",
            Map.of("target", args[0], "reason", reason)));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only online names are suggested, even though any name is accepted.
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
