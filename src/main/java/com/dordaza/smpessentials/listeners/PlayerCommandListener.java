/*
 * Treats every command a player sends as AFK activity, then compares the command word against the
 * afk.activity-commands list and, on a match, clears the player's AFK status if it is still set.
 */
package com.dordaza.smpessentials.listeners;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandListener implements Listener {

    private final SpunkySMPEssentials plugin;

    public PlayerCommandListener(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        plugin.getAFKManager().updateActivity(event.getPlayer());
        
        // Check if command should remove AFK
        String command = event.getMessage().split(" ")[0].toLowerCase();
        List<String> afkCommands = plugin.getConfigManager().getConfig().getStringList("afk.activity-commands");
        
        // The command word is the text before the first space, lowercased, so "/AFK reason" gives
        // "/afk". Each configured name is lowercased and given a leading slash so it can match.
        for (String afkCommand : afkCommands) {
            if (command.equals("/" + afkCommand.toLowerCase())) {
                // Only remove AFK for allowed commands
                if (plugin.getAFKManager().isAFK(event.getPlayer())) {
                    plugin.getAFKManager().removeAFK(event.getPlayer());
                }
                break;
            }
        }
    }
}
