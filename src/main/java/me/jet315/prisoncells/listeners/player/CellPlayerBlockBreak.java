/*
 * Stops block breaking inside a cell unless the player may. The broken block's location picks the
 * cell, and outside any cell nothing happens. Inside one, the admin bypass or guard break
 * permission lets the break through; otherwise the player's rank in that cell must grant the break
 * permission.
 */
package me.jet315.prisoncells.listeners.player;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.permissions.CellPermission;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class CellPlayerBlockBreak implements Listener {

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void cellInteract(BlockBreakEvent event) {
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellByLocation(event.getBlock().getLocation());
        if (cell != null) {
            if (event.getPlayer().hasPermission("jetsprisoncells.admin.cellbypass") || event.getPlayer().hasPermission("jetsprisoncells.guard.blockbreak")){
                return;
            }
            CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(cell,event.getPlayer().getUniqueId());
            // A null rank means the player holds no rank in this cell, and that is refused the
            // same as a rank lacking the permission. The message is sent on every refused break,
            // since no cooldown is kept here.
            if (cellRank == null || !cellRank.hasPermission(CellPermission.CELL_BREAK)){
                event.setCancelled(true);
                event.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getCellBreakDeny().replaceAll("%CELL%", cell.getCellName())
                        .replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
                return;
            }
        }
    }

}
