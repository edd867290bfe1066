/*
 * Answers PlaceholderAPI lookups under the "smpessentials" identifier from stored PlayerData,
 * manager calls and config values. onRequest matches the lowercased parameter against fixed names,
 * then falls back to the "home_" and "cooldown_" prefixes, and returns null for anything else.
 * persist returning true keeps the expansion registered when PlaceholderAPI reloads.
 */
package com.dordaza.smpessentials.placeholders;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.data.PlayerData;
import com.dordaza.smpessentials.utils.TimeUtils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class SMPEssentialsPlaceholders extends PlaceholderExpansion {
    
    private final SpunkySMPEssentials plugin;
    
    public SMPEssentialsPlaceholders(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public String getIdentifier() {
        return "smpessentials";
    }
    
    @Override
    public String getAuthor() {
        // Uses the List's toString, so several authors render in bracketed, comma-separated form.
        return plugin.getDescription().getAuthors().toString();
    }
    
    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }
    
    @Override
    public boolean persist() {
        return true;
    }
    
    @Override
    public String onRequest(OfflinePlayer player, String params) {
        // A null player yields an empty string, while null is kept for unknown parameters.
        if (player == null) {
            return "";
        }
        
        PlayerData data = plugin.getDataManager().getPlayerData(player.getUniqueId());
        
        switch (params.toLowerCase()) {
            case "homes_count":
                return String.valueOf(data.getHomeCount());
                
            case "homes_max":
                // Online players get the per-player limit from HomeManager. Offline ones get the
                // plain "homes.max-homes" value, defaulting to 5.
                if (player.isOnline()) {
                    return String.valueOf(plugin.getHomeManager().getMaxHomes((Player) player));
                }
                return String.valueOf(plugin.getConfigManager().getConfig().getInt("homes.max-homes", 5));
                
            case "afk_status":
                return data.isAfk() ? "true" : "false";
                
            case "afk_message":
                return data.isAfk() ? data.getAfkMessage() : "";
                
            case "afk_time":
                if (data.isAfk()) {
                    // Elapsed milliseconds since the stored AFK start. For example, 90,000 ms
                    // renders as "1" plus the config word for minute.
                    long afkTime = System.currentTimeMillis() - data.getAfkTime();
                    return TimeUtils.formatTimeDifference(afkTime, plugin.getConfigManager());
                }
                return "";
                
            case "last_seen":
                if (player.isOnline()) {
                    return "Online";
                }
                return TimeUtils.formatTimeDifference(System.currentTimeMillis() - data.getLastSeen(), plugin.getConfigManager());
                
            case "has_back":
                return data.getBackLocation() != null ? "true" : "false";
                
            default:
                // Handle home-specific placeholders
                if (params.startsWith("home_")) {
                    String homeName = params.substring(5);
                    return data.hasHome(homeName) ? "true" : "false";
                }
                
                // Handle cooldown placeholders
                if (params.startsWith("cooldown_") && player.isOnline()) {
                    String cooldownType = params.substring(9);
                    long remaining = plugin.getCooldownManager().getRemainingCooldown(player.getUniqueId(), cooldownType);
                    return String.valueOf(remaining);
                }
                
                return null; // Unknown placeholder
        }
    }
}
