// Stand-in for WorldEdit 7's LocalSession: a player's selection corners and clipboard.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;

public class LocalSession {

    private BlockVector3 pos1;
    private BlockVector3 pos2;
    private ClipboardHolder clipboard;

    /**
     * Null until something is copied.
     */
    public ClipboardHolder getClipboard() {
        return clipboard;
    }

    public void setClipboard(ClipboardHolder clipboard) {
        this.clipboard = clipboard;
    }

    public BlockVector3 getPos1() {
        return pos1;
    }

    public void setPos1(BlockVector3 pos1) {
        this.pos1 = pos1;
    }

    public BlockVector3 getPos2() {
        return pos2;
    }

    public void setPos2(BlockVector3 pos2) {
        this.pos2 = pos2;
    }
}
