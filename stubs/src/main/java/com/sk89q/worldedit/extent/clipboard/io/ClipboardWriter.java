// Stand-in for WorldEdit 7's ClipboardWriter: writes a clipboard as the stand-in's schematic lines.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.Material;

public class ClipboardWriter {

    private final Writer writer;

    ClipboardWriter(OutputStream outputStream) {
        this.writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
    }

    /**
     * Writes offset and Material only, not a Sponge schematic's size, origin or block states.
     */
    public void write(Clipboard clipboard) throws IOException {
        for (Map.Entry<BlockVector3, Material> block : clipboard.getBlocks().entrySet()) {
            BlockVector3 offset = block.getKey();
            writer.write(offset.getX() + " " + offset.getY() + " " + offset.getZ() + " " + block.getValue() + "\n");
        }
    }

    public void close() throws IOException {
        writer.close();
    }
}
