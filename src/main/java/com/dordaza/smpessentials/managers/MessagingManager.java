/*
 * Delivers private messages between online players and remembers, for each side, whom to reply to.
 * `sendMessage` is the single delivery path. It checks a per-sender cooldown, stamps the send
 * time, and links sender and target to each other. It then formats both sides' config messages and
 * may play a sound to the target. `reply` and `getReplyTarget` resolve a stored UUID to an online
 * player and drop links whose target is gone. Both maps are ConcurrentHashMaps shared by these
 * methods.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class MessagingManager {
    
    private final SpunkySMPEssentials plugin;
    private final Map<UUID, UUID> replyTargets; // Map of player -> last message target
    private final Map<UUID, Long> lastMessageTime; // Anti-spam
    
    public MessagingManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        this.replyTargets = new ConcurrentHashMap<>();
        this.lastMessageTime = new ConcurrentHashMap<>();
    }
    
    /**
     * Returns false only when the sender is still on cooldown, and otherwise true. The timestamp
     * is written only after the check passes, so a rejected attempt does not extend the cooldown.
     */
    public boolean sendMessage(Player sender, Player target, String message) {
        // Anti-spam check
        if (hasAntiSpamCooldown(sender)) {
            return false;
        }
        
        // Update anti-spam timer
        lastMessageTime.put(sender.getUniqueId(), System.currentTimeMillis());
        
        // Set reply targets
        replyTargets.put(sender.getUniqueId(), target.getUniqueId());
        // Linking both directions lets either player answer the other with `reply`. A later
        // message to someone else overwrites the link.
        replyTargets.put(target.getUniqueId(), sender.getUniqueId());
        
        // Process message colors if allowed
        String processedMessage = message;
        // Only the message body is colorized, and only when allowed. With `messaging.allow-colors`
        // false, any colour codes typed by the sender are passed through unchanged.
        if (plugin.getConfigManager().getConfig().getBoolean("messaging.allow-colors", true)) {
            processedMessage = MessageUtils.colorize(message);
        }
        
        // Send messages
        Map<String, String> senderPlaceholders = Map.of(
            "target", target.getName(),
            "message", processedMessage
        );
        
        // The sender's template receives the target's name under "target", while the receiver's
        // template receives the sender's name under "player". Both get the same processed body.
        Map<String, String> targetPlaceholders = Map.of(
            "player", sender.getName(),
            "message", processedMessage
        );
        
        MessageUtils.sendMessage(sender, plugin.getConfigManager().getMessage("messaging.message-sent", senderPlaceholders));
        MessageUtils.sendMessage(target, plugin.getConfigManager().getMessage("messaging.message-received", targetPlaceholders));
        
        // Play sound for target if enabled
        if (plugin.getConfigManager().getConfig().getBoolean("messaging.enable-sounds", true)) {
            // An unknown sound name makes `Sound.valueOf` throw `IllegalArgumentException`. It is
            // caught here, so the message still counts as sent and the method returns true.
            try {
                String soundName = plugin.getConfigManager().getConfig().getString("messaging.message-sound", "BLOCK_NOTE_BLOCK_PLING");
                Sound sound = Sound.valueOf(soundName);
                target.playSound(target.getLocation(), sound, 1.0f, 1.0f);
            } catch (Exception ignored) {
                // Invalid sound name, ignore
            }
        }
        
        return true;
    }
    
    public boolean reply(Player sender, String message) {
        UUID targetId = replyTargets.get(sender.getUniqueId());
        if (targetId == null) {
            return false;
        }
        
        // An offline or unknown target clears the sender's link, so later replies fail at the null
        // check. The method returns false when there is no target, when the target is offline, or
        // when the sender is on cooldown.
        Player target = plugin.getServer().getPlayer(targetId);
        if (target == null || !target.isOnline()) {
            replyTargets.remove(sender.getUniqueId());
            return false;
        }
        
        return sendMessage(sender, target, message);
    }
    
    public Player getReplyTarget(Player player) {
        UUID targetId = replyTargets.get(player.getUniqueId());
        if (targetId == null) {
            return null;
        }
        
        // Same resolution as in `reply`, but this returns the player instead of sending, and
        // clears a stale link as a side effect.
        Player target = plugin.getServer().getPlayer(targetId);
        if (target == null || !target.isOnline()) {
            replyTargets.remove(player.getUniqueId());
            return null;
        }
        
        return target;
    }
    
    /**
     * Example: with the default delay of 2, a message 1500 ms after the previous one gives 1500 <
     * 2000 and is blocked. At 2000 ms or later it passes. A delay of 0 never blocks.
     */
    private boolean hasAntiSpamCooldown(Player player) {
        Long lastTime = lastMessageTime.get(player.getUniqueId());
        if (lastTime == null) {
            return false;
        }
        
        int antiSpamDelay = plugin.getConfigManager().getConfig().getInt("messaging.anti-spam-delay", 2);
        return System.currentTimeMillis() - lastTime < (antiSpamDelay * 1000);
    }
}
