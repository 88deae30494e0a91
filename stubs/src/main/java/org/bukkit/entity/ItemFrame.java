// Stand-in for the Bukkit API's ItemFrame (Minecraft 1.13.2).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class ItemFrame extends Entity {

    public ItemFrame(Location location) {
        super(UUID.randomUUID(), location);
    }
}
