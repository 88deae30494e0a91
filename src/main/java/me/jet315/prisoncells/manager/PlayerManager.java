/*
 * Holds per-player state keyed by UUID and hands the maps out directly, so callers read and change
 * them in place. The CellUser map feeds rank lookups, which return null for an unknown UUID or one
 * with no rank in the cell. Two maps hold a pending member prompt, its add-or-remove flag and its
 * target cell, which the chat listener reads and clears together.
 */
package me.jet315.prisoncells.manager;

import java.util.HashMap;
import java.util.UUID;

import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.location.Region;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.CellUser;

public class PlayerManager {

    private HashMap<UUID,CellUser> cellPlayerMap = new HashMap<>();
    private HashMap<UUID, Region> regionHashMap = new HashMap<>();
    private HashMap<UUID,Boolean> cellAddOrRemovePlayerMap = new HashMap<>();
    private HashMap<UUID, Cell> cellAddOrRemovePlayerMapCell = new HashMap<>();

    public PlayerManager(){

    }
    public CellRank getCellRankByUUID(Cell cell, UUID uuid) {
        if (cellPlayerMap.containsKey(uuid)) {
            CellRank cellRank = cellPlayerMap.get(uuid).getCellRank(cell);
            if (cellRank != null) {
                return cellRank;
            }
        }
        return null;
    }
    public CellUser getCellUser(UUID uuid){
        return cellPlayerMap.get(uuid);
    }

    public HashMap<UUID, CellUser> getCellPlayerMap() {
        return cellPlayerMap;
    }

    public HashMap<UUID, Region> getCellRegionHashMap() {
        return regionHashMap;
    }

    public HashMap<UUID, Boolean> getCellAddOrRemovePlayerMap() {
        return cellAddOrRemovePlayerMap;
    }

    public HashMap<UUID, Cell> getCellAddOrRemovePlayerMapCell() {
        return cellAddOrRemovePlayerMapCell;
    }
}
