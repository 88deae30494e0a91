// Stand-in for the Bukkit API's PlayerInventory (Minecraft 1.13.2): 36 slots, the first one held.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack getItemInHand() {
        return getItem(0);
    }
}
