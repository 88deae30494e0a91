/*
 * Admin subcommand that deletes a named cell. After finding the cell in the cell map, it detaches
 * the cell from every user that holds it, drops it from the map and deletes its saved schematic,
 * then confirms to the sender.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;
import me.jet315.prisoncells.schematic.SchematicManager;
import me.jet315.prisoncells.users.CellUser;

import org.bukkit.command.CommandSender;

public class DeleteCommand extends CommandExecutor {

    public DeleteCommand(){
        setCommand("delete");
        setPermission("jetsprisoncells.admin.delete");
        setLength(2);
        setPlayer();
        setUsage("/prisoncells delete <cellname>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        String cellname = args[1];
        // An unknown name stops the command here, before anything is removed.
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname);

        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }

        // The cell leaves its users' records and the map first, then its schematic is deleted,
        // found by the cell's own name.
        for(CellUser cellUser : cell.getCellUsers()){
            // Taking the cell out of each user's own cell collection keeps users from referring to
            // a cell that is about to leave the map.
            cellUser.getCells().remove(cell);
        }
        JetsPrisonCells.getInstance().getCellManager().removeCellFromMap(cell);
        SchematicManager.getInstance(JetsPrisonCells.getInstance()).deleteSchem(cell.getCellName());
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellSuccessfullyDeleted()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%CELL%", cellname));

    }
}
