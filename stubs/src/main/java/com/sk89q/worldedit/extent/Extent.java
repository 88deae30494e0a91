// Stand-in for WorldEdit 7's Extent: something blocks can be set in.
package com.sk89q.worldedit.extent;

import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.Material;

public interface Extent {

    boolean setBlock(BlockVector3 position, Material material);
}
