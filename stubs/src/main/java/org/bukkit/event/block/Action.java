// Stand-in for the Bukkit API's Action (Minecraft 1.13.2).
package org.bukkit.event.block;

public enum Action {
    LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
