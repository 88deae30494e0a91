/*
 * Lets players mark the two corners of a cell region by clicking blocks with a stick whose display
 * name contains "Cell Selection". Each click is stored in the player's Region in the player
 * manager's map, which is created on first use. A short per-player cooldown drops repeated events.
 */
package me.jet315.prisoncells.listeners;

import java.util.ArrayList;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.location.Region;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class WandListener implements Listener {

    /**
     * Players still inside the five-tick window after a counted click; the task scheduled in
     * cooldown removes them.
     */
    private ArrayList<Player> playersCoolDown = new ArrayList<Player>();

    @EventHandler
    public void playerInteract(PlayerInteractEvent event) {

        if (event.getPlayer().getInventory().getItemInHand().getType() == Material.STICK) {

            // A stick with no meta or no custom name is ignored before its name is read.
            if (!event.getPlayer().getInventory().getItemInHand().hasItemMeta() || !event.getPlayer().getInventory().getItemInHand().getItemMeta().hasDisplayName()) {
                return;
            }


            // The match uses contains, so any coloured or longer name that includes "Cell
            // Selection" counts.
            if (event.getPlayer().getInventory().getItemInHand().getItemMeta().getDisplayName().contains("Cell Selection")) {


                //If there is no block that the player clicked, return
                if(event.getClickedBlock() == null){
                    return;
                }

                // Cancelling stops the normal interaction with the clicked block while selecting.
                event.setCancelled(true);

                //If the player is trying to spam the event anti-spam
                if (playersCoolDown.contains(event.getPlayer())) {
                    return;
                }

                cooldown(event.getPlayer());

                Location location = event.getClickedBlock().getLocation();


                // The Region is created lazily so the first click of either kind has somewhere to
                // store its point.
                if (!JetsPrisonCells.getInstance().getPlayerManager().getCellRegionHashMap().containsKey(event.getPlayer().getUniqueId())) {
                    JetsPrisonCells.getInstance().getPlayerManager().getCellRegionHashMap().put(event.getPlayer().getUniqueId(), new Region());
                }

                // Right clicks set point 2; every other action that has a clicked block, such as a
                // left click, sets point 1.
                if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                    event.getPlayer().sendMessage(JetsPrisonCells.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "You have selected point " + ChatColor.AQUA + " #2 " + ChatColor.GRAY + "(" + location.getBlockX()+","+location.getBlockY()+","+location.getBlockZ() + ")");
                    JetsPrisonCells.getInstance().getPlayerManager().getCellRegionHashMap().get(event.getPlayer().getUniqueId()).setLoc2(location);
                } else {
                    event.getPlayer().sendMessage(JetsPrisonCells.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "You have selected point " + ChatColor.AQUA + " #1 " + ChatColor.GRAY + "(" + location.getBlockX()+","+location.getBlockY()+","+location.getBlockZ() + ")");
                    JetsPrisonCells.getInstance().getPlayerManager().getCellRegionHashMap().get(event.getPlayer().getUniqueId()).setLoc1(location);
                }
            }
        }
    }


    /**
     * Adds the player and removes them 5 ticks later, a quarter second at the normal 20 ticks per
     * second.
     */
    private void cooldown(Player p) {
        playersCoolDown.add(p);
        Bukkit.getScheduler().runTaskLater(JetsPrisonCells.getInstance(), new Runnable() {
            public void run() {
                playersCoolDown.remove(p);
            }
        }, 5);

    }


}
