/*
 * On death, stores the death location as the player's back location, so a later back teleport
 * returns there, and counts the death as AFK activity.
 */
package com.dordaza.smpessentials.listeners;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

    private final SpunkySMPEssentials plugin;

    public PlayerDeathListener(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        plugin.getBackManager().setBackLocation(event.getEntity(), event.getEntity().getLocation());
        plugin.getAFKManager().updateActivity(event.getEntity());
    }
}
