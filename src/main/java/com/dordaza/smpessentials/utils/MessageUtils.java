package com.dordaza.smpessentials.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class MessageUtils {

    public static void sendMessage(CommandSender sender, String message) {
        sender.sendMessage(colorize(message));
    }

    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Strips '&' codes as well as translated ones, so "&aBob" gives "Bob".
     */
    public static String stripColor(String text) {
        return ChatColor.stripColor(colorize(text));
    }
}
