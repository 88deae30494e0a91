/*
 * A GUI page exposes its inventory, opens it and handles clicks in it.
 */
package me.jet315.prisoncells.gui.pages;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public interface GUIPage {

    Inventory getInventory();

    void openInventory();

    void executeClick(InventoryClickEvent event);

}
