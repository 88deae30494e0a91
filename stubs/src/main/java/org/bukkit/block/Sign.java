// Stand-in for the Bukkit API's Sign block state (Minecraft 1.13.2): four lines of text.
package org.bukkit.block;

public class Sign extends BlockState {

    private final String[] lines;

    public Sign(Block block) {
        super(block);
        this.lines = block.getLines();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!super.update(force, applyPhysics)) {
            return false;
        }
        getBlock().setLines(lines);
        return true;
    }
}
