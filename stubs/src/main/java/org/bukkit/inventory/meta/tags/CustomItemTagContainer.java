// Stand-in for the Bukkit API's CustomItemTagContainer (Minecraft 1.13.2): custom tags an item keeps.
package org.bukkit.inventory.meta.tags;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class CustomItemTagContainer {

    private final Map<NamespacedKey, Object> tags = new HashMap<>();

    public <T, Z> void setCustomTag(NamespacedKey key, ItemTagType<T, Z> type, Z value) {
        // Ignores type and stores the value as is; Bukkit converts it through the type.
        tags.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T, Z> Z getCustomTag(NamespacedKey key, ItemTagType<T, Z> type) {
        return (Z) tags.get(key);
    }

    public CustomItemTagContainer copy() {
        CustomItemTagContainer copy = new CustomItemTagContainer();
        copy.tags.putAll(tags);
        return copy;
    }
}
