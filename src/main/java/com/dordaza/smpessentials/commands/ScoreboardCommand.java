/*
 * Lets a player switch their own scoreboard display on or off. The first argument is matched
 * case-insensitively against enable and disable. A match runs the corresponding ScoreboardManager
 * call and sends the configured confirmation, while anything else, including no argument, gets the
 * usage text. Tab completion offers the two words at the first argument position only.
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
import org.bukkit.entity.Player;

/**
 * Handles /scoreboard. ScoreboardManager saves the choice, so it returns after a rejoin.
 */
public class ScoreboardCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public ScoreboardCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.scoreboard")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // Each branch checks args.length before reading args[0], so an empty argument list falls
        // through to the usage text instead of throwing.
        if (args.length > 0 && args[0].equalsIgnoreCase("enable")) {
            plugin.getScoreboardManager().enableScoreboard(player);
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("scoreboard.enabled"));
        } else if (args.length > 0 && args[0].equalsIgnoreCase("disable")) {
            // Arguments after the first are ignored, so /scoreboard disable now still disables.
            plugin.getScoreboardManager().disableScoreboard(player);
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("scoreboard.disabled"));
        } else {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/scoreboard <enable|disable>")));
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The first position is filtered against the typed text args[0]; any later position gets
        // an empty list.
        return args.length == 1 ? CompletionUtils.matching(List.of("enable", "disable"), args[0]) : new ArrayList<>();
    }
}
