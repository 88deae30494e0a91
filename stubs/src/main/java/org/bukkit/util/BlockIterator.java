// Stand-in for the Bukkit API's BlockIterator (Minecraft 1.13.2): the blocks along an entity's line of
// sight from its eyes, nearest first, up to a distance, by Minecraft's yaw (0 = south, +z) and pitch
// (90 = straight down).
package org.bukkit.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {

    private static final double STEP = 0.01;

    private final List<Block> blocks = new ArrayList<>();
    private int next;

    public BlockIterator(LivingEntity entity, int maxDistance) {
        Location eyes = entity.getEyeLocation();
        double yaw = Math.toRadians(eyes.getYaw());
        double pitch = Math.toRadians(eyes.getPitch());
        double dx = -Math.cos(pitch) * Math.sin(yaw);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(pitch) * Math.cos(yaw);
        for (double travelled = 0; travelled <= maxDistance; travelled += STEP) {
            Block block = new Location(eyes.getWorld(), eyes.getX() + dx * travelled, eyes.getY() + dy * travelled,
                    eyes.getZ() + dz * travelled).getBlock();
            if (blocks.isEmpty() || blocks.get(blocks.size() - 1) != block) {
                blocks.add(block);
            }
        }
    }

    @Override
    public boolean hasNext() {
        return next < blocks.size();
    }

    @Override
    public Block next() {
        return blocks.get(next++);
    }
}
