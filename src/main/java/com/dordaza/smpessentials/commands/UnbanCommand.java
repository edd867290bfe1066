/*
 * Lifts a ban on a name through the moderation manager. Only the first argument is used, and it
 * goes to unbanPlayer exactly as typed, with no lookup of online or known players. The sender
 * receives unban.unbanned whatever state the name was in.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.CompletionUtils;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Handles /unban. The name is pardoned whether or not it was banned.
 */
public class UnbanCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public UnbanCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.unban")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // The usage text is shown only when no name is given at all.
        if (args.length == 0) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/unban <player>")));
            return true;
        }

        // Any arguments after the name are ignored, and the typed spelling is what reaches the
        // manager.
        plugin.getModerationManager().unbanPlayer(args[0]);
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("unban.unbanned",
            Map.of("target", args[0])));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Online names are suggested for the first argument; an offline name has to be typed in
        // full.
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
