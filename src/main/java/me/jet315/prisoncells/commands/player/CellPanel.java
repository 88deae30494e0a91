/*
 * Opens one of three GUI views of a named cell, depending on the player's standing in it. Members
 * whose rank holds CELL_GUI get the owner view and other members get the visitor view; non-members
 * get the visitor view if the cell is owned and the unclaimed view if it is not.
 */
package me.jet315.prisoncells.commands.player;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;
import me.jet315.prisoncells.gui.InventoryType;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.permissions.CellPermission;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/*
 * allows you to control your cell
 */
public class CellPanel extends CommandExecutor {

	public CellPanel() {
		setCommand("panel");
		setPermission("jetsprisoncells.player.panel");
		setLength(2);
		setPlayer();
		setUsage("/prisoncells panel <cellname>");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// The map lookup uses the name exactly as typed, with no change of case, unlike the
		// optional name in the home command.
		Cell selectedCell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(args[1]);
		Player p = (Player) sender;
		if (selectedCell == null) {
			sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
							   .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
							   .replaceAll("%CELL%", args[1]));
		} else {
			// A null rank means the player is not a member of this cell.
			CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(selectedCell, p.getUniqueId());
			if(cellRank!=null) {
				if (cellRank.hasPermission(CellPermission.CELL_GUI)) {
					p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p, InventoryType.OWNERVIEW, selectedCell));
				} else {
					p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p, InventoryType.VISITORVIEW, selectedCell));
				}
			}else{
				// For a non-member, ownership alone decides between the visitor view and the
				// unclaimed view.
				if(selectedCell.isOwned()){
					p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p, InventoryType.VISITORVIEW, selectedCell));
				}else{
					p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p, InventoryType.UNCLAIMEDVIEW, selectedCell));
				}
			}
		}
	}
}
