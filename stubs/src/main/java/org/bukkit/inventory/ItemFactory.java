// Stand-in for the Bukkit API's ItemFactory (Minecraft 1.13.2): fresh meta for a material, a SkullMeta
// for heads, none for air.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFactory {

    public ItemMeta getItemMeta(Material material) {
        if (material == Material.AIR) {
            return null;
        }
        return material == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }
}
