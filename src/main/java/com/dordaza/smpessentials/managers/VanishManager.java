package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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
}
