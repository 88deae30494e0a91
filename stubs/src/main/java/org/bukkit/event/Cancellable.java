// Stand-in for the Bukkit API's Cancellable (Minecraft 1.13.2).
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
