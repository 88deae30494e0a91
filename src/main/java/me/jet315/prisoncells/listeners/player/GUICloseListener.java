/*
 * Removes the player's active menu session whenever any inventory they have open closes, so later
 * clicks are no longer handled as menu clicks.
 */
package me.jet315.prisoncells.listeners.player;

import me.jet315.prisoncells.JetsPrisonCells;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class GUICloseListener implements Listener {

	@EventHandler
	public void onInvClose(InventoryCloseEvent e){
		JetsPrisonCells.getInstance().getGuiManager().getActiveSessions().remove(e.getPlayer().getUniqueId());
	}
}
