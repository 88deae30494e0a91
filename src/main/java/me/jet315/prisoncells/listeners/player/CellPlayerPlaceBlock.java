/*
 * Stops block placing inside a cell unless the player may. The placed block's location picks the
 * cell, and outside any cell nothing happens. Inside one, the admin bypass or guard place
 * permission lets the placement through; otherwise the player's rank in that cell must grant the
 * place permission.
 */
package me.jet315.prisoncells.listeners.player;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.permissions.CellPermission;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class CellPlayerPlaceBlock implements Listener {

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void cellInteract(BlockPlaceEvent event) {
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellByLocation(event.getBlock().getLocation());
        if (cell != null) {
            if (event.getPlayer().hasPermission("jetsprisoncells.admin.cellbypass") || event.getPlayer().hasPermission("jetsprisoncells.guard.blockplace")){
                return;
            }
            CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(cell,event.getPlayer().getUniqueId());
            // A player with no rank in this cell is refused the same as one whose rank lacks the
            // permission. The message is sent on each refused placement, since no cooldown is kept
            // here.
            if (cellRank == null || !cellRank.hasPermission(CellPermission.CELL_PLACE)){
                event.setCancelled(true);
                event.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getCellPlaceDeny().replaceAll("%CELL%", cell.getCellName())
                        .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
                return;
            }

        }
    }

}
