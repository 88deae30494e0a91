/*
 * Lets an admin set where a cell's home teleport points. The cell is looked up by name in the cell
 * manager's map, given the sender's current location as its home, and then saved; an unknown name
 * only sends the does-not-exist message and changes nothing.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHomeLocation extends CommandExecutor {

		public SetHomeLocation(){
			setCommand("sethome");
			setPermission("jetsprisoncells.admin.sethome");
			setLength(2);
			setPlayer();
			setUsage("/prisoncells sethome <cellname>");
		}

		@Override
		public void execute(CommandSender sender, String[] args) {
			String cellName = args[1];
			Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellName);
			if (cell == null) {
				sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
						.replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
						.replaceAll("%CELL%", cellName));
				return;
			}
			// The cast to Player assumes a player sender, and the stored home is the sender's full
			// Location, so it keeps their facing as well as their position.
			cell.setHomeLocation(((Player)sender).getLocation());
			sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getHomeLocationSet()
					.replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
					.replaceAll("%CELL%", cellName));
			// Saving runs after the confirmation is sent, so the sender sees the message even if
			// the save then fails.
			cell.save();
		}
}
