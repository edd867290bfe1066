package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import org.bukkit.entity.Player;

/**
 * Handles /god. Toggles god mode, in which no damage is taken, for the sender or, with
 * smpessentials.god.others, for another online player.
 */
public class GodCommand extends ToggleCommand {
    public GodCommand(SpunkySMPEssentials plugin) {
        super(plugin, "god");
    }

    @Override
    protected boolean toggle(Player target) {
        return plugin.getModerationManager().toggleGodMode(target);
    }
}
