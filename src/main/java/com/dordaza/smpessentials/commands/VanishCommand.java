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
 * Handles /vanish. Hides the sender or, with smpessentials.vanish.others, another online player
 * from everyone else, or shows them again.
 */
public class VanishCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public VanishCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials.vanish")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (args.length == 0 && !(sender instanceof Player)) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/vanish [player]")));
            return true;
        }

        if (args.length > 0 && !sender.hasPermission("smpessentials.vanish.others")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        Player target = args.length == 0 ? (Player) sender : Bukkit.getPlayer(args[0]);
        if (target == null) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.player-not-found",
                Map.of("target", args[0])));
            return true;
        }

        String key = plugin.getVanishManager().toggleVanish(target) ? "vanish.enabled" : "vanish.disabled";
        MessageUtils.sendMessage(target, plugin.getConfigManager().getMessage(key));
        if (!target.equals(sender)) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage(key + "-other",
                Map.of("target", target.getName())));
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
