// Stand-in for the Bukkit API, which no reachable registry serves: a section of parsed YAML.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    /** The keys of this section itself; the plug-in asks for no deeper ones. */
    public Set<String> getKeys(boolean deep) {
        // deep is ignored here; Bukkit's getKeys(true) also gives nested paths.
        return values.keySet();
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = values.get(path);
        return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = values.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        for (Object value : getList(path)) {
            // A non-number item throws here, whereas Bukkit parses numeric strings and skips
            // others.
            list.add(((Number) value).intValue());
        }
        return list;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        for (Object value : getList(path)) {
            list.add(value.toString());
        }
        return list;
    }

    private List<?> getList(String path) {
        Object value = values.get(path);
        return value instanceof List ? (List<?>) value : Collections.emptyList();
    }
}
