/*
 * Filters tab-completion options by a case-insensitive prefix, including the names of players
 * currently online.
 */
package com.dordaza.smpessentials.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CompletionUtils {

    /**
     * The options that start with the typed text, ignoring case, in their given order.
     */
    public static List<String> matching(Iterable<String> options, String typed) {
        List<String> completions = new ArrayList<>();
        for (String option : options) {
            // Both sides are lowercased, so "al" matches "Alice"; the option keeps its own case in
            // the result.
            if (option.toLowerCase().startsWith(typed.toLowerCase())) {
                completions.add(option);
            }
        }
        return completions;
    }

    public static List<String> onlinePlayerNames(String typed) {
        return matching(Bukkit.getOnlinePlayers().stream().map(Player::getName).toList(), typed);
    }
}
