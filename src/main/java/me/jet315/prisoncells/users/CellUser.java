package me.jet315.prisoncells.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.jet315.prisoncells.cells.Cell;

/**
 * One player and the rank they hold in each of their cells.
 */
public class CellUser {

    private UUID playersUUID;
    /**
     * Kept in step with each cell's own user list through setCellRank.
     */
    private HashMap<Cell, CellRank> cells;

    public CellUser(UUID playersUUID, HashMap<Cell, CellRank> cells) {
        this.playersUUID = playersUUID;
        this.cells = cells;
    }

    public UUID getPlayersUUID() {
        return playersUUID;
    }

    /**
     * Returns the live map, which callers change directly.
     */
    public HashMap<Cell, CellRank> getCells() {
        return cells;
    }

    /**
     * The cells where this user holds the highest rank, priority 0.
     */
    public List<Cell> getOwnedCells() {
        List<Cell> ownedCells = new ArrayList<>();
        for (Cell cell : cells.keySet()) {
            if (cells.get(cell).getPriority() == 0) {
                ownedCells.add(cell);
            }
        }
        return ownedCells;
    }

    /**
     * Returns null when the user holds no rank in the cell.
     */
    public CellRank getCellRank(Cell cell) {
        return cells.get(cell);
    }

    /**
     * A rank is recorded and the user added to the cell. Null drops the cell, takes the user out
     * of it and saves the cell.
     */
    public void setCellRank(Cell cell, CellRank cellRank) {
        if (cellRank != null) {
            cells.put(cell, cellRank);
            cell.addCellUserToCell(this);
        } else {
            cells.remove(cell);
            cell.removeCellUserFromCell(this);
            cell.save();
        }
    }
}
