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
}
