/*
 * Shows each player an optional sidebar with their name, the online count, AFK, vanish and flight
 * state, home count and the server name. Enabling builds a fresh Scoreboard for that player,
 * stores it and persists the choice. Disabling switches the player back to the server's main
 * scoreboard. A repeating task started in the constructor rebuilds the content of each enabled
 * player's stored board. Join restores the saved choice, and quit drops only the in-memory state.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardManager {
    private final SpunkySMPEssentials plugin;
    /**
     * A player with no entry counts as disabled.
     */
    private final Map<UUID, Boolean> scoreboardEnabled;
    private final Map<UUID, Scoreboard> playerScoreboards;

    public ScoreboardManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        this.scoreboardEnabled = new HashMap<>();
        this.playerScoreboards = new HashMap<>();
        
        // Start update task
        startScoreboardUpdateTask();
    }

    public void enableScoreboard(Player player) {
        scoreboardEnabled.put(player.getUniqueId(), true);
        // This replaces any board the player already had with a new one.
        createScoreboard(player);
        
        // Update player data
        plugin.getDataManager().getPlayerData(player.getUniqueId()).setScoreboardEnabled(true);
    }

    public void disableScoreboard(Player player) {
        scoreboardEnabled.put(player.getUniqueId(), false);
        player.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        playerScoreboards.remove(player.getUniqueId());
        
        // Update player data
        plugin.getDataManager().getPlayerData(player.getUniqueId()).setScoreboardEnabled(false);
    }

    public boolean isScoreboardEnabled(Player player) {
        return scoreboardEnabled.getOrDefault(player.getUniqueId(), false);
    }

    public void createScoreboard(Player player) {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        
        // The objective name "smpessentials" is the key the update task uses to find the objective
        // again. The "dummy" criterion means scores change only when this code sets them.
        Objective objective = scoreboard.registerNewObjective("smpessentials", "dummy", 
            MessageUtils.colorize(plugin.getConfigManager().getConfig().getString("scoreboard.title", "&6&lSMP Essentials")));
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        updateScoreboardContent(player, scoreboard, objective);
        
        player.setScoreboard(scoreboard);
        playerScoreboards.put(player.getUniqueId(), scoreboard);
    }

    private void updateScoreboardContent(Player player, Scoreboard scoreboard, Objective objective) {
        // Clear existing scores
        for (String entry : scoreboard.getEntries()) {
            scoreboard.resetScores(entry);
        }

        // The sidebar sorts by score, highest first, so counting down from 15 keeps lines in
        // insertion order. At most 11 lines are written, so the lowest score is 5.
        int line = 15;
        
        // Player info
        objective.getScore(MessageUtils.colorize("&7Player: &a" + player.getName())).setScore(line--);
        // The blank separators use "", " ", "  " and "   " because entries are keyed by their
        // text. Identical strings would collapse into a single line.
        objective.getScore("").setScore(line--);
        
        // Online players
        objective.getScore(MessageUtils.colorize("&7Online: &e" + Bukkit.getOnlinePlayers().size())).setScore(line--);
        objective.getScore(" ").setScore(line--);
        
        // AFK status
        if (plugin.getAFKManager().isAFK(player)) {
            objective.getScore(MessageUtils.colorize("&7Status: &eAFK")).setScore(line--);
        } else {
            objective.getScore(MessageUtils.colorize("&7Status: &aOnline")).setScore(line--);
        }
        
        // Vanish status
        if (plugin.getVanishManager().isVanished(player)) {
            objective.getScore(MessageUtils.colorize("&7Mode: &dVanished")).setScore(line--);
        }
        
        // Flight status
        if (plugin.getFlyManager().isFlying(player)) {
            objective.getScore(MessageUtils.colorize("&7Flight: &bEnabled")).setScore(line--);
        }
        
        objective.getScore("  ").setScore(line--);
        
        // Home count
        int homesCount = plugin.getHomeManager().getHomeCount(player);
        int maxHomes = plugin.getHomeManager().getMaxHomes(player);
        objective.getScore(MessageUtils.colorize("&7Homes: &f" + homesCount + "/" + maxHomes)).setScore(line--);
        
        objective.getScore("   ").setScore(line--);
        
        // Server info
        objective.getScore(MessageUtils.colorize("&7Server: &6" + 
            plugin.getConfigManager().getConfig().getString("scoreboard.server-name", "SMP Server"))).setScore(line--);
    }

    private void startScoreboardUpdateTask() {
        // Runs 20 ticks after scheduling and then every 100 ticks. Only players with a stored
        // board that still has the "smpessentials" objective are refreshed; an enabled player
        // without a board is skipped.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (isScoreboardEnabled(player)) {
                    Scoreboard scoreboard = playerScoreboards.get(player.getUniqueId());
                    if (scoreboard != null) {
                        Objective objective = scoreboard.getObjective("smpessentials");
                        if (objective != null) {
                            updateScoreboardContent(player, scoreboard, objective);
                        }
                    }
                }
            }
        }, 20L, 100L); // Update every 5 seconds
    }

    public void onPlayerJoin(Player player) {
        boolean enabled = plugin.getDataManager().getPlayerData(player.getUniqueId()).isScoreboardEnabled();
        if (enabled) {
            enableScoreboard(player);
        }
    }

    /**
     * The player's scoreboard is not reset here. The enabled flag stays in player data, so
     * `onPlayerJoin` recreates the board on the next join.
     */
    public void onPlayerQuit(Player player) {
        scoreboardEnabled.remove(player.getUniqueId());
        playerScoreboards.remove(player.getUniqueId());
    }
}
