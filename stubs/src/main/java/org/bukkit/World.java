// Stand-in for the Bukkit API's World (Minecraft 1.13.2): blocks keyed by coordinates, air where
// nothing was set; saved to a file on shutdown and read back at the next start.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.block.Block;

public class World {

    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * One Block object per position, made when the position is first asked for.
     */
    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
    }

    /**
     * Reads the blocks save wrote, if the file exists: material, sign lines and door flag.
     */
    public void load(File file) {
        if (!file.isFile()) {
            return;
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (JsonElement entry : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject saved = entry.getAsJsonObject();
                Block block = getBlockAt(saved.get("x").getAsInt(), saved.get("y").getAsInt(), saved.get("z").getAsInt());
                block.setType(Material.valueOf(saved.get("type").getAsString()));
                String[] lines = new String[4];
                for (int i = 0; i < lines.length; i++) {
                    lines[i] = saved.getAsJsonArray("lines").get(i).getAsString();
                }
                block.setLines(lines);
                block.setOpen(saved.get("open").getAsBoolean());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes every block that is not air, as a server saves its world when it stops.
     */
    public void save(File file) {
        JsonArray saved = new JsonArray();
        for (Block block : blocks.values()) {
            if (block.getType() == Material.AIR) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("x", block.getX());
            entry.addProperty("y", block.getY());
            entry.addProperty("z", block.getZ());
            entry.addProperty("type", block.getType().name());
            JsonArray lines = new JsonArray();
            for (String line : block.getLines()) {
                lines.add(line);
            }
            entry.add("lines", lines);
            entry.addProperty("open", block.isOpen());
            saved.add(entry);
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), saved.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }
}
