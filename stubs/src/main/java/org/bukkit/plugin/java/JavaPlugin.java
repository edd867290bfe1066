// Server API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.Objects;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.*;
import standin.StandIn;

public abstract class JavaPlugin implements Plugin {
    private PluginDescriptionFile description;
    private boolean enabled;

    public final void init(PluginDescriptionFile description) { this.description = description; }

    public final void setEnabled(boolean enable) {
        enabled = enable;
        if (enable) {
            onEnable();
        } else {
            onDisable();
        }
    }

    public void onEnable() { }
    public void onDisable() { }
    public String getName() { return description.getName(); }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return StandIn.get().folder(getName()); }
    public Server getServer() { return StandIn.get(); }
    public Logger getLogger() { return Logger.getLogger(getName()); }
    public boolean isEnabled() { return enabled; }

    public PluginCommand getCommand(String name) {
        return StandIn.get().commands.stream()
            .filter(c -> c.getPlugin() == this && c.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public InputStream getResource(String path) { return getClass().getClassLoader().getResourceAsStream(path); }

    public void saveResource(String path, boolean replace) {
        File out = new File(getDataFolder(), path);
        // A missing resource throws NullPointerException here; Bukkit throws
        // IllegalArgumentException, and logs a warning when the file exists and replace is false.
        try (InputStream in = Objects.requireNonNull(getResource(path), path)) {
            if (replace || !out.exists()) {
                out.getParentFile().mkdirs();
                Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
