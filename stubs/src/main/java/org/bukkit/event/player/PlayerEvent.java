// Server API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
    protected Player player;
    /**
     * Bukkit's PlayerEvent has no message or cancel state.
     */
    String message;
    boolean cancelled;

    protected PlayerEvent(Player player) { this.player = player; }
    PlayerEvent(Player player, String message) { this.player = player; this.message = message; }
    public Player getPlayer() { return player; }
}
