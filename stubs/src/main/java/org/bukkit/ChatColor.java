// Server API stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
    /**
     * Removes § with any following character and throws on null; Bukkit removes only valid codes
     * and returns null for null.
     */
    public static String stripColor(String text) { return text.replaceAll("\u00a7.", ""); }

    public static String translateAlternateColorCodes(char altChar, String text) {
        return Pattern.compile(Pattern.quote(String.valueOf(altChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE).matcher(text)
            .replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
    }
}
