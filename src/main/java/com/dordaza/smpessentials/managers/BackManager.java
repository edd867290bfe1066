/*
 * Stores and reads each player's return point in their stored data, and sends them there through
 * TeleportManager under the teleport type "back".
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.data.PlayerData;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class BackManager {

    private final SpunkySMPEssentials plugin;

    public BackManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    public void setBackLocation(Player player, Location location) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        data.setBackLocation(location);
    }

    public Location getBackLocation(Player player) {
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        return data.getBackLocation();
    }

    public boolean hasBackLocation(Player player) {
        return getBackLocation(player) != null;
    }

    public void teleportBack(Player player) {
        Location backLocation = getBackLocation(player);
        // With no back location stored, the call does nothing and gives no feedback. The "back"
        // type selects the back.* config keys that the move and damage listeners read.
        if (backLocation != null) {
            plugin.getTeleportManager().teleportPlayer(player, backLocation, "back");
        }
    }
}
