// Server API stand-in.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
    private String name, usage;
    private List<String> aliases;

    /**
     * Bukkit's constructor also takes a description.
     */
    protected Command(String name, List<String> aliases, String usage) {
        this.name = name;
        this.aliases = aliases;
        this.usage = usage;
    }

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }
    public String getUsage() { return usage; }
}
