package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import org.bukkit.entity.Player;

/**
 * Handles /fly. Toggles flight for the sender or, with smpessentials.fly.others, for another
 * online player.
 */
public class FlyCommand extends ToggleCommand {
    public FlyCommand(SpunkySMPEssentials plugin) {
        super(plugin, "fly");
    }

    @Override
    protected boolean toggle(Player target) {
        return plugin.getFlyManager().toggleFlight(target);
    }
}
