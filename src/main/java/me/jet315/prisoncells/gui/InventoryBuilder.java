/*
 * Wraps a Bukkit Inventory with chainable slot setters. The inventory is either created for a
 * player with an &-coloured title or taken as an existing inventory, and toInventory returns the
 * wrapped instance.
 */
package me.jet315.prisoncells.gui;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryBuilder {

    private String title;
    private Inventory inventory;

    public InventoryBuilder(Player player, String title, int size) {
        // The raw title is kept here while the inventory gets the translated one.
        this.title = title;
        this.inventory = Bukkit.createInventory(player, size, ChatColor.translateAlternateColorCodes('&', title));
    }

    public InventoryBuilder(Inventory inv) {
        title = inv.getTitle();
        this.inventory = inv;
    }

    public InventoryBuilder setItem(int slot, ItemStack item) {
        this.inventory.setItem(slot, item);
        return this;
    }

    /**
     * Both bounds are inclusive: min 0 and max 8 fill the nine slots of the first row.
     */
    public InventoryBuilder setItemList(int min, int max, ItemStack item) {
        for (int slot = min; slot <= max; slot++) {
            this.inventory.setItem(slot, item);
        }
        return this;
    }

    public Inventory toInventory() {
        return inventory;
    }

}
