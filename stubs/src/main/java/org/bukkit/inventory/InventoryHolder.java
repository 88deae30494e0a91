// Stand-in for the Bukkit API's InventoryHolder (Minecraft 1.13.2).
package org.bukkit.inventory;

public interface InventoryHolder {
}
