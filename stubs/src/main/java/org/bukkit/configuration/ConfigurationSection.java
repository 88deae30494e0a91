// Stand-in for the Bukkit API's ConfigurationSection (Minecraft 1.13.2): nested values addressed by
// dotted paths, with Bukkit's conversions.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class ConfigurationSection {

    private final Map<String, Object> map = new LinkedHashMap<>();

    /**
     * The deep flag is ignored in this stub: only this section's own keys come back, whereas
     * Bukkit with deep true also lists every nested path.
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    public Object get(String path) {
        return get(path, null);
    }

    public Object get(String path, Object def) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            return map.containsKey(path) ? map.get(path) : def;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
    }

    /**
     * Creates the sections on the way; a null value removes the key.
     */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        String head = path.substring(0, dot);
        Object child = map.get(head);
        if (!(child instanceof ConfigurationSection)) {
            if (value == null) {
                return;
            }
            child = new ConfigurationSection();
            map.put(head, child);
        }
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) {
        return getInt(path, 0);
    }

    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public long getLong(String path) {
        return getLong(path, 0);
    }

    public long getLong(String path, long def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).longValue() : def;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * Strings and plain values of the list, as text; a missing list gives an empty one.
     */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                // Character elements are left out here, unlike Bukkit, which also turns characters
                // in the list into text.
                if (element instanceof String || element instanceof Number || element instanceof Boolean) {
                    result.add(element.toString());
                }
            }
        }
        return result;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    protected void clear() {
        map.clear();
    }

    /**
     * Fills this section from parsed YAML, turning maps into sections and "=="-tagged maps back
     * into their objects.
     */
    protected void fromMap(Map<?, ?> values) throws ReflectiveOperationException {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map && ((Map<?, ?>) value).containsKey("==")) {
                // Only a public static deserialize(Map) on the class named in full is tried,
                // whereas Bukkit also looks up registered aliases and falls back to valueOf or a
                // Map constructor.
                value = Class.forName((String) ((Map<?, ?>) value).get("==")).getMethod("deserialize", Map.class).invoke(null, value);
            } else if (value instanceof Map) {
                ConfigurationSection section = new ConfigurationSection();
                section.fromMap((Map<?, ?>) value);
                value = section;
            }
            map.put(String.valueOf(entry.getKey()), value);
        }
    }

    /**
     * The values as plain maps and lists for YAML, serializable objects tagged with their class.
     */
    protected Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof ConfigurationSection) {
                value = ((ConfigurationSection) value).toMap();
            } else if (value instanceof ConfigurationSerializable) {
                Map<String, Object> tagged = new LinkedHashMap<>();
                tagged.put("==", value.getClass().getName());
                tagged.putAll(((ConfigurationSerializable) value).serialize());
                value = tagged;
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }
}
