// Server API stand-in.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    public PlayerInventory(Player owner) { super(owner.getName()); }
}
