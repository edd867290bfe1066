/*
 * Moves a player to a location either at once or after a delay in seconds read from the
 * "<type>.delay" config key, keeping at most one pending delayed teleport per player in
 * activeTeleports. teleportPlayer first cancels any earlier pending teleport, then either
 * teleports and runs the callback immediately, or schedules a once-per-second task and records it
 * with the player's starting location. The scheduled task and the cancel methods share that map:
 * whichever ends the teleport first removes the entry, so hasPendingTeleport turns false once the
 * teleport runs, is cancelled, or the player goes offline.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class TeleportManager {
    
    private final SpunkySMPEssentials plugin;
    /**
     * Keyed by player UUID. Entries are removed by the task itself on arrival or logout, or by the
     * cancel methods.
     */
    private final Map<UUID, TeleportTask> activeTeleports = new ConcurrentHashMap<>();
    
    public TeleportManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }
    
    public void teleportPlayer(Player player, Location location, String type) {
        teleportPlayer(player, location, type, null);
    }
    
    /**
     * onComplete runs in this call for an instant teleport, or inside the task right after
     * arrival; it never runs if the teleport is cancelled or the player goes offline.
     */
    public void teleportPlayer(Player player, Location location, String type, Runnable onComplete) {
        UUID playerId = player.getUniqueId();
        
        // Cancel any existing teleport
        cancelTeleport(playerId);
        
        // Get delay from config
        int delay = plugin.getConfigManager().getConfig().getInt(type + ".delay", 0);
        
        // A missing key reads as 0, so zero, negative or absent delays all teleport immediately.
        if (delay <= 0) {
            // Instant teleport
            player.teleport(location);
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.teleported"));
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        
        // Delayed teleport
        Location originalLocation = player.getLocation().clone();
        
        MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.teleporting", 
            Map.of("time", String.valueOf(delay))));
        
        // The task runs every 20 ticks starting with no initial delay, and teleports on the run
        // where timeLeft is already 0. For a delay of 3, runs one to three count 3→2→1→0 and the
        // fourth run teleports, about delay × 20 ticks after scheduling.
        BukkitTask task = new BukkitRunnable() {
            private int timeLeft = delay;
            
            @Override
            public void run() {
                // An offline player ends the teleport silently, with no message and no callback.
                if (!player.isOnline()) {
                    cancel();
                    activeTeleports.remove(playerId);
                    return;
                }
                
                if (timeLeft <= 0) {
                    // Teleport player
                    player.teleport(location);
                    MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.teleported"));
                    // The entry is removed before onComplete runs. If the callback starts a new
                    // teleport for the same player, its cancelTeleport finds nothing, so it does
                    // not stop this task, and the new entry survives.
                    activeTeleports.remove(playerId);
                    
                    if (onComplete != null) {
                        onComplete.run();
                    }
                    
                    cancel();
                    return;
                }
                
                timeLeft--;
            }
        }.runTaskTimer(plugin, 0L, 20L); // Run every second
        
        // The map holds the task handle so that cancelTeleport and cancelAllTeleports can stop the
        // timer before it fires.
        activeTeleports.put(playerId, new TeleportTask(task, originalLocation, type));
    }
    
    /**
     * Does nothing when no teleport is pending and sends no message.
     */
    public void cancelTeleport(UUID playerId) {
        TeleportTask task = activeTeleports.remove(playerId);
        if (task != null) {
            task.getTask().cancel();
        }
    }
    
    /**
     * reason is a message key. The message is sent only if a teleport was actually pending and the
     * player is currently online.
     */
    public void cancelTeleport(UUID playerId, String reason) {
        TeleportTask task = activeTeleports.remove(playerId);
        if (task != null) {
            task.getTask().cancel();
            
            Player player = plugin.getServer().getPlayer(playerId);
            if (player != null) {
                MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage(reason));
            }
        }
    }
    
    public boolean hasPendingTeleport(UUID playerId) {
        return activeTeleports.containsKey(playerId);
    }
    
    public TeleportTask getTeleportTask(UUID playerId) {
        return activeTeleports.get(playerId);
    }
    
    /**
     * Cancels every task, then empties the map.
     */
    public void cancelAllTeleports() {
        for (TeleportTask task : activeTeleports.values()) {
            task.getTask().cancel();
        }
        activeTeleports.clear();
    }
    
    /**
     * Holds the scheduler handle, the starting location and the config type key for one pending
     * delayed teleport.
     */
    public static class TeleportTask {
        private final BukkitTask task;
        private final Location originalLocation;
        private final String type;
        
        public TeleportTask(BukkitTask task, Location originalLocation, String type) {
            this.task = task;
            this.originalLocation = originalLocation;
            this.type = type;
        }
        
        public BukkitTask getTask() {
            return task;
        }
        
        public Location getOriginalLocation() {
            return originalLocation;
        }
        
        public String getType() {
            return type;
        }
    }
}
