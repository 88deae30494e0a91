package me.jet315.prisoncells.events;

import me.jet315.prisoncells.cells.Cell;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a cell is unclaimed, while its users are still attached and before it is reset.
 */
public class CellExpireEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Cell cell;

    public CellExpireEvent(Cell cell) {
        this.cell = cell;
    }

    public Cell getCell() {
        return cell;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
