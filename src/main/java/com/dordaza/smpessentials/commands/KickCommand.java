/*
 * Kicks an online player with a reason and confirms to the sender. Console and players may use it
 * with smpessentials.kick; the target must be online, found through Bukkit.getPlayer.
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
 * Handles /kick. Everything after the player name is the reason; kick.default-reason stands in
 * when none is given.
 */
public class KickCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public KickCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.kick")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (args.length == 0) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/kick <player> [reason]")));
            return true;
        }

        // Offline names stop here with player-not-found, unlike /ban, which accepts any name.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.player-not-found",
                Map.of("target", args[0])));
            return true;
        }

        // Words after the name are rejoined with single spaces, so /kick Alex spamming chat gives
        // the reason spamming chat.
        String reason = args.length > 1 ? String.join(" ", Arrays.copyOfRange(args, 1, args.length))
            : plugin.getConfigManager().getMessage("kick.default-reason");
        // The kicked player sees the colour-translated reason; the confirmation passes the reason
        // as typed and uses target.getName(), the matched player's name, rather than the text
        // entered.
        target.kickPlayer(MessageUtils.colorize(reason));
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("kick.kicked",
            Map.of("target", target.getName(), "reason", reason)));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggests online names for the first argument only.
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
