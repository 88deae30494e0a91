// Stand-in for WorldEdit 7's BukkitWorld: a Bukkit world for WorldEdit.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import org.bukkit.Material;

public class BukkitWorld implements World {

    private final org.bukkit.World world;

    public BukkitWorld(org.bukkit.World world) {
        this.world = world;
    }

    /**
     * Takes a Material, where WorldEdit's setBlock takes a block state.
     */
    @Override
    public boolean setBlock(BlockVector3 position, Material material) {
        world.getBlockAt(position.getX(), position.getY(), position.getZ()).setType(material);
        return true;
    }
}
