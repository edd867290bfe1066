/*
 * Keeps each player's PvP opt-in in memory, backed by player data, and decides whether two players
 * may fight. Enabling or disabling updates the cache, persists the choice and messages the player.
 * `onPlayerJoin` loads the choice from player data and `onPlayerQuit` drops it from the cache.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PvpManager {
    private final SpunkySMPEssentials plugin;
    private final Map<UUID, Boolean> pvpEnabled;

    public PvpManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        this.pvpEnabled = new HashMap<>();
    }

    public void enablePvp(Player player) {
        pvpEnabled.put(player.getUniqueId(), true);
        
        // Update player data
        plugin.getDataManager().getPlayerData(player.getUniqueId()).setPvpEnabled(true);
        
        MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("pvp.enabled"));
    }

    public void disablePvp(Player player) {
        pvpEnabled.put(player.getUniqueId(), false);
        
        // Update player data
        plugin.getDataManager().getPlayerData(player.getUniqueId()).setPvpEnabled(false);
        
        MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("pvp.disabled"));
    }

    public void togglePvp(Player player) {
        if (isPvpEnabled(player)) {
            disablePvp(player);
        } else {
            enablePvp(player);
        }
    }

    public boolean isPvpEnabled(Player player) {
        // A player with no cached entry counts as enabled.
        return pvpEnabled.getOrDefault(player.getUniqueId(), true);
    }

    /**
     * If the global `pvp.enabled` setting is off, this returns false regardless of players.
     * Otherwise both players must have PvP on; for example, attacker on and victim off gives
     * false.
     */
    public boolean canPvp(Player attacker, Player victim) {
        if (!plugin.getConfigManager().getConfig().getBoolean("pvp.enabled", true)) {
            return false;
        }
        
        return isPvpEnabled(attacker) && isPvpEnabled(victim);
    }

    public void onPlayerJoin(Player player) {
        boolean enabled = plugin.getDataManager().getPlayerData(player.getUniqueId()).isPvpEnabled();
        pvpEnabled.put(player.getUniqueId(), enabled);
    }

    public void onPlayerQuit(Player player) {
        pvpEnabled.remove(player.getUniqueId());
    }
}
