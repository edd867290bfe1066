// Server API stand-in.
package org.bukkit;

public record Location(World getWorld, double getX, double getY, double getZ, float getYaw, float getPitch) {
    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }
    public int getBlockX() { return (int) Math.floor(getX); }
    public int getBlockY() { return (int) Math.floor(getY); }
    public int getBlockZ() { return (int) Math.floor(getZ); }
    /**
     * Worlds are ignored here, whereas Bukkit throws IllegalArgumentException when the two
     * locations are in different worlds.
     */
    public double distance(Location o) {
        return Math.sqrt(Math.pow(getX - o.getX, 2) + Math.pow(getY - o.getY, 2) + Math.pow(getZ - o.getZ, 2));
    }
    public Location clone() { return this; }
}
