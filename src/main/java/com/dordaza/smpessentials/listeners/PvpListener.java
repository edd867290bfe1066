/*
 * Blocks player-versus-player hits that PvpManager disallows and tells the attacker why. Hits
 * whose damager or victim is not a player, such as mobs or arrows, pass untouched.
 */
package com.dordaza.smpessentials.listeners;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PvpListener implements Listener {

    private final SpunkySMPEssentials plugin;

    public PvpListener(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDamagePlayer(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player)) {
            return;
        }

        Player victim = (Player) event.getEntity();
        Player attacker = (Player) event.getDamager();

        if (!plugin.getPvpManager().canPvp(attacker, victim)) {
            event.setCancelled(true);
            // The attacker's own PvP setting is checked first, so if both players have it off, the
            // attacker hears about their own setting. If both have it on yet canPvp refused, the
            // hit is cancelled with no message.
            if (!plugin.getPvpManager().isPvpEnabled(attacker)) {
                MessageUtils.sendMessage(attacker, plugin.getConfigManager().getMessage("pvp.cannot-attack-you"));
            } else if (!plugin.getPvpManager().isPvpEnabled(victim)) {
                MessageUtils.sendMessage(attacker, plugin.getConfigManager().getMessage("pvp.cannot-attack", Map.of("target", victim.getName())));
            }
        }
    }
}
