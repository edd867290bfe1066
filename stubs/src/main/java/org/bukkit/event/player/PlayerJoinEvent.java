// Server API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(Player player, String message) { super(player, message); }
    public String getJoinMessage() { return message; }
    public void setJoinMessage(String message) { this.message = message; }
}
