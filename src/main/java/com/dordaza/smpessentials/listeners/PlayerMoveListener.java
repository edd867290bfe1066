/*
 * Every move event counts as AFK activity. A pending delayed teleport is cancelled once the player
 * strays too far from where it was requested, if that teleport type allows it.
 */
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
        plugin.getAFKManager().updateActivity(event.getPlayer());

        if (plugin.getTeleportManager().hasPendingTeleport(event.getPlayer().getUniqueId())) {
            TeleportManager.TeleportTask task = plugin.getTeleportManager().getTeleportTask(event.getPlayer().getUniqueId());
            
            // Moving more than one block away from where the teleport started cancels it.
            if (task.getOriginalLocation().distance(event.getTo()) > 1.0) {
                // Distance is measured in a straight line from the task's stored start. Turning
                // the head gives 0 and never cancels, while walking from x=0 to x=1.5 gives 1.5
                // and does. The type picks the key, e.g. back.cancel-on-move, which defaults to
                // true.
                String teleportType = task.getType();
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
