/*
 * Sets or clears a nickname through the nick manager, either for the sender or, with
 * smpessentials.nick.others, for another online player. The argument count picks the form: one
 * argument is the sender's own nickname and only players can reach it, while two arguments give a
 * target and then a nickname. The word reset, in any case, clears instead of setting, and only
 * other names go through the manager's validity check. When the target differs from the sender,
 * both are told. Tab completion mirrors the same two forms.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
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

public class NickCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public NickCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and players get different usage lines because only players may use the
        // one-argument form.
        if (args.length == 0) {
            if (!(sender instanceof Player)) {
                MessageUtils.sendMessage(sender, "&cUsage: /nick <player> <nickname|reset>");
                return true;
            }
            MessageUtils.sendMessage(sender, "&cUsage: /nick <nickname|reset>");
            return true;
        }

        // Keeps the console out of the one-argument branch below, where the sender is cast to
        // Player.
        if (!(sender instanceof Player) && args.length == 1) {
            MessageUtils.sendMessage(sender, "&cUsage: /nick <player> <nickname|reset>");
            return true;
        }

        Player targetPlayer;
        String nickname;

        // Parse arguments based on player type and argument count
        if (args.length == 1) {
            // Player command with one argument (their own nickname)
            targetPlayer = (Player) sender;
            nickname = args[0];
        } else {
            // Two arguments (player name and nickname)
            // Check if sender has permission to change others' nicknames
            if (!sender.hasPermission("smpessentials.nick.others")) {
                // The two-argument form needs nick.others even when a player names themselves.
                MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
                return true;
            }

            // Only online players resolve. An unknown or offline name gets player-not-found, with
            // the typed name echoed back.
            targetPlayer = Bukkit.getPlayer(args[0]);
            if (targetPlayer == null) {
                MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.player-not-found", 
                    Map.of("target", args[0])));
                return true;
            }
            // Arguments after the second are dropped, so a nickname cannot contain spaces.
            nickname = args[1];
        }

        // Because the check ignores case, "Reset" or "RESET" can never become a nickname; either
        // one always clears.
        if (nickname.equalsIgnoreCase("reset")) {
            plugin.getNickManager().resetNickname(targetPlayer);
            // A player who names themselves in the two-argument form still gets the self message,
            // not the pair of other-player messages.
            if (targetPlayer.equals(sender)) {
                MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("nick.reset"));
            } else {
                MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("nick.reset-other", 
                    Map.of("target", targetPlayer.getName())));
                MessageUtils.sendMessage(targetPlayer, plugin.getConfigManager().getMessage("nick.reset-by-other", 
                    Map.of("player", sender.getName())));
            }
        } else {
            // The check runs before setNickname, so an invalid name leaves the current nickname
            // untouched.
            if (!plugin.getNickManager().isValidNickname(nickname)) {
                MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("nick.invalid"));
                return true;
            }

            plugin.getNickManager().setNickname(targetPlayer, nickname);
            if (targetPlayer.equals(sender)) {
                MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("nick.set", 
                    Map.of("nickname", nickname)));
            } else {
                MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("nick.set-other", 
                    Map.of("target", targetPlayer.getName(), "nickname", nickname)));
                MessageUtils.sendMessage(targetPlayer, plugin.getConfigManager().getMessage("nick.set-by-other", 
                    Map.of("player", sender.getName(), "nickname", nickname)));
            }
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        
        // The first position offers matching online names only to nick.others holders. "reset" is
        // then offered to everyone, since it is also a valid own-nickname argument. For example,
        // typing "re" gives any matching online names plus "reset".
        if (args.length == 1) {
            // Only show online players if sender has permission to change others' nicknames
            if (sender.hasPermission("smpessentials.nick.others")) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
                        completions.add(player.getName());
                    }
                }
            }
            if ("reset".startsWith(args[0].toLowerCase())) {
                completions.add("reset");
            }
        } else if (args.length == 2 && sender.hasPermission("smpessentials.nick.others")) {
            if ("reset".startsWith(args[1].toLowerCase())) {
                completions.add("reset");
            }
        }
        return completions;
    }
}
