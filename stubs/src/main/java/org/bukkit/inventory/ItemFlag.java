// Stand-in for the Bukkit API's ItemFlag (Minecraft 1.13.2).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
