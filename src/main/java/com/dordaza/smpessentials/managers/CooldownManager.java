package com.dordaza.smpessentials.managers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cooldowns by player and type, kept as end times in memory only.
 */
public class CooldownManager {

    private final Map<UUID, Map<String, Long>> cooldowns = new ConcurrentHashMap<>();

    public void setCooldown(UUID playerId, String type, int seconds) {
        cooldowns.computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
            .put(type, System.currentTimeMillis() + seconds * 1000L);
    }

    public boolean hasCooldown(UUID playerId, String type) {
        return getRemainingCooldown(playerId, type) > 0;
    }

    /**
     * Whole seconds left, rounded up, so a cooldown never reads 0 while it still holds.
     */
    public long getRemainingCooldown(UUID playerId, String type) {
        Long end = cooldowns.getOrDefault(playerId, Map.of()).get(type);
        if (end == null) {
            return 0;
        }
        long left = end - System.currentTimeMillis();
        return left > 0 ? (left + 999) / 1000 : 0;
    }

    public void clearCooldowns(UUID playerId) {
        cooldowns.remove(playerId);
    }
}
