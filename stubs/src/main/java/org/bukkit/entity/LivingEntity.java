// Stand-in for the Bukkit API's LivingEntity (Minecraft 1.13.2): an entity whose eyes stand 1.62
// blocks above its feet, as a player's do.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class LivingEntity extends Entity {

    public LivingEntity(UUID uniqueId, Location location) {
        super(uniqueId, location);
    }

    public Location getEyeLocation() {
        Location eyes = getLocation();
        eyes.setY(eyes.getY() + 1.62);
        return eyes;
    }
}
