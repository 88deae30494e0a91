// Stand-in for WorldEdit 7's ClipboardReader: reads the stand-in's schematic lines back.
package com.sk89q.worldedit.extent.clipboard.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;

import org.bukkit.Material;

public class ClipboardReader {

    private final InputStream inputStream;

    ClipboardReader(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public Clipboard read() throws IOException {
        Clipboard clipboard = new Clipboard();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] parts = line.split(" ");
            clipboard.getBlocks().put(BlockVector3.at(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2])), Material.valueOf(parts[3]));
        }
        return clipboard;
    }

    /**
     * Closes the stream the reader was given; read() leaves it open, as WorldEdit's readers do.
     */
    public void close() throws IOException {
        inputStream.close();
    }
}
