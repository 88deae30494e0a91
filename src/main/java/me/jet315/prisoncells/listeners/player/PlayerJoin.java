/*
 * Makes sure each joining player has a CellUser record in the shared player map, creating one with
 * an empty cell-rank map only when none exists, so ranks already stored for that UUID are kept.
 */
package me.jet315.prisoncells.listeners.player;

import java.util.HashMap;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.users.CellUser;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    @EventHandler(priority = EventPriority.MONITOR,ignoreCancelled = true)
    public void joinListener(final PlayerJoinEvent event) {
        if (!JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().containsKey(event.getPlayer().getUniqueId())) {
            JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().put(event.getPlayer().getUniqueId(), new CellUser(event.getPlayer().getUniqueId(), new HashMap<>()));
        }
    }
}
