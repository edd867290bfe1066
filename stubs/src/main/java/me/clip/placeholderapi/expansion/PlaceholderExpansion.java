// Server API stand-in.
package me.clip.placeholderapi.expansion;

import org.bukkit.OfflinePlayer;
import standin.StandIn;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public boolean persist() { return false; }
    public String onRequest(OfflinePlayer player, String params) { return null; }
    /**
     * Always returns true here, while PlaceholderAPI's can return false.
     */
    public boolean register() { StandIn.get().expansions.put(getIdentifier().toLowerCase(), this); return true; }
}
