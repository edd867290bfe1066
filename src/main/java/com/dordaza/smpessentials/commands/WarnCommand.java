/*
 * Records a warning against an online player and tells both sides. The reason is every argument
 * after the name, and the sender's name is passed as the issuer. The warning count is read back
 * from the moderation manager after warnPlayer returns. One placeholder map then feeds both the
 * target's and the sender's messages.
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
 * Handles /warn. Everything after the player name is the reason; the target is told it along with
 * their warning count.
 */
public class WarnCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public WarnCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.warn")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // A reason is required here, unlike /tempban, so fewer than two arguments gives the usage
        // text.
        if (args.length < 2) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/warn <player> <reason>")));
            return true;
        }

        // Only online players can be warned; offline names end with player-not-found.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.player-not-found",
                Map.of("target", args[0])));
            return true;
        }

        // For example, /warn name spamming in chat gives the reason spamming in chat.
        String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        plugin.getModerationManager().warnPlayer(target.getUniqueId(), reason, sender.getName());
        // The count is read after warnPlayer, so it reflects the stored state once this warning
        // has been handed over.
        int count = plugin.getModerationManager().getWarningCount(target.getUniqueId());
        // This map carries all four placeholders, and either template may use any of them.
        Map<String, String> placeholders = Map.of("target", target.getName(), "player", sender.getName(),
            "reason", reason, "count", String.valueOf(count));
        MessageUtils.sendMessage(target, plugin.getConfigManager().getMessage("warn.you-were-warned", placeholders));
        // The target is told first, and then the sender gets the warn.warned confirmation.
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("warn.warned", placeholders));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
