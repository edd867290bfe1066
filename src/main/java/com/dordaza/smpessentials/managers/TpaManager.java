/*
 * Tracks requests in which one player asks to teleport to another, keyed by the target so each
 * target has at most one pending request. sendRequest refuses a second request to the same target,
 * stores the new one, and schedules an expiry after "tpa.timeout" seconds (default 60).
 * acceptRequest and denyRequest remove the request before acting. Accepting hands the sender to
 * TeleportManager with the "tpa" delay type, aimed at the target's position at that moment. The
 * expiry task notifies both players only while its own request object is still the stored one.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TpaManager {
    
    private final SpunkySMPEssentials plugin;
    /**
     * A sender may appear in several entries, one per target asked. Only the target side is
     * limited to a single entry.
     */
    private final Map<UUID, TpaRequest> pendingRequests = new ConcurrentHashMap<>();
    
    public TpaManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Returns false without storing anything or scheduling a timeout when the target is already
     * busy.
     */
    public boolean sendRequest(Player sender, Player target) {
        UUID senderId = sender.getUniqueId();
        UUID targetId = target.getUniqueId();
        
        // Check if target already has a pending request
        if (pendingRequests.containsKey(targetId)) {
            return false;
        }
        
        TpaRequest request = new TpaRequest(senderId, targetId);
        pendingRequests.put(targetId, request);
        
        // Set timeout
        int timeout = plugin.getConfigManager().getConfig().getInt("tpa.timeout", 60);
        // The timeout is converted from seconds to ticks, so 60 gives 1200 ticks.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Acts only while this request is still the target's pending one. Once it is
                // accepted or denied, nothing is removed or sent, even if a newer one exists.
                if (pendingRequests.remove(targetId, request)) {
                    Player senderPlayer = plugin.getServer().getPlayer(senderId);
                    Player targetPlayer = plugin.getServer().getPlayer(targetId);
                    
                    if (senderPlayer != null) {
                        // Both names come from the Player objects captured when the request was
                        // sent, not from the lookups above.
                        MessageUtils.sendMessage(senderPlayer, 
                            plugin.getConfigManager().getMessage("tpa.request-expired", 
                                Map.of("target", target.getName())));
                    }
                    
                    if (targetPlayer != null) {
                        MessageUtils.sendMessage(targetPlayer, 
                            plugin.getConfigManager().getMessage("tpa.request-expired-target", 
                                Map.of("player", sender.getName())));
                    }
                }
            }
        }.runTaskLater(plugin, timeout * 20L);
        
        return true;
    }
    
    public boolean acceptRequest(Player target) {
        UUID targetId = target.getUniqueId();
        // Removing first means a timeout that fires later finds nothing and stays silent.
        TpaRequest request = pendingRequests.remove(targetId);
        
        if (request == null) {
            return false;
        }
        
        Player sender = plugin.getServer().getPlayer(request.getSenderId());
        // An offline sender still consumes the request. The call returns false and the target gets
        // no message. Otherwise the teleport aims at the target's location as read at acceptance.
        if (sender == null) {
            return false;
        }
        
        // Teleport the sender to the target with delay
        plugin.getTeleportManager().teleportPlayer(sender, target.getLocation(), "tpa");
        
        // These messages go out after the teleport is scheduled. With a zero "tpa" delay, the
        // sender has already arrived and received the teleported message before these.
        MessageUtils.sendMessage(target, plugin.getConfigManager().getMessage("tpa.request-accepted",
            Map.of("player", sender.getName())));
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("tpa.request-accepted-sender",
            Map.of("target", target.getName())));
        
        return true;
    }
    
    public boolean denyRequest(Player target) {
        UUID targetId = target.getUniqueId();
        TpaRequest request = pendingRequests.remove(targetId);
        
        if (request == null) {
            return false;
        }
        
        // The sender may be offline; the target is still told, with "Unknown" standing in for the
        // sender's name.
        Player sender = plugin.getServer().getPlayer(request.getSenderId());
        MessageUtils.sendMessage(target, plugin.getConfigManager().getMessage("tpa.request-denied",
            Map.of("player", sender != null ? sender.getName() : "Unknown")));
        
        if (sender != null) {
            MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("tpa.request-denied-sender",
                Map.of("target", target.getName())));
        }
        
        return true;
    }
    
    public boolean hasPendingRequest(Player target) {
        return pendingRequests.containsKey(target.getUniqueId());
    }
    
    public TpaRequest getPendingRequest(Player target) {
        return pendingRequests.get(target.getUniqueId());
    }
    
    /**
     * Timeout tasks already scheduled stay scheduled. They find their request gone and send nothing.
     */
    public void clearAllRequests() {
        pendingRequests.clear();
    }
    
    /**
     * timestamp is the creation time in epoch milliseconds and is not read within these managers.
     */
    public static class TpaRequest {
        private final UUID senderId;
        private final UUID targetId;
        private final long timestamp;
        
        public TpaRequest(UUID senderId, UUID targetId) {
            this.senderId = senderId;
            this.targetId = targetId;
            this.timestamp = System.currentTimeMillis();
        }
        
        public UUID getSenderId() { return senderId; }
        public UUID getTargetId() { return targetId; }
        public long getTimestamp() { return timestamp; }
    }
}
