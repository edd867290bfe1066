package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /afk. The words after the command become the AFK reason.
 */
public class AfkCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public AfkCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.afk")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // PlayerCommandListener has already cleared any AFK state before this runs, so /afk
        // always marks the player AFK rather than toggling.
        plugin.getAFKManager().setAFK(player, args.length > 0 ? String.join(" ", args) : null);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>(); // No tab completion needed for afk command
    }
}
