/*
 * Creates a named home for the player through the home manager, using the name "home" when none is
 * given. A home with the same name is refused rather than overwritten. A false return from setHome
 * is reported as reaching the home limit, with getMaxHomes supplying the number.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class SetHomeCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public SetHomeCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        Player player = (Player) sender;
        if (!player.hasPermission("smpessentials.sethome")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // With no argument the home is called "home". Only args[0] is used, so extra words are
        // ignored.
        String homeName = "home";
        if (args.length > 0) {
            homeName = args[0];
        }

        // Because existence is checked first, an old home must be deleted before its name can be
        // reused, and setHome is reached only for new names.
        if (plugin.getHomeManager().hasHome(player, homeName)) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("homes.home-already-exists", 
                Map.of("home", homeName)));
            return true;
        }

        // Any false result from setHome is shown as the limit message. For example, a player whose
        // getMaxHomes is 3 sees amount 3.
        if (!plugin.getHomeManager().setHome(player, homeName)) {
            int maxHomes = plugin.getHomeManager().getMaxHomes(player);
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("homes.home-limit-reached", 
                Map.of("amount", String.valueOf(maxHomes))));
            return true;
        }

        MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("homes.home-set", 
            Map.of("home", homeName)));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // The default name is suggested whatever has been typed, with no prefix filter.
        if (args.length == 1) {
            completions.add("home");
        }
        return completions;
    }
}
