package com.dordaza.smpessentials.listeners;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;
import com.dordaza.smpessentials.utils.TimeUtils;

import java.util.Map;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Cancels chat from muted players and tells them how long the mute still lasts.
 */
public class PlayerChatListener implements Listener {

    private final SpunkySMPEssentials plugin;

    public PlayerChatListener(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        UUID playerId = event.getPlayer().getUniqueId();
        // isMuted also drops a mute whose time is up, so chat goes through again by itself.
        if (!plugin.getModerationManager().isMuted(playerId)) {
            return;
        }

        event.setCancelled(true);
        long timeLeft = plugin.getModerationManager().getMuteTimeLeft(playerId);
        if (timeLeft == -1) {
            MessageUtils.sendMessage(event.getPlayer(), plugin.getConfigManager().getMessage("mute.you-are-muted-permanent"));
        } else {
            MessageUtils.sendMessage(event.getPlayer(), plugin.getConfigManager().getMessage("mute.you-are-muted",
                Map.of("time", TimeUtils.formatTime(timeLeft))));
        }
    }
}
