// Stand-in for WorldEdit 7's PasteBuilder: pastes a clipboard's blocks at their offsets from a point.
package com.sk89q.worldedit.session;

import java.util.Map;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.function.operation.Operation;
import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.Material;

public class PasteBuilder {

    private final Clipboard clipboard;
    private final Extent targetExtent;
    private BlockVector3 to = BlockVector3.at(0, 0, 0);
    private boolean ignoreAirBlocks;

    PasteBuilder(Clipboard clipboard, Extent targetExtent) {
        this.clipboard = clipboard;
        this.targetExtent = targetExtent;
    }

    public PasteBuilder to(BlockVector3 to) {
        this.to = to;
        return this;
    }

    public PasteBuilder ignoreAirBlocks(boolean ignoreAirBlocks) {
        this.ignoreAirBlocks = ignoreAirBlocks;
        return this;
    }

    public Operation build() {
        // Sets every block in one resume step and applies no transform, unlike WorldEdit's build,
        // which returns a ForwardExtentCopy.
        return () -> {
            for (Map.Entry<BlockVector3, Material> block : clipboard.getBlocks().entrySet()) {
                if (!(ignoreAirBlocks && block.getValue() == Material.AIR)) {
                    targetExtent.setBlock(to.add(block.getKey()), block.getValue());
                }
            }
            return null;
        };
    }
}
