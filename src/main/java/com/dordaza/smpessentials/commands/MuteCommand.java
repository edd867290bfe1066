/*
 * Mutes an online player, for a limited time or for good, through ModerationManager and tells both
 * the sender and the target. Whether the second word parses with TimeUtils decides both the
 * duration and where the reason starts; the reason itself goes only into the messages, not to
 * mutePlayer.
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

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /mute. A second word that parses as a time limits the mute and the reason follows it;
 * otherwise the mute is for good and the reason starts at the second word.
 */
public class MuteCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public MuteCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.mute")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (args.length == 0) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/mute <player> [time] [reason]")));
            return true;
        }

        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.player-not-found",
                Map.of("target", args[0])));
            return true;
        }

        // duration stays 0, which selects the permanent message below, when there is no second
        // word or it fails to parse; reasonStart moves to 2 only after a successful parse.
        long duration = 0;
        int reasonStart = 1;
        if (args.length > 1) {
            try {
                duration = TimeUtils.parseTime(args[1]);
                reasonStart = 2;
            } catch (IllegalArgumentException e) {
                // Not a time, so the mute is for good and this word begins the reason.
            }
        }

        // For the words Alex T too loud: if T parses the reason is too loud, otherwise it is T too
        // loud; with no words left after reasonStart, mute.default-reason is used.
        String reason = args.length > reasonStart
            ? String.join(" ", Arrays.copyOfRange(args, reasonStart, args.length))
            : plugin.getConfigManager().getMessage("mute.default-reason");
        plugin.getModerationManager().mutePlayer(target.getUniqueId(), duration);
        // Reading args[1] is safe here because duration can only be above 0 after args[1] was
        // parsed.
        String message = duration > 0
            ? plugin.getConfigManager().getMessage("mute.muted",
                Map.of("target", target.getName(), "time", args[1], "reason", reason))
            : plugin.getConfigManager().getMessage("mute.muted-permanent",
                Map.of("target", target.getName(), "reason", reason));
        MessageUtils.sendMessage(sender, message);
        // A player muting themselves is not told twice; a console sender never equals a Player, so
        // the target is told then.
        if (!target.equals(sender)) {
            MessageUtils.sendMessage(target, message);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
