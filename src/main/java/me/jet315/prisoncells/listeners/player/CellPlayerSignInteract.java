/*
 * Forwards clicks on cell stat signs to their stat holder. Any click action on a sign counts. The
 * clicked sign's location is offered to each cell in turn, and the first stat holder of sign type
 * found there gets the click.
 */
package me.jet315.prisoncells.listeners.player;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.stat.StatHolder;
import me.jet315.prisoncells.cells.stat.StatType;

import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class CellPlayerSignInteract implements Listener {

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onSignClick(PlayerInteractEvent event) {
        // Sneaking players are ignored, so a sneaking click on a stat sign never reaches its
        // holder.
        if (event.getClickedBlock() != null && !event.getPlayer().isSneaking()) {
            if (event.getClickedBlock().getState() instanceof Sign) {
                Sign sign = (Sign) event.getClickedBlock().getState();
                for (Cell cell : JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()) {
                    StatHolder statHolder = cell.getStatHolder(sign.getLocation());
                    // A holder of another type at this spot does not stop the loop, so later cells
                    // are still checked.
                    if (statHolder != null){
                        if (statHolder.getType() == StatType.SIGN){
                            statHolder.onClick(event.getPlayer());
                            return;
                        }
                    }
                }
            }
        }
    }

}
