/*
 * Tracks in memory which players turned flight on through toggleFlight, and sets the player's
 * flight flags to match.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class FlyManager {

    private final SpunkySMPEssentials plugin;
    private final Set<UUID> flyingPlayers = ConcurrentHashMap.newKeySet();

    public FlyManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    public boolean isFlying(Player player) {
        return flyingPlayers.contains(player.getUniqueId());
    }

    /**
     * Turns flight on or off and returns the new state.
     */
    public boolean toggleFlight(Player player) {
        // remove returns true only if flight was on, so one call both tests and clears it;
        // setFlying(false) also ends a flight in progress.
        if (flyingPlayers.remove(player.getUniqueId())) {
            player.setAllowFlight(false);
            player.setFlying(false);
            return false;
        }
        flyingPlayers.add(player.getUniqueId());
        player.setAllowFlight(true);
        return true;
    }
}
