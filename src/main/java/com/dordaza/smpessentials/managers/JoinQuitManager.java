/*
 * Builds the coloured join and quit text for a player. A per-player custom template held in memory
 * takes priority over the template read from the config, and `{player}` is replaced with the
 * player's name before colorizing. The custom templates live in two HashMaps keyed by UUID and are
 * changed only through the setters; this class keeps them in memory only. When `join-quit.enabled`
 * is false, both getters return null, and callers must handle that.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class JoinQuitManager {
    
    private final SpunkySMPEssentials plugin;
    private final Map<UUID, String> customJoinMessages;
    private final Map<UUID, String> customQuitMessages;
    
    public JoinQuitManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        this.customJoinMessages = new HashMap<>();
        this.customQuitMessages = new HashMap<>();
    }
    
    /**
     * Example: the default template "&e{player} joined the game" for a player named Steve becomes
     * "&eSteve joined the game", which is then colorized. The name is substituted before
     * colorizing, so colour codes in the template apply to it.
     */
    public String getJoinMessage(Player player) {
        if (!plugin.getConfigManager().getConfig().getBoolean("join-quit.enabled", true)) {
            return null;
        }
        
        String customMessage = customJoinMessages.get(player.getUniqueId());
        if (customMessage != null) {
            return MessageUtils.colorize(customMessage.replace("{player}", player.getName()));
        }
        
        String defaultMessage = plugin.getConfigManager().getConfig().getString("join-quit.join-message", "&e{player} joined the game");
        return MessageUtils.colorize(defaultMessage.replace("{player}", player.getName()));
    }
    
    public String getQuitMessage(Player player) {
        if (!plugin.getConfigManager().getConfig().getBoolean("join-quit.enabled", true)) {
            return null;
        }
        
        String customMessage = customQuitMessages.get(player.getUniqueId());
        if (customMessage != null) {
            return MessageUtils.colorize(customMessage.replace("{player}", player.getName()));
        }
        
        String defaultMessage = plugin.getConfigManager().getConfig().getString("join-quit.quit-message", "&e{player} left the game");
        return MessageUtils.colorize(defaultMessage.replace("{player}", player.getName()));
    }
    
    /**
     * A null, empty or whitespace-only message such as "   " removes the entry, so the config
     * default applies again. Anything else is stored raw, and placeholders and colour codes are
     * resolved only when the message is read.
     */
    public void setCustomJoinMessage(UUID playerId, String message) {
        if (message == null || message.trim().isEmpty()) {
            customJoinMessages.remove(playerId);
        } else {
            customJoinMessages.put(playerId, message);
        }
    }
    
    public void setCustomQuitMessage(UUID playerId, String message) {
        if (message == null || message.trim().isEmpty()) {
            customQuitMessages.remove(playerId);
        } else {
            customQuitMessages.put(playerId, message);
        }
    }
    
    /**
     * Returns the raw stored template, uncoloured and with `{player}` still unreplaced, or null if
     * no custom message is set.
     */
    public String getCustomJoinMessage(UUID playerId) {
        return customJoinMessages.get(playerId);
    }
    
    public String getCustomQuitMessage(UUID playerId) {
        return customQuitMessages.get(playerId);
    }
}
