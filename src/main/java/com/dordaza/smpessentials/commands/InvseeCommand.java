/*
 * Opens another online player's inventory for the sender to view. The permission is checked before
 * the player-only check, so a console without smpessentials.invsee gets the no-permission message
 * rather than the players-only one.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.CompletionUtils;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /invsee. Opens another online player's inventory for the sender, who must be a player.
 */
public class InvseeCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public InvseeCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.invsee")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        // Reached only once the sender is known to be a player.
        if (args.length == 0) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/invsee <player>")));
            return true;
        }

        // Bukkit.getPlayer finds only online players, so an offline name ends here with
        // player-not-found.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.player-not-found",
                Map.of("target", args[0])));
            return true;
        }

        // No copy is made here; the target's inventory object itself is opened.
        player.openInventory(target.getInventory());
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Completes online names for the first argument only.
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
