// Server API stand-in.
package org.bukkit;

public class World {
    private String name;
    private Location spawn = new Location(this, 0.5, 64, 0.5);

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public Location getSpawnLocation() { return spawn; }
    /**
     * Always 63 here, whereas Bukkit returns the actual highest block at that column.
     */
    public int getHighestBlockYAt(int x, int z) { return 63; }
    public boolean setSpawnLocation(Location location) { spawn = location; return true; }
}
