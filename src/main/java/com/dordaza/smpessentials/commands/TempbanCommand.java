/*
 * Bans a name for a parsed length of time through the moderation manager. The arguments are a
 * player, a time and an optional reason of several words. If TimeUtils.parseTime rejects the time
 * with IllegalArgumentException, the command ends with tempban.invalid-time before anything is
 * banned. The name is passed exactly as typed, with no online lookup, and the sender's name is
 * recorded with the ban.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.CompletionUtils;
import com.dordaza.smpessentials.utils.MessageUtils;
import com.dordaza.smpessentials.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Handles /tempban. The time is parsed by TimeUtils.parseTime, e.g. 30s or 1h30m. Any name can be
 * banned, offline or never seen.
 */
public class TempbanCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public TempbanCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.tempban")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // At least the name and the time are needed; the reason may be left out.
        if (args.length < 2) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/tempban <player> <time> [reason]")));
            return true;
        }

        long duration;
        // The time is parsed before the reason is built or the ban is applied, so a rejected time
        // leaves nothing changed.
        try {
            duration = TimeUtils.parseTime(args[1]);
        } catch (IllegalArgumentException e) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("tempban.invalid-time",
                Map.of("time", args[1])));
            return true;
        }

        // Everything from the third argument on is the reason, so /tempban name 1h being very loud
        // gives the reason being very loud. Without it, the ban.default-reason message is used.
        String reason = args.length > 2 ? String.join(" ", Arrays.copyOfRange(args, 2, args.length))
            : plugin.getConfigManager().getMessage("ban.default-reason");
        // The ban receives the colour-translated reason, while the confirmation below gets the
        // uncoloured reason and the time as typed, not the parsed duration.
        plugin.getModerationManager().tempBanPlayer(args[0], MessageUtils.colorize(reason), sender.getName(), duration);
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("tempban.banned",
            Map.of("target", args[0], "time", args[1], "reason", reason)));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
