/*
 * Handles damage to players. God mode cancels the damage outright; otherwise the hit counts as AFK
 * activity and may cancel a pending delayed teleport. Whether damage cancels a teleport is read
 * from config for each teleport type.
 */
package com.dordaza.smpessentials.listeners;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.managers.TeleportManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class PlayerDamageListener implements Listener {

    private final SpunkySMPEssentials plugin;

    public PlayerDamageListener(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();

        // Damage cancelled by god mode neither counts as activity nor cancels a pending teleport.
        if (plugin.getModerationManager().isInGodMode(player.getUniqueId())) {
            event.setCancelled(true);
            return;
        }
        
        // This runs only after the god-mode check, so damage a god-mode player takes never resets
        // their idle timer.
        plugin.getAFKManager().updateActivity(player);

        if (plugin.getTeleportManager().hasPendingTeleport(player.getUniqueId())) {
            TeleportManager.TeleportTask task = plugin.getTeleportManager().getTeleportTask(player.getUniqueId());
            // The task's type names the config section, so a type of "back" reads
            // back.cancel-on-damage. A missing key defaults to true, meaning damage cancels the
            // teleport.
            String teleportType = task.getType();
            boolean cancelOnDamage = plugin.getConfigManager().getConfig()
                .getBoolean(teleportType + ".cancel-on-damage", true);

            if (cancelOnDamage) {
                plugin.getTeleportManager().cancelTeleport(player.getUniqueId(), "general.teleport-cancelled-damage");
            }
        }
    }
}
