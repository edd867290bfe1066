/*
 * Tracks vanished players by UUID and hides them from other online players with plugin-scoped
 * hides. toggleVanish flips the state and updates everyone online at that moment, while
 * hideVanishedFrom covers players who arrive later.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VanishManager {

    private final SpunkySMPEssentials plugin;
    private final Set<UUID> vanishedPlayers = ConcurrentHashMap.newKeySet();

    public VanishManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    public boolean isVanished(Player player) {
        return vanishedPlayers.contains(player.getUniqueId());
    }

    /**
     * Hides the player from every other online player, or shows them again, and returns the new
     * state.
     */
    public boolean toggleVanish(Player player) {
        // remove returns true when the player was vanished, which makes vanished false; otherwise
        // the UUID is added on the next line.
        boolean vanished = !vanishedPlayers.remove(player.getUniqueId());
        if (vanished) {
            vanishedPlayers.add(player.getUniqueId());
        }
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (other.equals(player)) {
                continue;
            }
            if (vanished) {
                // A hide made with this plugin is lifted only by showPlayer with the same plugin,
                // as in the else branch.
                other.hidePlayer(plugin, player);
            } else {
                other.showPlayer(plugin, player);
            }
        }
        return vanished;
    }

    /**
     * Hides every vanished player from a player who has just joined.
     */
    public void hideVanishedFrom(Player viewer) {
        for (Player other : Bukkit.getOnlinePlayers()) {
            if (!other.equals(viewer) && isVanished(other)) {
                viewer.hidePlayer(plugin, other);
            }
        }
    }
}
