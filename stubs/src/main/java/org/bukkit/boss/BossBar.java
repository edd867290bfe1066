// Server API stand-in.
package org.bukkit.boss;

import java.util.*;
import org.bukkit.entity.Player;

public class BossBar {
    private List<Player> players = new ArrayList<>();
    private String title;
    private BarColor color;
    private double progress = 1;

    public BossBar(String title, BarColor color) { this.title = title; this.color = color; }
    public void addPlayer(Player player) { players.remove(player); players.add(player); }
    public void removePlayer(Player player) { players.remove(player); }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
    /**
     * Any value is accepted, while Bukkit throws IllegalArgumentException outside 0 to 1.
     */
    public void setProgress(double progress) { this.progress = progress; }
    public double getProgress() { return progress; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setColor(BarColor color) { this.color = color; }
    public BarColor getColor() { return color; }
}
