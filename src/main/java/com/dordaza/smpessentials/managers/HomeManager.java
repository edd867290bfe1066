/*
 * Manages named homes kept in each player's stored data: saving the current position under a name,
 * deleting a home, and turning a saved entry back into a Location. The per-player limit comes from
 * homes.max-homes unless the player holds the unlimited permission.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.data.PlayerData;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class HomeManager {

    private final SpunkySMPEssentials plugin;

    public HomeManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    public boolean setHome(Player player, String name) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        
        // Refused only when the player lacks the unlimited permission, is at or over the limit,
        // and the name is new. With a max of 5 and five homes, a sixth name fails, while an
        // existing name passes the check and is written again.
        if (!hasUnlimitedHomes(player) && data.getHomeCount() >= getMaxHomes(player) && !data.hasHome(name)) {
            return false;
        }

        Location loc = player.getLocation();
        // The world is stored by name rather than as a World object, so getHome must look it up
        // again later.
        data.addHome(name, loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ(), 
            loc.getYaw(), loc.getPitch());
        return true;
    }

    public boolean deleteHome(Player player, String name) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        if (!data.hasHome(name)) {
            return false;
        }

        data.removeHome(name);
        return true;
    }

    public Location getHome(Player player, String name) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        PlayerData.Home home = data.getHome(name);
        
        if (home == null) {
            return null;
        }

        World world = Bukkit.getWorld(home.getWorld());
        // A home in a world that is not loaded returns null, the same result as a missing home.
        if (world == null) {
            return null;
        }

        return new Location(world, home.getX(), home.getY(), home.getZ(), 
            home.getYaw(), home.getPitch());
    }

    public Set<String> getHomeNames(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        return data.getHomes().keySet();
    }

    public boolean hasHome(Player player, String name) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        return data.hasHome(name);
    }

    public int getHomeCount(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        return data.getHomeCount();
    }

    public int getMaxHomes(Player player) {
        if (hasUnlimitedHomes(player)) {
            return Integer.MAX_VALUE;
        }
        return plugin.getConfigManager().getConfig().getInt("homes.max-homes", 5);
    }

    public boolean hasUnlimitedHomes(Player player) {
        return player.hasPermission("smpessentials.home.unlimited");
    }

    public Location getDefaultHome(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        
        // A home named "home" wins. Otherwise the first name the key set's iterator yields is
        // used, and null means the player has no homes.
        if (data.hasHome("home")) {
            return getHome(player, "home");
        }

        Set<String> homes = data.getHomes().keySet();
        if (!homes.isEmpty()) {
            String firstName = homes.iterator().next();
            return getHome(player, firstName);
        }

        return null;
    }
}
