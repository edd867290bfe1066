/*
 * Deletes one of the sender's named homes and tells them whether it existed. HomeManager's boolean
 * answer picks the message key, and tab completion lists the sender's own home names.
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
 * Handles /delhome.
 */
public class DelHomeCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public DelHomeCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.delhome")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // Unlike /home, a name is always required here.
        if (args.length == 0) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/delhome <name>")));
            return true;
        }

        // deleteHome returning true selects homes.home-deleted and false selects
        // homes.home-not-found; both echo the name as typed, so /delhome base for a missing home
        // reports base as not found.
        String key = plugin.getHomeManager().deleteHome(player, args[0]) ? "homes.home-deleted" : "homes.home-not-found";
        MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage(key, Map.of("home", args[0])));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Console senders get no suggestions, since home names are looked up per player.
        return args.length == 1 && sender instanceof Player player
            ? CompletionUtils.matching(plugin.getHomeManager().getHomeNames(player), args[0]) : new ArrayList<>();
    }
}
