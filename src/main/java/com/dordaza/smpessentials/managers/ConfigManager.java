package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;

import java.io.File;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds config.yml and messages.yml from the data folder, written from the jar's copies when
 * missing.
 */
public class ConfigManager {

    private final SpunkySMPEssentials plugin;
    private FileConfiguration config;
    private FileConfiguration messages;

    public ConfigManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        reloadConfigs();
    }

    public void reloadConfigs() {
        config = load("config.yml");
        messages = load("messages.yml");
    }

    private FileConfiguration load(String name) {
        File file = new File(plugin.getDataFolder(), name);
        if (!file.exists()) {
            plugin.saveResource(name, false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    /**
     * A key missing from messages.yml gives the key itself, so the gap shows in game.
     */
    public String getMessage(String key) {
        return messages.getString(key, key);
    }

    public String getMessage(String key, Map<String, String> placeholders) {
        String message = getMessage(key);
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            message = message.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return message;
    }
}
