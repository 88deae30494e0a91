/*
 * Stops players emptying buckets onto blocks in a cell they may not interact with. The clicked
 * block's location picks the cell. Bypass and guard permissions skip the check; otherwise the
 * player's rank in that cell must grant the interact permission. Refused players are blocked every
 * time but get at most one message per second, through a cooldown list that addToCooldown fills
 * and a scheduled task empties.
 */
package me.jet315.prisoncells.listeners.player;

import java.util.ArrayList;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.permissions.CellPermission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBucketEmptyEvent;

public class CellPlayerBucketPlace implements Listener {

    private ArrayList<Player> cooldown = new ArrayList<>();

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void cellInteract(PlayerBucketEmptyEvent event) {
        if (event.getBlockClicked() != null) {
            Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellByLocation(event.getBlockClicked().getLocation());
            if (cell != null) {
                if (event.getPlayer().hasPermission("jetsprisoncells.admin.cellbypass") || event.getPlayer().hasPermission("jetsprisoncells.guard.blockinteract")) {
                    return;
                }
                CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(cell, event.getPlayer().getUniqueId());
                if (cellRank == null || !cellRank.hasPermission(CellPermission.CELL_INTERACT)) {
                    event.setCancelled(true);
                    // The event is already cancelled at this point, so every repeated click is
                    // blocked while only the first in the cooldown window gets a message.
                    if (cooldown.contains(event.getPlayer())) {
                        return;
                    }
                    addToCooldown(event.getPlayer());
                    event.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getCellInteractDeny().replaceAll("%CELL%", cell.getCellName()).replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
                    return;
                }
            }
        }
    }

    /**
     * Adds the player and schedules the removal 20 ticks later, about one second at the normal
     * tick rate. Callers check contains first, so a player is not listed twice.
     */
    private void addToCooldown(final Player p) {
        this.cooldown.add(p);
        Bukkit.getScheduler().runTaskLater(JetsPrisonCells.getInstance(), new Runnable() {
            @Override
            public void run() {
                cooldown.remove(p);
            }
        }, 20);
    }

}
