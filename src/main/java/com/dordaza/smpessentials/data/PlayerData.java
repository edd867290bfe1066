/*
 * Holds one player's state in memory, from saved homes and display toggles to the last-seen time
 * and AFK status, each reached through a getter and setter. Homes are stored as immutable Home
 * values keyed by name in insertion order, and getHomes hands out the live map rather than a copy.
 * Changes made through that map therefore act on this player's data directly.
 */
package com.dordaza.smpessentials.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;

/**
 * One player's data. Homes keep the order they were set in. The AFK fields live only for the
 * session and are not saved.
 */
public class PlayerData {

    private final UUID playerId;
    /**
     * Keys are used exactly as given, so names that differ only in case are separate homes.
     * Putting an existing name again replaces its value without moving it in the order.
     */
    private final Map<String, Home> homes = new LinkedHashMap<>();
    /**
     * Null until it is first set.
     */
    private Location backLocation;
    private String nickname;
    /**
     * New players start with PvP on; the scoreboard and bossbar flags start off, because booleans
     * default to false.
     */
    private boolean pvpEnabled = true;
    private boolean scoreboardEnabled;
    private boolean bossbarEnabled;
    /**
     * Zero until set; the unit is whatever callers store.
     */
    private long lastSeen;
    private boolean afk;
    /**
     * Starts as an empty string rather than null, so readers need no null check.
     */
    private String afkMessage = "";
    private long afkTime;

    public PlayerData(UUID playerId) {
        this.playerId = playerId;
    }

    public UUID getPlayerId() { return playerId; }

    /**
     * This returns the live map, so adding or removing through it changes this player's homes.
     */
    public Map<String, Home> getHomes() { return homes; }
    public Home getHome(String name) { return homes.get(name); }
    public boolean hasHome(String name) { return homes.containsKey(name); }
    /**
     * Counts the distinct names, since one name holds one home.
     */
    public int getHomeCount() { return homes.size(); }
    public void removeHome(String name) { homes.remove(name); }

    /**
     * Stores a new Home under the name; an existing home of that name is overwritten and keeps its
     * position in the order.
     */
    public void addHome(String name, String world, double x, double y, double z, float yaw, float pitch) {
        homes.put(name, new Home(world, x, y, z, yaw, pitch));
    }

    public Location getBackLocation() { return backLocation; }
    public void setBackLocation(Location backLocation) { this.backLocation = backLocation; }

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }

    public boolean isPvpEnabled() { return pvpEnabled; }
    public void setPvpEnabled(boolean pvpEnabled) { this.pvpEnabled = pvpEnabled; }

    public boolean isScoreboardEnabled() { return scoreboardEnabled; }
    public void setScoreboardEnabled(boolean scoreboardEnabled) { this.scoreboardEnabled = scoreboardEnabled; }

    public boolean isBossbarEnabled() { return bossbarEnabled; }
    public void setBossbarEnabled(boolean bossbarEnabled) { this.bossbarEnabled = bossbarEnabled; }

    public long getLastSeen() { return lastSeen; }
    public void setLastSeen(long lastSeen) { this.lastSeen = lastSeen; }

    public boolean isAfk() { return afk; }
    public void setAfk(boolean afk) { this.afk = afk; }

    public String getAfkMessage() { return afkMessage; }
    public void setAfkMessage(String afkMessage) { this.afkMessage = afkMessage; }

    public long getAfkTime() { return afkTime; }
    public void setAfkTime(long afkTime) { this.afkTime = afkTime; }

    /**
     * A home keeps its world by name, so it outlives the world being unloaded.
     */
    public static class Home {
        /**
         * All fields are final, so a Home never changes once built; moving a home means calling
         * addHome again with the same name.
         */
        private final String world;
        private final double x;
        private final double y;
        private final double z;
        /**
         * Yaw and pitch are kept as floats, matching the types used by Bukkit's Location.
         */
        private final float yaw;
        private final float pitch;

        public Home(String world, double x, double y, double z, float yaw, float pitch) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }

        public String getWorld() { return world; }
        public double getX() { return x; }
        public double getY() { return y; }
        public double getZ() { return z; }
        public float getYaw() { return yaw; }
        public float getPitch() { return pitch; }
    }
}
