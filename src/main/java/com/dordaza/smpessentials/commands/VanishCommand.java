package com.dordaza.smpessentials.commands;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import org.bukkit.entity.Player;

/**
 * Handles /vanish. Hides the sender or, with smpessentials.vanish.others, another online player
 * from everyone else, or shows them again.
 */
public class VanishCommand extends ToggleCommand {
    public VanishCommand(SpunkySMPEssentials plugin) {
        super(plugin, "vanish");
    }

    @Override
    protected boolean toggle(Player target) {
        return plugin.getVanishManager().toggleVanish(target);
    }
}
