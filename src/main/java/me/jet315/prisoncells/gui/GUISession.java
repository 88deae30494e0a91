/*
 * Holds what one open GUI needs: the viewing player, the cell being shown, the Inventory and the
 * InventoryType of the view. Values are set only through the constructor, since the class has no
 * setters.
 */
package me.jet315.prisoncells.gui;

import me.jet315.prisoncells.cells.Cell;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class GUISession {

    private final Player player;
    private final Cell cell;
    private Inventory inventory;
    private InventoryType inventoryType;

    public GUISession(Player player, Cell cell, Inventory inventory, InventoryType inventoryType) {
        this.player = player;
        this.cell = cell;
        this.inventory = inventory;
        this.inventoryType = inventoryType;
    }

    public Player getPlayer() {
        return player;
    }

    public Cell getCell() {
        return cell;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryType getInventoryType() {
        return inventoryType;
    }
}
