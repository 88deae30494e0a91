// Stand-in for WorldEdit 7's BuiltInClipboardFormat. The stand-in keeps its own plain format under
// this name: one "dx dy dz MATERIAL" line a block.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.InputStream;
import java.io.OutputStream;

public enum BuiltInClipboardFormat {
    SPONGE_SCHEMATIC;

    public ClipboardReader getReader(InputStream inputStream) {
        return new ClipboardReader(inputStream);
    }

    public ClipboardWriter getWriter(OutputStream outputStream) {
        return new ClipboardWriter(outputStream);
    }
}
