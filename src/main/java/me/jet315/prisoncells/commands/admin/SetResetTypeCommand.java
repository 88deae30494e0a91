/*
 * Sets how a named cell resets. The cell name comes from the third argument and the type word from
 * the second, and the word is matched without regard to case against three ResetType values. The
 * cell is checked first, so a missing cell is reported even when the type word is also invalid.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.reset.ResetType;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;

public class SetResetTypeCommand extends CommandExecutor {

	public SetResetTypeCommand(){
		setCommand("resettype");
		setPermission("jetsprisoncells.admin.resettype");
		setLength(3);
		setPlayer();
		setUsage("/prisoncells resettype <default/clear/rollback> <cell>");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		String cellName = args[2];
		Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellName);
		if (cell == null) {
			sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
							   .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
							   .replaceAll("%CELL%", cellName));
			return;
		}

		// For example "ClEaR" selects ResetType.CLEAR; any other word leaves the cell's reset type
		// as it was and lists the allowed words.
		String type = args[1];
		if(type.equalsIgnoreCase("default")){
			cell.setResetType(ResetType.DEFAULT);
		}else if(type.equalsIgnoreCase("clear")){
			cell.setResetType(ResetType.CLEAR);
		}else if(type.equalsIgnoreCase("rollback")){
			cell.setResetType(ResetType.ROLLBACK);
		}else{
			sender.sendMessage(JetsPrisonCells.getInstance().getProperties().getPluginPrefix()+
							   " &cUnknown reset type "+type+" (Possible reset types are default/clear/rollback)");
			return;
		}
		// %TYPE% gets the word as the user typed it, upper-cased, so "rollback" is shown as
		// ROLLBACK, the same as the enum constant's name.
		sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellResetTypeChanged()
						   .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
						   .replaceAll("%TYPE%", type.toUpperCase()));

	}
}
