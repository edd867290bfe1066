package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.utils.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /rtp: a random spot between rtp.min-radius and rtp.max-radius blocks from the spawn of
 * the player's world, one block above the highest block there.
 */
public class RtpCommand implements CommandExecutor, TabCompleter {
    private final SpunkySMPEssentials plugin;

    public RtpCommand(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
    }

    /**
     * Sends a player to a random point around the spawn of their current world, subject to a
     * per-player cooldown. onCommand checks the permission and the "rtp" cooldown, which
     * smpessentials.cooldown.bypass skips. It then picks a point in the ring between the
     * configured radii, records the player's current location with the back manager and hands the
     * move to the teleport manager. The cooldown is set inside the callback given to
     * teleportPlayer, so it starts when that manager runs the callback, not when the command is
     * typed.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            MessageUtils.sendMessage(sender, "&cThis command can only be used by players!");
            return true;
        }

        if (!player.hasPermission("smpessentials.rtp")) {
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.no-permission"));
            return true;
        }

        if (!player.hasPermission("smpessentials.cooldown.bypass") &&
            plugin.getCooldownManager().hasCooldown(player.getUniqueId(), "rtp")) {
            // The remaining time goes into the general.cooldown text as a bare number through the
            // time placeholder.
            long remaining = plugin.getCooldownManager().getRemainingCooldown(player.getUniqueId(), "rtp");
            MessageUtils.sendMessage(player, plugin.getConfigManager().getMessage("general.cooldown",
                Map.of("time", String.valueOf(remaining))));
            return true;
        }

        World world = player.getWorld();
        Location spawn = world.getSpawnLocation();
        int minRadius = plugin.getConfigManager().getConfig().getInt("rtp.min-radius", 100);
        int maxRadius = plugin.getConfigManager().getConfig().getInt("rtp.max-radius", 1000);
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // The angle is uniform over a full turn, from 0 inclusive to 2π exclusive.
        double angle = random.nextDouble(2 * Math.PI);
        // The distance is uniform between the two radii. With the defaults of 100 and 1000 and a
        // draw of 0.5, it is 100 + 0.5 × 900 = 550 blocks.
        double distance = minRadius + random.nextDouble() * (maxRadius - minRadius);
        // This converts polar to world offsets: at angle 0 the point lies distance blocks along +X
        // from spawn, and at π/2 along +Z.
        double x = spawn.getX() + Math.cos(angle) * distance;
        double z = spawn.getZ() + Math.sin(angle) * distance;
        // The coordinates are floored to find the block column, so x = -3.4 reads column -4, not
        // the -3 a plain int cast would give. The +1 puts the player on top of the highest block
        // rather than inside it.
        Location target = new Location(world, x, world.getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z)) + 1, z);

        // This is saved before the teleport starts, so the back manager holds the spot the player
        // is leaving.
        plugin.getBackManager().setBackLocation(player, player.getLocation());

        plugin.getTeleportManager().teleportPlayer(player, target, "rtp", () -> {
            if (!player.hasPermission("smpessentials.cooldown.bypass")) {
                // A missing or zero rtp.cooldown sets no cooldown at all.
                int cooldown = plugin.getConfigManager().getConfig().getInt("rtp.cooldown", 0);
                if (cooldown > 0) {
                    plugin.getCooldownManager().setCooldown(player.getUniqueId(), "rtp", cooldown);
                }
            }
        });
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return new ArrayList<>();
    }
}
