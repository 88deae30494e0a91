// Stand-in for the Bukkit API's HandlerList (Minecraft 1.13.2). Every event class keeps one by
// Bukkit's convention; this server's PluginManager keeps the registered listeners itself.
package org.bukkit.event;

public class HandlerList {
}
