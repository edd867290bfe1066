/*
 * Tears down a leaving player's session. It records the quit time as last seen, cancels any
 * pending teleport, saves stored data and drops cooldowns. Each feature manager then releases its
 * per-player state, and the quit message is set.
 */
package com.dordaza.smpessentials.listeners;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    private final SpunkySMPEssentials plugin;

    public PlayerQuitListener(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // Update last seen for quit time
        plugin.getSeenManager().updateLastSeen(event.getPlayer());
        
        plugin.getTeleportManager().cancelTeleport(event.getPlayer().getUniqueId());
        // Data is saved before the managers' quit hooks run. BossbarManager.onPlayerQuit, for
        // instance, drops only its in-memory flag and leaves the stored bossbar setting for the
        // next join.
        plugin.getDataManager().savePlayerData(event.getPlayer().getUniqueId());
        plugin.getCooldownManager().clearCooldowns(event.getPlayer().getUniqueId());
        
        // Clean up player enhancement features
        plugin.getScoreboardManager().onPlayerQuit(event.getPlayer());
        plugin.getBossbarManager().onPlayerQuit(event.getPlayer());
        plugin.getPvpManager().onPlayerQuit(event.getPlayer());
        plugin.getNickManager().onPlayerQuit(event.getPlayer());
        event.setQuitMessage(plugin.getJoinQuitManager().getQuitMessage(event.getPlayer()));
    }
}
