/*
 * Drops the stat holders tied to a sign when a player with the add-sign permission breaks it.
 * Every cell is asked to remove a holder at the sign's location.
 */
package me.jet315.prisoncells.listeners.player;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class CellSignBreakListener implements Listener {

    /**
     * MONITOR handlers run after all other priorities, and ignoreCancelled means this one only
     * runs when the break went ahead. A break refused inside a cell therefore leaves the holder in
     * place.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onSignBreak(BlockBreakEvent event) {
        // Standing and wall signs alike, whatever their material is called in this server version.
        if (event.getBlock().getState() instanceof Sign) {
            if (event.getPlayer().hasPermission("jetsprisoncells.admin.addsign")) {
                for (Cell cell : JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()) {
                    cell.removeStatHolder(event.getBlock().getLocation());
                }
            }
        }
    }

}
