// Stand-in for the game server's API (org.bukkit).
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A view of one YAML mapping; paths such as "milk.enabled" reach into nested mappings. */
public class ConfigurationSection {
    protected final Map<Object, Object> values;

    public ConfigurationSection(Map<Object, Object> values) {
        this.values = values;
    }

    /** The keys as strings, so an integer key 75 reads as "75". */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : values.keySet()) keys.add(String.valueOf(key));
        return keys;
    }

    public Object get(String path) {
        Object value = values;
        for (String part : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            Object found = null;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (String.valueOf(entry.getKey()).equals(part)) found = entry.getValue();
            }
            value = found;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof Map ? new ConfigurationSection((Map<Object, Object>) value) : null;
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long getLong(String path, long def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? String.valueOf(value) : def;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    /**
     * The whole path becomes one top-level key, which get, splitting on dots, does not find;
     * Bukkit creates the nested sections.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }
}
