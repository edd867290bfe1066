/*
 * Static helpers that turn millisecond or second counts into text and parse text durations into
 * milliseconds. formatTimeDifference shows only the largest nonzero unit, using config messages
 * for the unit words. formatDuration and formatTime build fixed English text. parseTime sums unit
 * tokens such as "1d12h".
 */
package com.dordaza.smpessentials.utils;

import com.dordaza.smpessentials.managers.ConfigManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeUtils {
    
    /**
     * Matches a run of digits followed by one unit letter. The letters stand for seconds, minutes,
     * hours, days, weeks and years.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("(\\d+)([smhdwy])");
    
    public static String formatTimeDifference(long milliseconds, ConfigManager configManager) {
        // Also covers negative input, such as a timestamp in the future.
        if (milliseconds < 1000) {
            return configManager.getMessage("time.just-now");
        }
        
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        long weeks = days / 7;
        // Every unit is truncated, and months are taken as 30 days and years as 365. So 45 days
        // gives weeks 6 and months 1 and prints as one month, while 20 days prints as two weeks.
        long months = days / 30; // Approximate
        long years = days / 365; // Approximate
        
        if (years > 0) {
            return years + " " + (years == 1 ? configManager.getMessage("time.year") : configManager.getMessage("time.years"));
        } else if (months > 0) {
            return months + " " + (months == 1 ? configManager.getMessage("time.month") : configManager.getMessage("time.months"));
        } else if (weeks > 0) {
            return weeks + " " + (weeks == 1 ? configManager.getMessage("time.week") : configManager.getMessage("time.weeks"));
        } else if (days > 0) {
            return days + " " + (days == 1 ? configManager.getMessage("time.day") : configManager.getMessage("time.days"));
        } else if (hours > 0) {
            return hours + " " + (hours == 1 ? configManager.getMessage("time.hour") : configManager.getMessage("time.hours"));
        } else if (minutes > 0) {
            return minutes + " " + (minutes == 1 ? configManager.getMessage("time.minute") : configManager.getMessage("time.minutes"));
        } else {
            return seconds + " " + (seconds == 1 ? configManager.getMessage("time.second") : configManager.getMessage("time.seconds"));
        }
    }
    
    /**
     * For example, 125 gives "2m 5s" and 3725 gives "1h 2m 5s". Hours are not rolled up into days.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 60) {
            return seconds + "s";
        } else if (seconds < 3600) {
            return (seconds / 60) + "m " + (seconds % 60) + "s";
        } else {
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            long remainingSeconds = seconds % 60;
            return hours + "h " + minutes + "m " + remainingSeconds + "s";
        }
    }
    
    /**
     * Truncates to a single unit. For example, 90,000 ms gives "1 minute", and anything under 1000
     * ms gives "0 seconds".
     */
    public static String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        if (seconds < 60) {
            return seconds + " second" + (seconds == 1 ? "" : "s");
        } else if (seconds < 3600) {
            long minutes = seconds / 60;
            return minutes + " minute" + (minutes == 1 ? "" : "s");
        } else if (seconds < 86400) {
            long hours = seconds / 3600;
            return hours + " hour" + (hours == 1 ? "" : "s");
        } else {
            long days = seconds / 86400;
            return days + " day" + (days == 1 ? "" : "s");
        }
    }
    
    /**
     * find() scans for tokens anywhere and skips other text. For example, "1h30m" gives 3,600,000
     * + 1,800,000 = 5,400,000, and "5x2s" gives 2000. Input is lowercased first, so "2H" counts as
     * hours.
     */
    public static long parseTime(String timeString) throws IllegalArgumentException {
        if (timeString == null || timeString.trim().isEmpty()) {
            throw new IllegalArgumentException("Time string cannot be null or empty");
        }
        
        timeString = timeString.toLowerCase().trim();
        Matcher matcher = TIME_PATTERN.matcher(timeString);
        long totalMilliseconds = 0;
        
        // A digit run beyond int range makes Integer.parseInt throw NumberFormatException, which
        // is itself an IllegalArgumentException.
        while (matcher.find()) {
            // Held as long so the unit multiplications below cannot overflow int
            long amount = Integer.parseInt(matcher.group(1));
            String unit = matcher.group(2);
            
            switch (unit) {
                case "s":
                    totalMilliseconds += amount * 1000L;
                    break;
                case "m":
                    totalMilliseconds += amount * 60 * 1000L;
                    break;
                case "h":
                    totalMilliseconds += amount * 60 * 60 * 1000L;
                    break;
                case "d":
                    totalMilliseconds += amount * 24 * 60 * 60 * 1000L;
                    break;
                case "w":
                    totalMilliseconds += amount * 7 * 24 * 60 * 60 * 1000L;
                    break;
                case "y":
                    totalMilliseconds += amount * 365 * 24 * 60 * 60 * 1000L;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown time unit: " + unit);
            }
        }
        
        // Reached when no token matched or every amount was zero, as in "abc" or "0s".
        if (totalMilliseconds == 0) {
            throw new IllegalArgumentException("Invalid time format: " + timeString);
        }
        
        return totalMilliseconds;
    }
}
