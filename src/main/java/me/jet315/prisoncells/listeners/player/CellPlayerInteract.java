/*
 * Guards other interactions inside cells: clicks on blocks and right clicks on item frames. Both
 * handlers find the cell by location and let admin-bypass and guard permission holders through.
 * Otherwise the player's rank in that cell must grant the interact permission. Refused players are
 * blocked every time but messaged at most once a second, through the cooldown list the two
 * handlers share.
 */
package me.jet315.prisoncells.listeners.player;

import java.util.ArrayList;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.permissions.CellPermission;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Door;

public class CellPlayerInteract implements Listener {

    private ArrayList<Player> cooldown = new ArrayList<>();

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void cellInteract(PlayerInteractEvent event) {
        // hasBlock is false for clicks on air, and no cell check applies to those.
        if (event.hasBlock()) {
            Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellByLocation(event.getClickedBlock().getLocation());
            if (cell != null) {
                if (event.getPlayer().hasPermission("jetsprisoncells.admin.cellbypass") || event.getPlayer().hasPermission("jetsprisoncells.guard.blockinteract")) {
                    return;
                }
                // Right clicks on a door this cell owns are skipped so that the door listener
                // alone decides them. Left clicks on such a door, and clicks on doors the cell
                // does not own, are still checked here.
                if (!(event.getClickedBlock() != null && event.getClickedBlock().getState().getData() instanceof Door && event.getAction() == Action.RIGHT_CLICK_BLOCK && cell.getCellDoor(event.getClickedBlock().getLocation()) != null)) {
                    // Sign clicks pass this check for every player, which leaves them to the sign
                    // listener's stat handling.
                    if (!(event.getClickedBlock() != null && event.getClickedBlock().getState() instanceof Sign)) {
                        CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(cell, event.getPlayer().getUniqueId());
                        if (cellRank == null || !cellRank.hasPermission(CellPermission.CELL_INTERACT)) {
                            event.setCancelled(true);
                            // Both the clicked block's use and the held item's use are denied, so
                            // neither acts on the refused click.
                            event.setUseInteractedBlock(Event.Result.DENY);
                            event.setUseItemInHand(Event.Result.DENY);
                            // The cooldown only limits the message, because the click is already
                            // blocked above.
                            if (cooldown.contains(event.getPlayer())) {
                                return;
                            }
                            addToCooldown(event.getPlayer());
                            event.getPlayer().sendMessage(JetsPrisonCells.getInstance().getMessages().getCellInteractDeny().replaceAll("%CELL%", cell.getCellName()).replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
                        }
                    }
                }
            }
        }
    }

    /**
     * Item frames are entities, so PlayerInteractEvent does not cover them. The plain entity
     * interact is the one that turns a frame or takes its item; the at-position event before it
     * does neither. This handler runs at default priority and also sees events that are already
     * cancelled.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEntityEvent event) {
        if (event.getRightClicked() instanceof ItemFrame) {
            Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellByLocation(event.getRightClicked().getLocation());
            if (cell != null) {
                if (event.getPlayer().hasPermission("jetsprisoncells.admin.cellbypass") || event.getPlayer().hasPermission("jetsprisoncells.guard.blockinteract")) {
                    return;
                }
                CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(cell, event.getPlayer().getUniqueId());
                // Same rule as for blocks: having no rank in the cell counts as having no
                // permission.
                if (cellRank == null || !cellRank.hasPermission(CellPermission.CELL_INTERACT)) {
                    event.setCancelled(true);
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
     * Both handlers share this list. A refused block click therefore also silences the frame
     * message for the next 20 ticks, about one second, and the other way round.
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
