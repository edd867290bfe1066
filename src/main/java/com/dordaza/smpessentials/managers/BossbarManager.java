/*
 * Gives each opted-in player a personal boss bar whose title shows server and player info and
 * whose color reflects AFK or vanish status. The on/off choice is kept twice: an in-memory map
 * drives the refresh timer, while PlayerData keeps it across sessions so onPlayerJoin can recreate
 * the bar. A repeating task rewrites titles and colors every 60 ticks.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class BossbarManager {
    
    private final SpunkySMPEssentials plugin;
    /**
     * In-memory on/off flag per online player. A missing entry means off, and entries are dropped
     * on quit.
     */
    private final Map<UUID, Boolean> bossbarEnabled;
    /**
     * The live bar for each player who has one. createBossbar adds it; disable and quit remove it.
     */
    private final Map<UUID, BossBar> playerBossbars;
    
    public BossbarManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        this.bossbarEnabled = new HashMap<>();
        this.playerBossbars = new HashMap<>();
        
        // Start bossbar update task
        startBossbarUpdateTask();
    }
    
    public void enableBossbar(Player player) {
        bossbarEnabled.put(player.getUniqueId(), true);
        createBossbar(player);
        plugin.getDataManager().getPlayerData(player.getUniqueId()).setBossbarEnabled(true);
    }
    
    public void disableBossbar(Player player) {
        bossbarEnabled.put(player.getUniqueId(), false);
        BossBar bossbar = playerBossbars.remove(player.getUniqueId());
        if (bossbar != null) {
            bossbar.removePlayer(player);
        }
        plugin.getDataManager().getPlayerData(player.getUniqueId()).setBossbarEnabled(false);
    }
    
    public boolean isBossbarEnabled(Player player) {
        return bossbarEnabled.getOrDefault(player.getUniqueId(), false);
    }
    
    public void createBossbar(Player player) {
        // This config title shows only briefly, because updateBossbarContent below overwrites it
        // with the bossbar.message text.
        String title = MessageUtils.colorize(plugin.getConfigManager().getConfig().getString("bossbar.title", "&6Welcome to SMP Server!"));
        BossBar bossbar = Bukkit.createBossBar(title, BarColor.YELLOW, BarStyle.SOLID);
        bossbar.addPlayer(player);
        bossbar.setProgress(1.0);
        playerBossbars.put(player.getUniqueId(), bossbar);
        
        updateBossbarContent(player, bossbar);
    }
    
    private void updateBossbarContent(Player player, BossBar bossbar) {
        // Placeholders are plain text replacements. With 4 players online and 2 homes, the default
        // reads "Online: 4 | Homes: 2 | Status: Online". {player} is filled even though the
        // default text omits it.
        String message = plugin.getConfigManager().getConfig().getString("bossbar.message", 
            "Online: {online} | Homes: {homes} | Status: {status}");
        
        // Replace placeholders
        message = message.replace("{online}", String.valueOf(Bukkit.getOnlinePlayers().size()));
        message = message.replace("{homes}", String.valueOf(plugin.getHomeManager().getHomeCount(player)));
        message = message.replace("{player}", player.getName());
        
        if (plugin.getAFKManager().isAFK(player)) {
            message = message.replace("{status}", "AFK");
        } else {
            message = message.replace("{status}", "Online");
        }
        
        bossbar.setTitle(MessageUtils.colorize(message));
        
        // Update bar color based on status
        if (plugin.getAFKManager().isAFK(player)) {
            // AFK takes precedence over vanish, so a vanished player who is AFK gets a red bar.
            // Only active, visible players get green.
            bossbar.setColor(BarColor.RED);
        } else if (plugin.getVanishManager().isVanished(player)) {
            bossbar.setColor(BarColor.PURPLE);
        } else {
            bossbar.setColor(BarColor.GREEN);
        }
    }
    
    private void startBossbarUpdateTask() {
        // The first run comes after 20 ticks. Players who are enabled but have no bar are skipped
        // rather than given one.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (isBossbarEnabled(player)) {
                    BossBar bossbar = playerBossbars.get(player.getUniqueId());
                    if (bossbar != null) {
                        updateBossbarContent(player, bossbar);
                    }
                }
            }
        }, 20L, 60L); // Update every 3 seconds
    }
    
    public void onPlayerJoin(Player player) {
        // Only the stored flag is consulted. A player whose stored flag is off gets no bar and no
        // map entry, which isBossbarEnabled treats as off.
        boolean enabled = plugin.getDataManager().getPlayerData(player.getUniqueId()).isBossbarEnabled();
        if (enabled) {
            enableBossbar(player);
        }
    }
    
    public void onPlayerQuit(Player player) {
        BossBar bossbar = playerBossbars.remove(player.getUniqueId());
        if (bossbar != null) {
            bossbar.removePlayer(player);
        }
        // Only the in-memory flag is dropped. The stored setting stays, so the bar returns on the
        // next join.
        bossbarEnabled.remove(player.getUniqueId());
    }
}
