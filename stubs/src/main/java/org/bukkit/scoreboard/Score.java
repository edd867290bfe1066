// Server API stand-in.
package org.bukkit.scoreboard;

import java.util.Map;

public class Score {
    private Map<String, Integer> scores;
    private String entry;

    Score(Map<String, Integer> scores, String entry) { this.scores = scores; this.entry = entry; }
    public String getEntry() { return entry; }
    public int getScore() { return scores.getOrDefault(entry, 0); }
    public void setScore(int score) { scores.put(entry, score); }
    public boolean isScoreSet() { return scores.containsKey(entry); }
}
