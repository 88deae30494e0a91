// Stand-in for the Bukkit API's Listener (Minecraft 1.13.2).
package org.bukkit.event;

public interface Listener {
}
