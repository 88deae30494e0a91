// Stand-in for WorldEdit 7's EditSessionFactory.
package com.sk89q.worldedit;

import com.sk89q.worldedit.world.World;

public class EditSessionFactory {

    /**
     * The stand-in sets no limit on the number of blocks changed.
     */
    public EditSession getEditSession(World world, int maxBlocks) {
        return new EditSession(world);
    }
}
