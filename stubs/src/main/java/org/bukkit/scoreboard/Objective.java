// Server API stand-in.
package org.bukkit.scoreboard;

import java.util.*;

public class Objective {
    final Map<String, Integer> scores = new LinkedHashMap<>();
    private String name, displayName;
    private DisplaySlot slot;

    Objective(String name, String displayName) { this.name = name; this.displayName = displayName; }
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public DisplaySlot getDisplaySlot() { return slot; }
    public Score getScore(String entry) { return new Score(scores, entry); }
    /**
     * Other objectives keep the slot too; Bukkit allows one per slot.
     */
    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
}
