// Stand-in for the Bukkit API's PlayerInventory (Minecraft 1.13.2): 36 slots, the first one held.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    /**
     * An empty hand holds AIR, never null, as in Bukkit.
     */
    public ItemStack getItemInHand() {
        ItemStack held = getItem(0);
        return held != null ? held : new ItemStack(Material.AIR);
    }
}
