/*
 * Serves the plugin's root command under two labels. With no arguments, the /sse label prints a
 * command list filtered by permission, and any other label prints version and author info. The
 * only subcommand is reload, which needs smpessentials.admin and calls the config manager's
 * reload. Tab completion also branches on the label: /sse suggests names from allCommands filtered
 * by typed prefix and by hasPermissionForCommand, while other labels suggest only reload. The help
 * text, the completion list and the permission switch are separate hard-coded sets, so adding a
 * command means updating all three.
 */
package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class MainCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;
    /**
     * Candidate names for /sse completion, offered in this order. Arrays.asList gives a fixed-size
     * list, so entries cannot be added at runtime. Any name without a case in
     * hasPermissionForCommand is offered to everyone.
     */
    private final List<String> allCommands = Arrays.asList(
        "spawn", "setspawn", "home", "sethome", "delhome", "tpa", "tpaccept", "tpdeny",
        "back", "msg", "reply", "afk", "seen", "fly", "vanish", "rtp", "mute", "unmute",
        "ban", "unban", "tempban", "kick", "warn", "invsee", "god", "scoreboard",
        "bossbar", "pvp", "nick", "reload"
    );

    public MainCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            // The label compare ignores case, so /SSE behaves like /sse, and any other label
            // routed here, including /smpessentials, gets the info block instead.
            if (label.equalsIgnoreCase("sse")) {
                // If using /sse without args, show all commands
                showAllCommands(sender);
                return true;
            } else {
                // For /smpessentials without args, show plugin info
                MessageUtils.sendMessage(sender, "&6=== Spunky SMP Essentials ===");
                MessageUtils.sendMessage(sender, "&eVersion: &f" + plugin.getDescription().getVersion());
                MessageUtils.sendMessage(sender, "&eAuthor: &f" + plugin.getDescription().getAuthors().get(0));
                MessageUtils.sendMessage(sender, "&eUse &f/smpessentials reload &eto reload the configuration.");
                MessageUtils.sendMessage(sender, "&eUse &f/sse &eto see all available commands.");
                return true;
            }
        }

        // Only args[0] is examined, and the label is ignored at this point, so /sse reload also
        // reloads and extra words after reload are ignored.
        if (args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("smpessentials.admin")) {
                MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.no-permission"));
                return true;
            }

            plugin.getConfigManager().reloadConfigs();
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.config-reloaded"));
            return true;
        }

        // Any other first argument, such as /sse spawn, ends here with the usage hint; this
        // command never forwards to the commands it lists.
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("general.invalid-usage",
            Map.of("usage", "/smpessentials [reload]")));
        return true;
    }

    /**
     * Sections for everyday commands go to every sender. Only the utility and moderation blocks
     * are gated, and their gates are coarser than hasPermissionForCommand, which checks each
     * moderation command by its own node.
     */
    private void showAllCommands(CommandSender sender) {
        MessageUtils.sendMessage(sender, "&6=== Spunky SMP Essentials Commands ===");
        
        // Basic Commands
        MessageUtils.sendMessage(sender, "&eBasic Commands:");
        MessageUtils.sendMessage(sender, "&f/spawn &7- Teleport to spawn");
        MessageUtils.sendMessage(sender, "&f/home [name] &7- Teleport to home");
        MessageUtils.sendMessage(sender, "&f/sethome [name] &7- Set a home");
        MessageUtils.sendMessage(sender, "&f/delhome <name> &7- Delete a home");
        MessageUtils.sendMessage(sender, "&f/back &7- Return to previous location");
        MessageUtils.sendMessage(sender, "&f/afk [message] &7- Toggle AFK status");
        MessageUtils.sendMessage(sender, "&f/seen <player> &7- Check player's last login");
        
        // Teleport Commands
        MessageUtils.sendMessage(sender, "&eTeleport Commands:");
        MessageUtils.sendMessage(sender, "&f/tpa <player> &7- Request teleport to player");
        MessageUtils.sendMessage(sender, "&f/tpaccept &7- Accept teleport request");
        MessageUtils.sendMessage(sender, "&f/tpdeny &7- Deny teleport request");
        MessageUtils.sendMessage(sender, "&f/rtp &7- Random teleport");
        
        // Messaging Commands
        MessageUtils.sendMessage(sender, "&eMessaging Commands:");
        MessageUtils.sendMessage(sender, "&f/msg <player> <message> &7- Send private message");
        MessageUtils.sendMessage(sender, "&f/reply <message> &7- Reply to last message");
        
        // Personalization Commands
        MessageUtils.sendMessage(sender, "&ePersonalization Commands:");
        MessageUtils.sendMessage(sender, "&f/nick <nickname|reset> &7- Change your nickname");
        MessageUtils.sendMessage(sender, "&f/scoreboard <enable|disable> &7- Toggle scoreboard");
        MessageUtils.sendMessage(sender, "&f/bossbar <enable|disable> &7- Toggle bossbar");
        MessageUtils.sendMessage(sender, "&f/pvp [enable|disable] &7- Toggle PvP status");
        
        // Staff Commands (only show if player has permission)
        if (sender.hasPermission("smpessentials.fly") || sender.hasPermission("smpessentials.vanish") || 
            sender.hasPermission("smpessentials.god") || sender.hasPermission("smpessentials.admin")) {
            MessageUtils.sendMessage(sender, "&eUtility Commands:");
            if (sender.hasPermission("smpessentials.fly")) {
                MessageUtils.sendMessage(sender, "&f/fly [player] &7- Toggle flight");
            }
            if (sender.hasPermission("smpessentials.vanish")) {
                MessageUtils.sendMessage(sender, "&f/vanish [player] &7- Toggle vanish");
            }
            if (sender.hasPermission("smpessentials.god")) {
                MessageUtils.sendMessage(sender, "&f/god [player] &7- Toggle god mode");
            }
            if (sender.hasPermission("smpessentials.invsee")) {
                MessageUtils.sendMessage(sender, "&f/invsee <player> &7- View player's inventory");
            }
        }
        
        // Admin Commands
        if (sender.hasPermission("smpessentials.admin")) {
            MessageUtils.sendMessage(sender, "&eModeration Commands:");
            MessageUtils.sendMessage(sender, "&f/setspawn &7- Set spawn point");
            MessageUtils.sendMessage(sender, "&f/kick <player> [reason] &7- Kick player");
            MessageUtils.sendMessage(sender, "&f/ban <player> [reason] &7- Ban player");
            MessageUtils.sendMessage(sender, "&f/tempban <player> <time> [reason] &7- Temporary ban");
            MessageUtils.sendMessage(sender, "&f/unban <player> &7- Unban player");
            MessageUtils.sendMessage(sender, "&f/mute <player> [time] [reason] &7- Mute player");
            MessageUtils.sendMessage(sender, "&f/unmute <player> &7- Unmute player");
            MessageUtils.sendMessage(sender, "&f/warn <player> <reason> &7- Warn player");
            MessageUtils.sendMessage(sender, "&f/smpessentials reload &7- Reload config");
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Stays empty for any argument position past the first.
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // Branches on the alias actually typed, so /sse and /smpessentials complete
            // differently.
            if (alias.equalsIgnoreCase("sse")) {
                // For /sse command, suggest all available commands based on permissions
                for (String cmd : allCommands) {
                    // The prefix match ignores case. For example, typing "Ba" yields "back" for
                    // everyone and "ban" only with smpessentials.ban. An empty argument matches
                    // every permitted name.
                    if (cmd.toLowerCase().startsWith(args[0].toLowerCase()) && hasPermissionForCommand(sender, cmd)) {
                        completions.add(cmd);
                    }
                }
            } else {
                // For /smpessentials command, only suggest reload if they have permission
                if (sender.hasPermission("smpessentials.admin") && "reload".startsWith(args[0].toLowerCase())) {
                    completions.add("reload");
                }
            }
        }

        return completions;
    }

    /**
     * Maps a command name to the node that hides it from /sse suggestions. It affects suggestions
     * only and does not stop anyone from running a command.
     */
    private boolean hasPermissionForCommand(CommandSender sender, String command) {
        switch (command.toLowerCase()) {
            // setspawn and reload share the admin node, in line with the moderation block of the
            // help list.
            case "setspawn", "reload" -> {
                return sender.hasPermission("smpessentials.admin");
            }
            case "fly" -> {
                return sender.hasPermission("smpessentials.fly");
            }
            case "vanish" -> {
                return sender.hasPermission("smpessentials.vanish");
            }
            case "god" -> {
                return sender.hasPermission("smpessentials.god");
            }
            case "kick" -> {
                return sender.hasPermission("smpessentials.kick");
            }
            case "ban" -> {
                return sender.hasPermission("smpessentials.ban");
            }
            case "tempban" -> {
                return sender.hasPermission("smpessentials.tempban");
            }
            case "unban" -> {
                return sender.hasPermission("smpessentials.unban");
            }
            case "mute" -> {
                return sender.hasPermission("smpessentials.mute");
            }
            case "unmute" -> {
                return sender.hasPermission("smpessentials.unmute");
            }
            case "warn" -> {
                return sender.hasPermission("smpessentials.warn");
            }
            case "invsee" -> {
                return sender.hasPermission("smpessentials.invsee");
            }
            case "rtp" -> {
                return sender.hasPermission("smpessentials.rtp");
            }
            case "nick" -> {
                return sender.hasPermission("smpessentials.nick");
            }
            // Names without a case here (spawn, home, sethome, delhome, tpa, tpaccept, tpdeny,
            // back, msg, reply, afk, seen, scoreboard, bossbar and pvp) are suggested to every
            // sender. This holds even where the command itself checks a node, as BackCommand does
            // with smpessentials.back.
            default -> {
                return true;
            }
        }
        // All other commands are available to all players
    }
}
