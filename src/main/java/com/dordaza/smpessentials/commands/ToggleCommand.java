/*
 * Shared command flow for per-player on/off states; each subclass supplies only the state change
 * in toggle. onCommand checks the base permission, then requires a name from non-player senders
 * and checks the .others permission whenever a name is given. Next it resolves the target,
 * toggles, and builds the message key from the command name and the new state. The target always
 * hears the result, and the sender gets a separate -other message when the target is someone else.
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
 * Base of /fly, /vanish and /god: toggles a state for the sender or, with
 * {@code smpessentials.<name>.others}, for another online player.
 */
public abstract class ToggleCommand implements CommandExecutor, TabCompleter {
    protected final SpunkySMPEssentials plugin;
    /**
     * The command name is used in three places: in the permission nodes, in the usage text and as
     * the prefix of message keys, such as vanish.enabled.
     */
    private final String name;

    protected ToggleCommand(SpunkySMPEssentials plugin, String name) {
        this.plugin = plugin;
        this.name = name;
    }

    /** Toggles the state for the target and returns whether it is now on. */
    protected abstract boolean toggle(Player target);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("smpessentials." + name)) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // The console has no self to toggle, so it must name a player.
        if (args.length == 0 && !(sender instanceof Player)) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
                Map.of("usage", "/" + name + " [player]")));
            return true;
        }

        // Naming any player, even oneself, requires the .others node.
        if (args.length > 0 && !sender.hasPermission("smpessentials." + name + ".others")) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        // The cast holds because a sender with no arguments that is not a player has already
        // returned above.
        Player target = args.length == 0 ? (Player) sender : Bukkit.getPlayer(args[0]);
        if (target == null) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.player-not-found",
                Map.of("target", args[0])));
            return true;
        }

        // For the name fly and a toggle that returns true, the key is fly.enabled, and the
        // sender's copy uses fly.enabled-other.
        String key = name + (toggle(target) ? ".enabled" : ".disabled");
        MessageUtils.sendMessage(target, plugin.getConfigManager().getMessage(key));
        // Comparing against the sender means a player toggling themselves gets one message, not
        // two.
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
