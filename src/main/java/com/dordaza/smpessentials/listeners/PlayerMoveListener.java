package com.dordaza.smpessentials.listeners;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.managers.TeleportManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {

    private final SpunkySMPEssentials plugin;

    public PlayerMoveListener(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Also fires on head rotation alone, so looking around counts as activity.
        plugin.getAFKManager().updateActivity(event.getPlayer());

        if (plugin.getTeleportManager().hasPendingTeleport(event.getPlayer().getUniqueId())) {
            TeleportManager.TeleportTask task = plugin.getTeleportManager().getTeleportTask(event.getPlayer().getUniqueId());
            
            // Only movement of more than one block within a single move event counts; a 0.3-block
            // step does not cancel.
            if (event.getFrom().distance(event.getTo()) > 1.0) {
                String teleportType = task.getType();
                // The key depends on the teleport type, e.g. "back.cancel-on-move". If the key is
                // missing, the teleport is cancelled.
                boolean cancelOnMove = plugin.getConfigManager().getConfig()
                    .getBoolean(teleportType + ".cancel-on-move", true);

                if (cancelOnMove) {
                    plugin.getTeleportManager().cancelTeleport(event.getPlayer().getUniqueId(), 
                        "general.teleport-cancelled-move");
                }
            }
        }
    }
}
