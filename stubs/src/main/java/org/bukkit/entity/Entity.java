// Server API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;

public interface Entity {
    Location getLocation();
    World getWorld();
    UUID getUniqueId();
    String getName();
    boolean teleport(Location location);
}
