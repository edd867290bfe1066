// Server API stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;
import standin.StandIn;

public class Player implements Entity, CommandSender, OfflinePlayer {
    private String name;
    private UUID id;
    private Set<UUID> hidden = new HashSet<>();
    private Location location;
    private String displayName, listName;
    private Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    private boolean allowFlight, flying;
    private InventoryView view;

    public Player(String name, Location location) {
        this.name = displayName = listName = name;
        this.id = StandIn.uuid(name);
        this.location = location;
    }

    public UUID getUniqueId() { return id; }
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public String getPlayerListName() { return listName; }
    public void setPlayerListName(String name) { listName = name; }
    public boolean hasPermission(String node) { return StandIn.get().hasPermission(this, node); }
    public boolean isOp() { return StandIn.get().isOp(name); }
    public boolean isOnline() { return StandIn.get().getPlayerExact(name) == this; }
    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public void sendMessage(String message) { StandIn.print("[" + name + "] " + message); }
    /**
     * Sends "sound" plus the sound name to this player as a chat line, where Bukkit plays the
     * sound and sends no message.
     */
    public void playSound(Location at, Sound sound, float volume, float pitch) { sendMessage("sound " + sound); }
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
    public Scoreboard getScoreboard() { return scoreboard; }
    public void hidePlayer(Plugin plugin, Player player) { hidden.add(player.getUniqueId()); }
    public void showPlayer(Plugin plugin, Player player) { hidden.remove(player.getUniqueId()); }
    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }
    public boolean getAllowFlight() { return allowFlight; }
    public void setFlying(boolean fly) { flying = fly; }
    public boolean isFlying() { return flying; }
    public PlayerInventory getInventory() { return new PlayerInventory(this); }
    public InventoryView openInventory(Inventory inventory) { return view = new InventoryView(inventory); }
    /**
     * Null until openInventory is called, while Bukkit always returns a view.
     */
    public InventoryView getOpenInventory() { return view; }
    public boolean teleport(Location to) { location = to; return true; }

    public void kickPlayer(String reason) {
        if (isOnline()) { StandIn.print(name + " was kicked: " + reason); StandIn.get().leave(this); }
    }

    public void setAllowFlight(boolean allow) { allowFlight = allow; flying &= allow; }
}
