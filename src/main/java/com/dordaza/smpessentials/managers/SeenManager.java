/*
 * Records and reads last-seen times in epoch milliseconds from each player's data, and formats the
 * time elapsed since then. A stored value of 0 means the player has never played.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.data.PlayerData;
import com.dordaza.smpessentials.utils.TimeUtils;

import java.util.UUID;

import org.bukkit.entity.Player;

public class SeenManager {
    
    private final SpunkySMPEssentials plugin;
    
    public SeenManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }
    
    public void updateLastSeen(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        data.setLastSeen(System.currentTimeMillis());
    }
    
    public long getLastSeen(UUID playerId) {
        PlayerData data = plugin.getDataManager().getPlayerData(playerId);
        return data.getLastSeen();
    }
    
    public String getFormattedLastSeen(UUID playerId) {
        PlayerData data = plugin.getDataManager().getPlayerData(playerId);
        long lastSeen = data.getLastSeen();
        
        // A value of 0 returns the "never played" message. Otherwise the elapsed time is passed
        // on; for example, a player seen 90000 ms ago passes 90000 to the formatter.
        if (lastSeen == 0) {
            return plugin.getConfigManager().getMessage("seen.never-played");
        }
        
        return TimeUtils.formatTimeDifference(System.currentTimeMillis() - lastSeen, plugin.getConfigManager());
    }
    
    public boolean hasPlayedBefore(UUID playerId) {
        PlayerData data = plugin.getDataManager().getPlayerData(playerId);
        // Only a positive timestamp counts as having played.
        return data.getLastSeen() > 0;
    }
}
