/*
 * Sets up a joining player: refreshes last-seen and AFK activity, touches the stored player data,
 * and lets each feature manager attach its per-player state. It also hides vanished players from
 * the newcomer and replaces the join message.
 */
package com.dordaza.smpessentials.listeners;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    private final SpunkySMPEssentials plugin;

    public PlayerJoinListener(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Update last seen data
        plugin.getSeenManager().updateLastSeen(event.getPlayer());
        
        plugin.getAFKManager().updateActivity(event.getPlayer());
        // The returned data is discarded. The call runs before the managers below;
        // BossbarManager.onPlayerJoin, for one, reads the stored bossbar flag from it.
        plugin.getDataManager().getPlayerData(event.getPlayer().getUniqueId());
        
        // Initialize player enhancement features
        plugin.getScoreboardManager().onPlayerJoin(event.getPlayer());
        plugin.getBossbarManager().onPlayerJoin(event.getPlayer());
        plugin.getPvpManager().onPlayerJoin(event.getPlayer());
        plugin.getNickManager().onPlayerJoin(event.getPlayer());
        plugin.getVanishManager().hideVanishedFrom(event.getPlayer());
        event.setJoinMessage(plugin.getJoinQuitManager().getJoinMessage(event.getPlayer()));
    }
}
