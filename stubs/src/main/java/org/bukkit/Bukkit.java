// Server API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.boss.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import standin.StandIn;

public class Bukkit {
    public static Server getServer() { return StandIn.get(); }
    public static Player getPlayer(String name) { return StandIn.get().getPlayer(name); }
    public static Player getPlayer(UUID id) { return StandIn.get().getPlayer(id); }
    public static Collection<? extends Player> getOnlinePlayers() { return StandIn.get().getOnlinePlayers(); }
    public static World getWorld(String name) { return StandIn.get().getWorld(name); }
    public static List<World> getWorlds() { return List.of(StandIn.get().world); }
    public static BukkitScheduler getScheduler() { return StandIn.get().getScheduler(); }
    public static ScoreboardManager getScoreboardManager() { return StandIn.get().scoreboards; }
    public static PluginManager getPluginManager() { return StandIn.get().getPluginManager(); }

    public static OfflinePlayer getOfflinePlayer(String name) {
        Player p = StandIn.get().getPlayerExact(name);
        return p != null ? p : new StandIn.Offline(StandIn.uuid(name), name);
    }

    @SuppressWarnings("unchecked")
    public static <T extends BanList<?>> T getBanList(BanList.Type type) { return (T) StandIn.get().bans; }

    /**
     * The style and flags are dropped here, while Bukkit's bar keeps both.
     */
    public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        BossBar bar = new BossBar(title, color);
        StandIn.get().bars.add(bar);
        return bar;
    }
}
