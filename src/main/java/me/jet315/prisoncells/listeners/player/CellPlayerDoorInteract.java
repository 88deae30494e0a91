/*
 * Opens and closes cell doors on right click in place of the game's own door handling, and shuts
 * them again after each cell's delay. A right click on any door first puts the player on a
 * five-tick cooldown. Each cell is then asked whether it owns a door at that spot, and the first
 * owning cell with a positive shut delay handles the click. Permitted players toggle the door
 * through CellDoor, opening also schedules a shut task kept in shutTasks, and others are refused
 * with a message.
 */
package me.jet315.prisoncells.listeners.player;

import java.util.ArrayList;
import java.util.HashMap;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.door.CellDoor;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.permissions.CellPermission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Door;
import org.bukkit.scheduler.BukkitTask;

public class CellPlayerDoorInteract implements Listener {

    /**
     * Players who right-clicked a door within the last five ticks. Their further door clicks are
     * ignored until the scheduled removal.
     */
    private ArrayList<Player> cooldown = new ArrayList<>();
    /**
     * The pending shut of each door opened here, so reopening it starts the delay again.
     */
    private HashMap<CellDoor, BukkitTask> shutTasks = new HashMap<>();

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onDoorClick(PlayerInteractEvent event) {
        if (event.getClickedBlock() != null && event.getClickedBlock().getState().getData() instanceof Door) {
            if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                if (cooldown.contains(event.getPlayer())) {
                    return;
                }
                // The cooldown starts for every right-clicked door, including doors that no cell
                // owns.
                addToCooldown(event.getPlayer());
                for (Cell cell : JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()) {
                    CellDoor cellDoor = cell.getCellDoor(event.getClickedBlock().getLocation());
                    if (cellDoor != null) {
                        // A cell whose delay is zero or less does not claim its door here. The
                        // loop moves on, and if no other cell claims the door the event is left
                        // alone.
                        if (cell.getDoorShutDelay() > 0) {
                            // Cancelling stops the game from toggling the door itself, so the open
                            // state changes only through setOpen below.
                            event.setCancelled(true);
                            CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(cell, event.getPlayer().getUniqueId());
                            // && binds tighter than ||, so this reads as (a rank with the
                            // door-open permission) or the door bypass or the guard permission.
                            // Either permission node is enough without any rank.
                            if (cellRank != null && cellRank.hasPermission(CellPermission.CELL_DOOR_OPEN) || event.getPlayer().hasPermission("jetsprisoncells.door.bypass") || event.getPlayer().hasPermission("jetsprisoncells.guard.opendoor")) {
                                if (cellDoor.isOpen()) {
                                    // Closing by hand leaves a pending shut task in place. When
                                    // that task runs it finds the door closed and does nothing.
                                    cellDoor.setOpen(false);
                                } else {
                                    cellDoor.setOpen(true);
                                    // The delay is in seconds and is converted to ticks, so a
                                    // delay of 3 closes the door after 60 ticks. An earlier pending
                                    // shut of this door is cancelled.
                                    BukkitTask earlier = shutTasks.put(cellDoor, Bukkit.getScheduler().runTaskLater(JetsPrisonCells.getInstance(), new Runnable() {
                                        @Override
                                        public void run() {
                                            // The door may already have been closed by a click
                                            // before the delay ran out, so it is only shut if it
                                            // is still open.
                                            if (cellDoor.isOpen()) {
                                                cellDoor.setOpen(false);
                                            }
                                        }
                                    }, cell.getDoorShutDelay() * 20));
                                    if (earlier != null) {
                                        earlier.cancel();
                                    }
                                }
                            } else {
                                event.setUseInteractedBlock(Event.Result.DENY);
                                event.setUseItemInHand(Event.Result.DENY);
                                event.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getCellInteractDoorDeny().replaceAll("%CELL%", cell.getCellName()).replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
                            }
                            // Returning here means at most one cell with a shut delay handles a
                            // given click.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * The removal runs 5 ticks later, a quarter of a second at the normal tick rate.
     */
    private void addToCooldown(final Player p) {
        this.cooldown.add(p);
        Bukkit.getScheduler().runTaskLater(JetsPrisonCells.getInstance(), new Runnable() {
            @Override
            public void run() {
                cooldown.remove(p);
            }
        }, 5);
    }

}
