// Server API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import standin.StandIn;

public class PluginManager {
    private List<Plugin> plugins = new ArrayList<>();
    private List<Object[]> handlers = new ArrayList<>();

    public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }
    public boolean isPluginEnabled(String name) { return getPlugin(name) != null && getPlugin(name).isEnabled(); }

    public Plugin getPlugin(String name) {
        return plugins.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method m : listener.getClass().getDeclaredMethods()) {
            if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
                m.setAccessible(true);
                handlers.add(new Object[] {listener, m});
            }
        }
    }

    /**
     * Ignores priority and cancellation, which Bukkit honours.
     */
    public void callEvent(Event event) {
        for (Object[] h : new ArrayList<>(handlers)) {
            try {
                if (((Method) h[1]).getParameterTypes()[0].isInstance(event)) { ((Method) h[1]).invoke(h[0], event); }
            } catch (ReflectiveOperationException e) {
                StandIn.error(e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    public void enablePlugin(Plugin plugin) { plugins.add(plugin); ((JavaPlugin) plugin).setEnabled(true); }

    /**
     * Keeps the plugin's listeners and tasks, which Bukkit unregisters on disable.
     */
    public void disablePlugin(Plugin plugin) {
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Exception e) {
            StandIn.error(e);
        }
    }
}
