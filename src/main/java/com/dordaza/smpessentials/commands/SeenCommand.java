/*
 * Reports whether a named player is online or when they were last seen. An online match answers at
 * once with that player's name. Otherwise the name is resolved to an OfflinePlayer, and its UUID
 * is looked up in SeenManager for a formatted time. No sender type is checked, only the
 * permission, so players and the console take the same path.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.CompletionUtils;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /seen. The console may use it too.
 */
public class SeenCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public SeenCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.seen")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (args.length == 0) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/seen <player>")));
            return true;
        }

        // Bukkit.getPlayer matches online players by name and can accept a partial name, so the
        // reply uses online.getName() rather than the typed text.
        Player online = Bukkit.getPlayer(args[0]);
        if (online != null) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("seen.online",
                Map.of("player", online.getName())));
            return true;
        }

        // A name never seen gets the seen.never-played text as its time.
        OfflinePlayer offline = Bukkit.getOfflinePlayer(args[0]);
        String time = plugin.getSeenManager().getFormattedLastSeen(offline.getUniqueId());
        // The typed name is echoed as given, since there is no online player to supply its stored
        // spelling.
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("seen.last-seen",
            Map.of("player", args[0], "time", time)));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument completes, and it suggests online players, although offline
        // names can also be typed in full.
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
