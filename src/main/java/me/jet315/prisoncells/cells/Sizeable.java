/*
 * Contract for objects whose extent is a readable, replaceable CellRegion.
 */
package me.jet315.prisoncells.cells;

import me.jet315.prisoncells.cells.location.CellRegion;

public interface Sizeable {

    CellRegion getCellRegion();

    void setCellRegion(CellRegion cellRegion);

}
