// Stand-in for the Bukkit API's HumanEntity (Minecraft 1.13.2): a named entity with an inventory that
// can have one other inventory open.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;

    public HumanEntity(String name, UUID uniqueId, Location location) {
        super(uniqueId, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The inventory open on top of the player's own, or null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * As Minecraft does, an inventory already open is closed first, with its close event.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        this.openInventory = inventory;
    }

    public void closeInventory() {
        if (openInventory != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
            openInventory = null;
        }
    }
}
