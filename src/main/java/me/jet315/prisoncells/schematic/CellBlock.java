/*
 * Pairs an XSeries material with a block face. Both are set only in the constructor and read back
 * through the getters.
 */
package me.jet315.prisoncells.schematic;

import com.cryptomorin.xseries.XMaterial;

import org.bukkit.block.BlockFace;

public class CellBlock {
    private XMaterial material;
    private BlockFace face;

    public CellBlock(XMaterial material, BlockFace face) {
        this.material = material;
        this.face = face;
    }

    public XMaterial getMaterial() {
        return material;
    }

    public BlockFace getFace() {
        return face;
    }
}
