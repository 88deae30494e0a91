package me.jet315.prisoncells.utils;

import java.util.HashMap;

import me.jet315.prisoncells.JetsPrisonCells;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.tags.ItemTagType;

/**
 * String tags stored in an item's meta under the plugin's namespace, so they stay on the item in
 * an inventory.
 */
public class NBTUtils {

    /**
     * Writes every entry as a tag and returns the same item.
     */
    public static ItemStack setNBTData(ItemStack item, HashMap<String, String> data) {
        ItemMeta meta = item.getItemMeta();
        for (String key : data.keySet()) {
            meta.getCustomTagContainer().setCustomTag(new NamespacedKey(JetsPrisonCells.getInstance(), key), ItemTagType.STRING, data.get(key));
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Returns null for a missing tag, a null item or an item without meta.
     */
    public static String getNBTValue(ItemStack item, String key) {
        if (item == null || !item.hasItemMeta()) {
            return null;
        }
        return item.getItemMeta().getCustomTagContainer().getCustomTag(new NamespacedKey(JetsPrisonCells.getInstance(), key), ItemTagType.STRING);
    }
}
