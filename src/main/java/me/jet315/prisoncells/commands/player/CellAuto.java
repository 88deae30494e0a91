/*
 * Sends the player to the first unowned cell found in the cell manager's map. The checks run in
 * order: a free cell must exist, it must have a home location, and the player needs the auto
 * permission. With a positive teleport cooldown and no bypass permission, a timer counts down once
 * a second and stops if the player logs out or leaves their block column; otherwise the teleport
 * is immediate.
 */
package me.jet315.prisoncells.commands.player;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;
import me.jet315.prisoncells.properties.Messages;
import me.jet315.prisoncells.properties.Properties;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CellAuto extends CommandExecutor {

	private String userID = "000000";
	/**
	 * No permission is set here; the auto permission is checked inside execute after a cell is
	 * chosen, so the denial message can name that cell.
	 */
	public CellAuto(){
		setCommand("auto");
		setLength(1);
		setPlayer();
		setUsage("/jetsprisoncells auto");
	}

	@SuppressWarnings("Duplicates")
	@Override
	public void execute(CommandSender sender, String[] args) {
		final Player p = (Player) sender;
		Properties properties =JetsPrisonCells.getInstance().getProperties();
		Messages messages = JetsPrisonCells.getInstance().getMessages();
		//Pick the first cell that nobody owns
		Cell finalCell= null;

		// The chosen cell is whichever unowned cell the map's iteration reaches first, and it is
		// not claimed here, so two players can be sent to the same cell.
		for (Cell cellTarget : JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()) {
			if(!cellTarget.isOwned()){
				finalCell = cellTarget;
				break;
			}
		}

		if (finalCell == null) {
			p.sendMessage(messages.getCellAutoNoneFound()
						  .replaceAll("%PREFIX%", properties.getPluginPrefix()));
			return;
		}

		final Cell targetCell = finalCell;
		Location tpLocation = targetCell.getHomeLocation();
		if (tpLocation == null) {
			p.sendMessage(messages.getHomeTeleportNotSetup()
						  .replaceAll("%PREFIX%", properties.getPluginPrefix())
						  .replaceAll("%CELL%", targetCell.getCellName()));
			return;

		}
		if (!p.hasPermission("jetsprisoncells.player.auto")) {
			p.sendMessage(messages.getCellAutoNoPermission()
					.replaceAll("%PREFIX%", properties.getPluginPrefix())
					.replaceAll("%CELL%", targetCell.getCellName()));
			return;
		}
		//do we have to delay the TP?
		if (properties.getTeleportCooldown() > 0 && !p.hasPermission("jetsprisoncells.admin.bypass")) {
			p.sendMessage(messages.getCellAutoTeleportCooldown()
						  .replaceAll("%PREFIX%", properties.getPluginPrefix())
						  .replaceAll("%CELL%", targetCell.getCellName())
						  .replaceAll("%TIMEOUT%", String.valueOf(properties.getTeleportCooldown())));
			new BukkitRunnable() {
				int counter = properties.getTeleportCooldown();
				Location lastLoc = p.getPlayer().getLocation();

				@Override
				public void run() {
					// The counter drops before any check, so with a cooldown of 3 the runs at 1, 2
					// and 3 seconds see 2, 1 and 0, and the third run teleports.
					counter--;
					if (!p.isOnline()) {
						cancel();
						return;
					}
					// Only block X and Z are compared, so moving up or down within the same column
					// does not cancel the wait.
					if (lastLoc.getBlockX() != p.getLocation().getBlockX() || lastLoc.getBlockZ() != p.getLocation().getBlockZ()) {
						p.sendMessage(messages.getHomeTeleportCancel()
									  .replaceAll("%PREFIX%", properties.getPluginPrefix())
									  .replaceAll("%CELL%", targetCell.getCellName()));
						cancel();
						return;
					}
					if (counter <= 0) {
						// The home is read again at this point, so a home changed during the
						// countdown is the one used.
						p.teleport(targetCell.getHomeLocation());
						p.sendMessage(messages.getCellAutoTeleport()
									  .replaceAll("%PREFIX%", properties.getPluginPrefix())
									  .replaceAll("%CELL%", targetCell.getCellName()));
						cancel();
					}
				}
			}.runTaskTimer(JetsPrisonCells.getInstance(), 20, 20);

		} else {
			p.sendMessage(messages.getCellAutoTeleport()
						  .replaceAll("%PREFIX%", properties.getPluginPrefix())
						  .replaceAll("%CELL%", targetCell.getCellName()));
			p.teleport(tpLocation);
		}
	}
}
