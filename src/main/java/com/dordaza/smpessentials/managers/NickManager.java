/*
 * Applies, restores and validates player nicknames. `setNickname` colorizes the name, caches it in
 * memory, writes it to player data and sets the display and tab-list names; `resetNickname`
 * reverts all three to the real name. `onPlayerJoin` reloads the stored nickname from player data
 * into the cache and the names. `onPlayerQuit` drops only the cache entry, so the stored nickname
 * survives. `setNickname` does not call `isValidNickname`, so callers must validate first.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class NickManager {
    private final SpunkySMPEssentials plugin;
    private final Map<UUID, String> nicknames;
    private final Pattern nicknamePattern;

    public NickManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        this.nicknames = new HashMap<>();
        // Allows 3 to 16 characters drawn from letters, digits, underscore and hyphen. It is
        // matched against the text after `stripColor`.
        this.nicknamePattern = Pattern.compile("^[a-zA-Z0-9_-]{3,16}$");
    }

    public void setNickname(Player player, String nickname) {
        // The stored value is already colorized, so `onPlayerJoin` can apply the value from player
        // data directly without colorizing it again.
        String coloredNickname = MessageUtils.colorize(nickname);
        nicknames.put(player.getUniqueId(), coloredNickname);
        
        // Update player data
        plugin.getDataManager().getPlayerData(player.getUniqueId()).setNickname(coloredNickname);
        
        // Update display name
        player.setDisplayName(coloredNickname);
        player.setPlayerListName(coloredNickname);
    }

    public void resetNickname(Player player) {
        nicknames.remove(player.getUniqueId());
        
        // Update player data
        plugin.getDataManager().getPlayerData(player.getUniqueId()).setNickname(null);
        
        // Reset display name
        player.setDisplayName(player.getName());
        player.setPlayerListName(player.getName());
    }

    public String getNickname(Player player) {
        return nicknames.get(player.getUniqueId());
    }

    public boolean hasNickname(Player player) {
        return nicknames.containsKey(player.getUniqueId());
    }

    /**
     * Falls back to the real name when no nickname is cached, for example before `onPlayerJoin`
     * has run.
     */
    public String getDisplayName(Player player) {
        String nickname = getNickname(player);
        return nickname != null ? nickname : player.getName();
    }

    public boolean isValidNickname(String nickname) {
        String cleanNickname = MessageUtils.stripColor(nickname);
        
        // Check pattern
        if (!nicknamePattern.matcher(cleanNickname).matches()) {
            return false;
        }
        
        // Check for duplicates
        if (plugin.getConfigManager().getConfig().getBoolean("nick.prevent-impersonation", true)) {
            // Only online players' names are compared, and case is ignored. A nickname equal to an
            // offline player's name passes this check.
            for (Player onlinePlayer : plugin.getServer().getOnlinePlayers()) {
                if (onlinePlayer.getName().equalsIgnoreCase(cleanNickname)) {
                    return false;
                }
            }
        }
        
        // Check banned nicknames
        for (String bannedNick : plugin.getConfigManager().getConfig().getStringList("nick.banned-nicknames")) {
            // This is a case-insensitive whole-name match, so a nickname that only contains a
            // banned word is still accepted.
            if (cleanNickname.equalsIgnoreCase(bannedNick)) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * A null nickname in player data leaves the display names untouched.
     */
    public void onPlayerJoin(Player player) {
        String nickname = plugin.getDataManager().getPlayerData(player.getUniqueId()).getNickname();
        if (nickname != null) {
            nicknames.put(player.getUniqueId(), nickname);
            player.setDisplayName(nickname);
            player.setPlayerListName(nickname);
        }
    }

    public void onPlayerQuit(Player player) {
        nicknames.remove(player.getUniqueId());
    }
}
