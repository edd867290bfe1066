// Server API stand-in.
package org.bukkit.inventory;

public class Inventory {
    private String owner;

    protected Inventory(String owner) { this.owner = owner; }
    public String toString() { return owner + "'s inventory"; }
}
