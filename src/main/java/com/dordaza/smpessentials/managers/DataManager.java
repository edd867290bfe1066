/*
 * Keeps one PlayerData object per player UUID in memory and moves it to and from
 * playerdata/<uuid>.yml in the data folder. getPlayerData loads a player on first request and
 * returns the same cached object afterwards, which callers change in place. savePlayerData
 * rewrites that player's whole file from the cached object, and saveAllPlayerData does the same
 * for every loaded player.
 */
package com.dordaza.smpessentials.managers;

import com.dordaza.smpessentials.SpunkySMPEssentials;
import com.dordaza.smpessentials.data.PlayerData;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps each player's data in memory once loaded, backed by one YAML file a player in
 * playerdata/ of the data folder.
 */
public class DataManager {

    private final SpunkySMPEssentials plugin;
    private final File dataFolder;
    /**
     * computeIfAbsent on a ConcurrentHashMap runs the loader at most once per absent key, so
     * concurrent first requests for a player share one object.
     */
    private final Map<UUID, PlayerData> playerData = new ConcurrentHashMap<>();

    public DataManager(SpunkySMPEssentials plugin) {
        this.plugin = plugin;
        this.dataFolder = new File(plugin.getDataFolder(), "playerdata");
        dataFolder.mkdirs();
    }

    /**
     * Changes to the returned object reach disk only through savePlayerData or saveAllPlayerData.
     */
    public PlayerData getPlayerData(UUID playerId) {
        return playerData.computeIfAbsent(playerId, this::loadPlayerData);
    }

    private PlayerData loadPlayerData(UUID playerId) {
        PlayerData data = new PlayerData(playerId);
        File file = new File(dataFolder, playerId + ".yml");
        // With no file yet, the player starts from the constructor's defaults and nothing is read.
        if (!file.exists()) {
            return data;
        }

        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
        data.setNickname(yaml.getString("nickname"));
        // Missing keys give PvP on, scoreboard and boss bar off, and a last-seen of 0.
        data.setPvpEnabled(yaml.getBoolean("pvp-enabled", true));
        data.setScoreboardEnabled(yaml.getBoolean("scoreboard-enabled", false));
        data.setBossbarEnabled(yaml.getBoolean("bossbar-enabled", false));
        data.setLastSeen(yaml.getLong("last-seen", 0));
        // Null when the file has no back section or its world isn't loaded, since a Location needs
        // a live World.
        data.setBackLocation(readLocation(yaml.getConfigurationSection("back")));

        ConfigurationSection homes = yaml.getConfigurationSection("homes");
        if (homes != null) {
            for (String name : homes.getKeys(false)) {
                ConfigurationSection home = homes.getConfigurationSection(name);
                // Homes keep the world as a name, so unlike the back location they load even when
                // that world isn't loaded.
                data.addHome(name, home.getString("world"), home.getDouble("x"), home.getDouble("y"),
                    home.getDouble("z"), (float) home.getDouble("yaw"), (float) home.getDouble("pitch"));
            }
        }
        return data;
    }

    public void savePlayerData(UUID playerId) {
        // Only cached players are saved, so the file of a player never fetched is left untouched.
        PlayerData data = playerData.get(playerId);
        if (data == null) {
            return;
        }

        // Starting from an empty YAML rewrites the whole file, so a home deleted in memory also
        // disappears from disk.
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("nickname", data.getNickname());
        yaml.set("pvp-enabled", data.isPvpEnabled());
        yaml.set("scoreboard-enabled", data.isScoreboardEnabled());
        yaml.set("bossbar-enabled", data.isBossbarEnabled());
        yaml.set("last-seen", data.getLastSeen());

        Location back = data.getBackLocation();
        if (back != null && back.getWorld() != null) {
            writePosition(yaml, "back", back.getWorld().getName(), back.getX(), back.getY(), back.getZ(),
                back.getYaw(), back.getPitch());
        }
        for (Map.Entry<String, PlayerData.Home> entry : data.getHomes().entrySet()) {
            PlayerData.Home home = entry.getValue();
            writePosition(yaml, "homes." + entry.getKey(), home.getWorld(), home.getX(), home.getY(),
                home.getZ(), home.getYaw(), home.getPitch());
        }

        try {
            yaml.save(new File(dataFolder, playerId + ".yml"));
        } catch (IOException e) {
            // The error is logged, not thrown, and the data stays in memory for a later save.
            plugin.getLogger().warning("Could not save data of " + playerId + ": " + e.getMessage());
        }
    }

    public void saveAllPlayerData() {
        for (UUID playerId : playerData.keySet()) {
            savePlayerData(playerId);
        }
    }

    private void writePosition(YamlConfiguration yaml, String path, String world, double x, double y, double z,
                               float yaw, float pitch) {
        yaml.set(path + ".world", world);
        yaml.set(path + ".x", x);
        yaml.set(path + ".y", y);
        yaml.set(path + ".z", z);
        // Yaw and pitch are widened to double here and narrowed back to float when read.
        yaml.set(path + ".yaw", (double) yaw);
        yaml.set(path + ".pitch", (double) pitch);
    }

    private Location readLocation(ConfigurationSection section) {
        if (section == null) {
            return null;
        }
        World world = Bukkit.getWorld(section.getString("world", ""));
        if (world == null) {
            return null;
        }
        return new Location(world, section.getDouble("x"), section.getDouble("y"), section.getDouble("z"),
            (float) section.getDouble("yaw"), (float) section.getDouble("pitch"));
    }
}
