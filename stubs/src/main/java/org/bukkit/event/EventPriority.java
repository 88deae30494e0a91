// Stand-in for the Bukkit API's EventPriority (Minecraft 1.13.2): handlers run from LOWEST to MONITOR.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
