/*
 * Tracks mutes, warnings and god mode per player in memory, and applies bans through the server's
 * name-based ban list. A mute stores an absolute expiry in epoch milliseconds, or -1 for
 * permanent, and `isMuted` removes expired entries when it finds them. Warnings accumulate in a
 * per-player list that `removePlayer` leaves in place, while mutes and god mode are dropped there.
 * Bans go to the server ban list, and online targets are kicked right after the ban is added.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class ModerationManager {
    
    private final SpunkySMPEssentials plugin;
    private final Map<UUID, Long> mutedPlayers;
    private final Map<UUID, List<Warning>> playerWarnings;
    private final Map<UUID, Boolean> godModePlayers;
    
    public ModerationManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        this.mutedPlayers = new ConcurrentHashMap<>();
        this.playerWarnings = new ConcurrentHashMap<>();
        this.godModePlayers = new ConcurrentHashMap<>();
    }
    
    // Mute system
    public void mutePlayer(UUID playerId, long duration) {
        // `duration` is in milliseconds. Example: 60000 at time T stores T+60000. A duration of
        // zero or a negative value becomes a permanent mute.
        if (duration > 0) {
            mutedPlayers.put(playerId, System.currentTimeMillis() + duration);
        } else {
            mutedPlayers.put(playerId, -1L); // Permanent mute
        }
    }
    
    public void unmutePlayer(UUID playerId) {
        mutedPlayers.remove(playerId);
    }
    
    public boolean isMuted(UUID playerId) {
        Long muteTime = mutedPlayers.get(playerId);
        if (muteTime == null) {
            return false;
        }
        
        if (muteTime == -1) {
            return true; // Permanent mute
        }
        
        // At exactly the expiry time the player is still muted, because the comparison is strict.
        // Once it passes, the entry is removed here.
        if (System.currentTimeMillis() > muteTime) {
            mutedPlayers.remove(playerId);
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns 0 when the player is not muted or the mute has expired; this method does not remove
     * an expired entry. Returns -1 for a permanent mute and the remaining milliseconds otherwise.
     * Example: an expiry of T+60000 queried at T+45000 gives 15000.
     */
    public long getMuteTimeLeft(UUID playerId) {
        Long muteTime = mutedPlayers.get(playerId);
        if (muteTime == null) {
            return 0;
        }
        
        if (muteTime == -1) {
            return -1; // Permanent
        }
        
        long timeLeft = muteTime - System.currentTimeMillis();
        return Math.max(0, timeLeft);
    }
    
    // Ban system
    public void banPlayer(String playerName, String reason, String source) {
        // The player is looked up by name, and the ban is added under the name that
        // `OfflinePlayer` reports.
        OfflinePlayer player = Bukkit.getOfflinePlayer(playerName);
        BanList banList = Bukkit.getBanList(BanList.Type.NAME);
        
        // A null expiry `Instant` makes the ban permanent. The ban is recorded before the kick, so
        // the kicked player cannot rejoin.
        banList.addBan(player.getName(), reason, (Instant) null, source);
        
        if (player.isOnline()) {
            ((Player) player).kickPlayer(reason);
        }
    }
    
    public void tempBanPlayer(String playerName, String reason, String source, long duration) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(playerName);
        BanList banList = Bukkit.getBanList(BanList.Type.NAME);
        
        // The expiry is now plus `duration` in milliseconds. For example, 3600000 bans for one
        // hour.
        banList.addBan(player.getName(), reason, Instant.ofEpochMilli(System.currentTimeMillis() + duration), source);
        
        if (player.isOnline()) {
            ((Player) player).kickPlayer(reason);
        }
    }
    
    public void unbanPlayer(String playerName) {
        BanList banList = Bukkit.getBanList(BanList.Type.NAME);
        // Lifts a ban by name from the same name-based list used by both ban methods.
        banList.pardon(playerName);
    }
    
    // Warning system
    public void warnPlayer(UUID playerId, String reason, String source) {
        // `computeIfAbsent` creates the list on the first warning. Later warnings are appended in
        // time order.
        List<Warning> warnings = playerWarnings.computeIfAbsent(playerId, k -> new ArrayList<>());
        warnings.add(new Warning(reason, source, System.currentTimeMillis()));
    }
    
    public List<Warning> getPlayerWarnings(UUID playerId) {
        // For a player without warnings this returns a fresh empty list that is not stored, so
        // adding to it changes nothing. Otherwise it returns the live stored list.
        return playerWarnings.getOrDefault(playerId, new ArrayList<>());
    }
    
    public int getWarningCount(UUID playerId) {
        return playerWarnings.getOrDefault(playerId, new ArrayList<>()).size();
    }
    
    // God mode
    public boolean toggleGodMode(Player player) {
        UUID playerId = player.getUniqueId();
        // A missing entry counts as off, so the first toggle turns god mode on and returns true.
        boolean newState = !godModePlayers.getOrDefault(playerId, false);
        godModePlayers.put(playerId, newState);
        return newState;
    }
    
    public boolean isInGodMode(UUID playerId) {
        return godModePlayers.getOrDefault(playerId, false);
    }
    
    // Cleanup
    public void removePlayer(UUID playerId) {
        mutedPlayers.remove(playerId);
        godModePlayers.remove(playerId);
        // Keep warnings for moderation history
    }
    
    // Warning class
    public static class Warning {
        /**
         * One warning: the reason, who issued it, and its creation time in epoch milliseconds, all
         * fixed at construction.
         */
        private final String reason;
        private final String source;
        private final long timestamp;
        
        public Warning(String reason, String source, long timestamp) {
            this.reason = reason;
            this.source = source;
            this.timestamp = timestamp;
        }
        
        public String getReason() { return reason; }
        public String getSource() { return source; }
        public long getTimestamp() { return timestamp; }
    }
}
