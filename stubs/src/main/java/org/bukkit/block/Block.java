// Stand-in for the Bukkit API's Block (Minecraft 1.13.2): one position of a world with its material,
// a sign's lines and a door's open flag (kept on the door's lower half, as Minecraft 1.13 does).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private String[] lines = new String[]{"", "", "", ""};
    private boolean open;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return type;
    }

    /**
     * A new material starts with blank sign lines and a closed door.
     */
    public void setType(Material type) {
        this.type = type;
        this.lines = new String[]{"", "", "", ""};
        this.open = false;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
    }

    /**
     * A snapshot: a Sign for sign materials, else a plain BlockState.
     */
    public BlockState getState() {
        return isSign() ? new Sign(this) : new BlockState(this);
    }

    public boolean isSign() {
        return type == Material.SIGN || type == Material.WALL_SIGN;
    }

    public boolean isDoor() {
        return type.name().endsWith("_DOOR");
    }

    /**
     * The upper half of a door stands on a lower half of the same door material.
     */
    public boolean isTopHalf() {
        Block below = getRelative(BlockFace.DOWN);
        return isDoor() && below.type == type && !below.isTopHalf();
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLines(String[] lines) {
        this.lines = lines.clone();
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
