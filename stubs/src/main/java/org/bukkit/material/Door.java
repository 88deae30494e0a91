// Stand-in for the Bukkit API's legacy Door material data (Minecraft 1.13.2).
package org.bukkit.material;

import org.bukkit.Material;

public class Door extends MaterialData implements Openable {

    private final boolean topHalf;
    private boolean open;

    public Door(Material type, boolean topHalf, boolean open) {
        super(type);
        this.topHalf = topHalf;
        this.open = open;
    }

    public boolean isTopHalf() {
        return topHalf;
    }

    @Override
    public boolean isOpen() {
        // Kept for a top half too, where Bukkit calls the result undefined.
        return open;
    }

    @Override
    public void setOpen(boolean isOpen) {
        this.open = isOpen;
    }
}
