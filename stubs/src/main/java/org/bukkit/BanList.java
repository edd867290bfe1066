// Server API stand-in.
package org.bukkit;

import java.time.Instant;
import java.util.*;

public class BanList<T> {
    /**
     * Bukkit also has IP and PROFILE types.
     */
    public enum Type { NAME }

    /**
     * Memory only, unlike the server's ban files.
     */
    private Map<String, BanEntry<T>> bans = new HashMap<>();

    public BanEntry<T> addBan(T target, String reason, Instant expires, String source) {
        bans.put(key(target), new BanEntry<>(target, reason, expires == null ? null : Date.from(expires), source));
        return bans.get(key(target));
    }

    public BanEntry<T> getBanEntry(T target) {
        bans.values().removeIf(e -> e.getExpiration() != null && e.getExpiration().before(new Date()));
        return bans.get(key(target));
    }

    public void pardon(T target) { bans.remove(key(target)); }
    public boolean isBanned(T target) { return getBanEntry(target) != null; }
    private static String key(Object target) { return String.valueOf(target).toLowerCase(); }
}
