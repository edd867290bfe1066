/*
 * Sends a teleport request from one online player to another. The sender must be a player with
 * permission and must name an online target other than themselves. TpaManager.sendRequest then
 * stores the request, and a false return means the target already has one waiting. Both sides are
 * told only after the request is stored: the sender with tpa.request-sent and the target with
 * tpa.request-received.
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
 * Handles /tpa. A target holds one pending request at a time.
 */
public class TpaCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public TpaCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.tpa")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (args.length == 0) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/tpa <player>")));
            return true;
        }

        // Only online players can be asked, because the target has to be online to answer with
        // /tpaccept or /tpdeny.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.player-not-found",
                Map.of("target", args[0])));
            return true;
        }

        // This is checked before the manager is involved, so a request from a player to themselves
        // is never stored.
        if (target.equals(player)) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("tpa.cannot-tpa-self"));
            return true;
        }

        // On false, the target hears nothing, and the sender learns that the target's request slot
        // is already taken.
        if (!plugin.getTpaManager().sendRequest(player, target)) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("tpa.already-pending",
                Map.of("target", target.getName())));
            return true;
        }

        // The target placeholder uses target.getName(), so a partially typed name shows in its
        // full form.
        MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("tpa.request-sent",
            Map.of("target", target.getName())));
        // The target's message names the requester through the player placeholder, while the
        // sender's message uses target.
        MessageUtils.sendMessage(target, plugin.getConfigManager().getMessage("tpa.request-received",
            Map.of("player", player.getName())));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return args.length == 1 ? CompletionUtils.onlinePlayerNames(args[0]) : new ArrayList<>();
    }
}
