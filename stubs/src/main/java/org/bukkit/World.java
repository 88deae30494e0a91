// Stand-in for the Bukkit API's World (Minecraft 1.13.2): blocks keyed by coordinates, air where
// nothing was set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * One Block object per position, made when the position is first asked for.
     */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }
}
