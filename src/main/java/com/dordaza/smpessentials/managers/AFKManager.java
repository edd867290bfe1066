/*
 * Tracks idle players. Listeners report activity through updateActivity, and a repeating check
 * marks players AFK once they have been idle past the configured timeout. An optional delayed task
 * kicks players who stay AFK. The AFK flag, reason and start time live in each player's stored
 * data, while last-activity times and pending kick tasks are kept in memory here.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.data.PlayerData;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AFKManager {

    private final SpunkySMPEssentials plugin;
    /**
     * Maps player UUID to the wall-clock millis of their last reported activity. Entries are
     * seeded by updateActivity, or by the checker the first time it sees a player.
     */
    private final Map<UUID, Long> lastActivity = new ConcurrentHashMap<>();
    /**
     * Maps player UUID to the pending kick task scheduled by setAFK; removeAFK removes and cancels
     * it.
     */
    private final Map<UUID, BukkitRunnable> afkTasks = new ConcurrentHashMap<>();

    public AFKManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        startAFKChecker();
    }

    public void setAFK(Player player, String reason) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        // Returning early keeps a repeated call from broadcasting again or scheduling a second
        // kick task.
        if (data.isAfk()) return;

        data.setAfk(true);
        // A null reason is stored as an empty string. Both null and empty select the reason-less
        // messages below.
        data.setAfkMessage(reason != null ? reason : "");
        data.setAfkTime(System.currentTimeMillis());

        if (plugin.getConfigManager().getConfig().getBoolean("afk.broadcast-messages", true)) {
            String message;
            if (reason != null && !reason.isEmpty()) {
                message = plugin.getConfigManager().getMessage("afk.now-afk-reason", 
                    Map.of("player", player.getName(), "message", reason));
            } else {
                message = plugin.getConfigManager().getMessage("afk.now-afk", 
                    Map.of("player", player.getName()));
            }
            
            for (Player onlinePlayer : plugin.getServer().getOnlinePlayers()) {
                if (!onlinePlayer.equals(player)) {
                    MessageUtils.sendMessage(onlinePlayer, message);
                }
            }
        }

        if (reason != null && !reason.isEmpty()) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("afk.you-are-afk-reason", 
                Map.of("message", reason)));
        } else {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("afk.you-are-afk"));
        }

        // The timeout is in seconds, while scheduling uses ticks at 20 per second, so 300 becomes
        // 6000 ticks. A value of 0 or less schedules no kick.
        int kickTimeout = plugin.getConfigManager().getConfig().getInt("afk.kick-timeout", 0);
        if (kickTimeout > 0) {
            BukkitRunnable kickTask = new BukkitRunnable() {
                @Override
                public void run() {
                    // Rechecked at run time because the player may have left or become active
                    // since the kick was scheduled.
                    if (player.isOnline() && isAFK(player)) {
                        player.kickPlayer(plugin.getConfigManager().getMessage("afk.kicked-for-afk"));
                    }
                }
            };
            kickTask.runTaskLater(plugin, kickTimeout * 20L);
            afkTasks.put(player.getUniqueId(), kickTask);
        }
    }

    public void removeAFK(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        if (!data.isAfk()) return;

        data.setAfk(false);
        data.setAfkMessage("");
        data.setAfkTime(0L);

        // Cancels the pending kick when the player returns; the task's own run-time check is a
        // second guard.
        BukkitRunnable kickTask = afkTasks.remove(player.getUniqueId());
        if (kickTask != null) {
            kickTask.cancel();
        }

        if (plugin.getConfigManager().getConfig().getBoolean("afk.broadcast-messages", true)) {
            String message = plugin.getConfigManager().getMessage("afk.no-longer-afk", 
                Map.of("player", player.getName()));
            
            for (Player onlinePlayer : plugin.getServer().getOnlinePlayers()) {
                if (!onlinePlayer.equals(player)) {
                    MessageUtils.sendMessage(onlinePlayer, message);
                }
            }
        }

        MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("afk.you-are-no-longer-afk"));
    }

    public boolean isAFK(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        return data.isAfk();
    }

    public String getAFKMessage(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        return data.getAfkMessage();
    }

    public long getAFKTime(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        return data.getAfkTime();
    }

    public void updateActivity(Player player) {
        // The time is recorded before removeAFK, so the checker sees a fresh timestamp and cannot
        // re-flag the player straight after they return.
        lastActivity.put(player.getUniqueId(), System.currentTimeMillis());
        if (isAFK(player)) {
            removeAFK(player);
        }
    }

    private void startAFKChecker() {
        new BukkitRunnable() {
            @Override
            public void run() {
                int autoAFKTimeout = plugin.getConfigManager().getConfig().getInt("afk.auto-afk-timeout", 0);
                // The timeout is read on every run. A value of 0 or less turns auto-AFK off for
                // that run.
                if (autoAFKTimeout <= 0) return;

                long currentTime = System.currentTimeMillis();
                long timeoutMillis = autoAFKTimeout * 1000L;

                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    if (isAFK(player)) continue;

                    Long lastActivityTime = lastActivity.get(player.getUniqueId());
                    if (lastActivityTime == null) {
                        // A player with no recorded activity starts counting from this run rather
                        // than being flagged at once.
                        lastActivity.put(player.getUniqueId(), currentTime);
                        continue;
                    }

                    // With a 300-second timeout, a player last active 300000 ms ago or more is
                    // marked AFK with no reason.
                    if ((currentTime - lastActivityTime) >= timeoutMillis) {
                        setAFK(player, null);
                    }
                }
            }
        }.runTaskTimer(plugin, 20L, 20L); // Check every second
    }
}
