// Stand-in for the Bukkit API's OfflinePlayer (Minecraft 1.13.2).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();

    boolean isOnline();
}
