// Server API stand-in.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective getObjective(String name) { return objectives.get(name); }
    public void resetScores(String entry) { objectives.values().forEach(o -> o.scores.remove(entry)); }

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        // Replaces an objective of the same name and ignores criteria, unlike Bukkit, which throws
        // on a duplicate name.
        objectives.put(name, new Objective(name, displayName));
        return objectives.get(name);
    }

    public Objective getObjective(DisplaySlot slot) {
        return objectives.values().stream().filter(o -> o.getDisplaySlot() == slot).findFirst().orElse(null);
    }

    public Set<String> getEntries() {
        Set<String> entries = new LinkedHashSet<>();
        objectives.values().forEach(o -> entries.addAll(o.scores.keySet()));
        return entries;
    }
}
