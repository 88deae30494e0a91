// Stand-in for the Bukkit API's BlockState (Minecraft 1.13.2): a snapshot of a block that update()
// writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.Door;
import org.bukkit.material.MaterialData;

public class BlockState {

    private final Block block;
    private final Material type;
    private MaterialData data;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        // The legacy data of a door's upper half carries no open flag.
        this.data = block.isDoor() ? new Door(type, block.isTopHalf(), !block.isTopHalf() && block.isOpen())
                : new MaterialData(type);
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public MaterialData getData() {
        return data;
    }

    public void setData(MaterialData data) {
        this.data = data;
    }

    public boolean update() {
        return update(false);
    }

    public boolean update(boolean force) {
        return update(force, true);
    }

    /**
     * Unless forced, nothing is written when the block's material changed since the snapshot.
     */
    public boolean update(boolean force, boolean applyPhysics) {
        if (block.getType() != type) {
            if (!force) {
                return false;
            }
            block.setType(type);
        }
        if (data instanceof Door && !((Door) data).isTopHalf()) {
            block.setOpen(((Door) data).isOpen());
        }
        return true;
    }
}
