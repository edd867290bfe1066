// Server API stand-in.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    protected Map<String, Object> map;

    public ConfigurationSection() { this(new LinkedHashMap<>()); }
    protected ConfigurationSection(Map<String, Object> map) { this.map = map; }
    public Object get(String path) { return get(path, null); }
    public boolean contains(String path) { return get(path) != null; }
    public String getString(String path) { return getString(path, null); }
    public int getInt(String path) { return getInt(path, 0); }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path) { return getLong(path, 0); }
    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path) { return getDouble(path, 0); }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
    public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }
    public ConfigurationSection getConfigurationSection(String path) { return section(get(path)); }

    // Nested sections are kept as plain maps, as SnakeYAML reads and writes them.
    @SuppressWarnings("unchecked")
    private static ConfigurationSection section(Object o) {
        return o instanceof Map ? new ConfigurationSection((Map<String, Object>) o) : null;
    }

    /**
     * An empty path looks up the key "" here, whereas Bukkit returns the section itself.
     */
    public Object get(String path, Object def) {
        String[] keys = path.split("\\.", 2);
        Object v = map.get(keys[0]);
        if (keys.length > 1) { return v instanceof Map ? section(v).get(keys[1], def) : def; }
        return v == null ? def : v;
    }

    public String getString(String path, String def) { return get(path) == null || isConfigurationSection(path) ? def : get(path).toString(); }

    /**
     * Every element, null included, becomes a string through String.valueOf, whereas Bukkit keeps
     * only strings and primitive wrappers.
     */
    public List<String> getStringList(String path) {
        return new ArrayList<>(get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of());
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((k, v) -> {
            keys.add(k);
            if (deep && v instanceof Map) { section(v).getKeys(true).forEach(sub -> keys.add(k + "." + sub)); }
        });
        return keys;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.", 2);
        if (keys.length > 1) {
            ConfigurationSection s = getConfigurationSection(keys[0]);
            s = s != null || value == null ? s : createSection(keys[0]);
            if (s != null) { s.set(keys[1], value); }
        } else if (value == null) {
            map.remove(path);
        } else {
            map.put(path, value instanceof ConfigurationSection s ? s.map : value instanceof Map<?, ?> m ? new LinkedHashMap<>(m) : value);
        }
    }

    public ConfigurationSection createSection(String path) {
        set(path, new LinkedHashMap<>());
        return getConfigurationSection(path);
    }
}
