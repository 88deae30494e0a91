/*
 * Keeps cells in a map keyed by cell name, so names are unique: adding an existing name returns
 * false and stores nothing, and removing calls the cell's delete before dropping it. Location
 * lookup scans every cell, skips ones without a region, and returns the first match or null.
 */
package me.jet315.prisoncells.manager;

import java.util.HashMap;

import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.location.CellRegion;

import org.bukkit.Location;

public class CellManager {
    private HashMap<String,Cell> cellHashMap = new HashMap<>();

    public boolean addCellToMap(Cell cell){
        if(cellHashMap.containsKey(cell.getCellName())){
            return false;
        }
        cellHashMap.put(cell.getCellName(),cell);
        return true;
    }
    public boolean removeCellFromMap(Cell cell){
        if(!cellHashMap.containsKey(cell.getCellName())){
            return false;
        }
        cell.delete();
        cellHashMap.remove(cell.getCellName());
        return true;
    }
    public Cell getCellByLocation(Location location){
        if(location == null) return null;
        for(Cell cell: cellHashMap.values()){
            CellRegion region = cell.getCellRegion();
            if(region == null) continue;
            if(region.isLocationInCell(location)){
                return cell;
            }
        }
        return null;
    }

    public HashMap<String, Cell> getCellHashMap() {
        return cellHashMap;
    }
}
