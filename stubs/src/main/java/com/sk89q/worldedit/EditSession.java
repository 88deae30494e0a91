// Stand-in for WorldEdit 7's EditSession: block changes queued until flushSession writes them to
// the world.
package com.sk89q.worldedit;

import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import org.bukkit.Material;

public class EditSession implements Extent {

    private final World world;
    private final Map<BlockVector3, Material> queued = new LinkedHashMap<>();

    public EditSession(World world) {
        this.world = world;
    }

    @Override
    public boolean setBlock(BlockVector3 position, Material material) {
        // Only queues the change and always returns true; WorldEdit's setBlock returns whether the
        // block changed.
        queued.put(position, material);
        return true;
    }

    public void flushSession() {
        for (Map.Entry<BlockVector3, Material> change : queued.entrySet()) {
            world.setBlock(change.getKey(), change.getValue());
        }
        queued.clear();
    }
}
