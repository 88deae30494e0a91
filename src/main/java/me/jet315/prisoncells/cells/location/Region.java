package me.jet315.prisoncells.cells.location;

import org.bukkit.Location;

/**
 * The two corners a player picks with the wand. Either may be unset until clicked.
 */
public class Region {

    private Location loc1;
    private Location loc2;

    public Location getLoc1() {
        return loc1;
    }

    public void setLoc1(Location loc1) {
        this.loc1 = loc1;
    }

    public Location getLoc2() {
        return loc2;
    }

    public void setLoc2(Location loc2) {
        this.loc2 = loc2;
    }

    /**
     * True once both corners are set.
     */
    public boolean isComplete() {
        return loc1 != null && loc2 != null;
    }
}
