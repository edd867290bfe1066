// Server API stand-in.
package org.bukkit;

import java.util.Date;

/**
 * Read-only, unlike Bukkit's.
 */
public record BanEntry<T>(T getTarget, String getReason, Date getExpiration, String getSource) {
}
