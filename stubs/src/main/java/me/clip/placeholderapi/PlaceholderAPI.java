// Server API stand-in.
package me.clip.placeholderapi;

import java.util.regex.*;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.OfflinePlayer;
import standin.StandIn;

public class PlaceholderAPI {
    public static String setPlaceholders(OfflinePlayer player, String text) {
        return Pattern.compile("%([^%_]+)_([^%]*)%").matcher(text).replaceAll(m -> {
            PlaceholderExpansion e = StandIn.get().expansions.get(m.group(1).toLowerCase());
            String value = e == null ? null : e.onRequest(player, m.group(2));
            return Matcher.quoteReplacement(value == null ? m.group() : value);
        });
    }
}
