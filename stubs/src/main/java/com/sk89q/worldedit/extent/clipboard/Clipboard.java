// Stand-in for WorldEdit 7's Clipboard: copied blocks by their offset from where they were copied.
package com.sk89q.worldedit.extent.clipboard;

import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.Material;

public class Clipboard {

    private final Map<BlockVector3, Material> blocks = new LinkedHashMap<>();

    public Map<BlockVector3, Material> getBlocks() {
        return blocks;
    }
}
