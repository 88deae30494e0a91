// Stand-in for the Bukkit API's ItemTagType (Minecraft 1.13.2): the type of a custom tag's value.
package org.bukkit.inventory.meta.tags;

public interface ItemTagType<T, Z> {

    ItemTagType<String, String> STRING = new ItemTagType<String, String>() {
    };
}
