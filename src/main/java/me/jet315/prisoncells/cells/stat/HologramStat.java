/*
 * Implements StatHolder with no behaviour: it keeps neither the cell nor the location, reports
 * null for both its location and its type, and its load, update and click handlers do nothing.
 */
package me.jet315.prisoncells.cells.stat;

import me.jet315.prisoncells.cells.Cell;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class HologramStat implements StatHolder {

    public HologramStat(Cell cell, Location location){
    }


    @Override
    public Location getLocation() {
        return null;
    }

    @Override
    public StatType getType() {
        return null;
    }

    @Override
    public void load(JavaPlugin plugin) {

    }

    @Override
    public void update() {

    }

    @Override
    public void onClick(Player clicker) {

    }
}
