/*
 * Admin subcommand that turns the sending player's stored region selection into a new named cell.
 * It rejects a name already in the cell map and requires a complete region from the player
 * manager. It then wraps that region in a CellRegion, registers the new cell and saves it.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.location.CellRegion;
import me.jet315.prisoncells.cells.location.Region;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CreateCommand extends CommandExecutor {

    public CreateCommand(){
        setCommand("create");
        setPermission("jetsprisoncells.admin.create");
        setLength(2);
        setPlayer();
        setUsage("/prisoncells create <cellname>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        String cellname = args[1];


        if(JetsPrisonCells.getInstance().getCellManager().getCellHashMap().containsKey(cellname)){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellCreateAlreadyExists()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", args[1]));
            return;
        }

        // Selections are keyed by the player's UUID, so the sender is cast to Player; a sender
        // with no stored entry gets null here.
        Region region = JetsPrisonCells.getInstance().getPlayerManager().getCellRegionHashMap().get(((Player) sender).getUniqueId());

        // A missing region and one that is only partly set (isComplete false) fail with the same
        // message, before any cell object is created.
        if(region == null || !region.isComplete()){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellRegionInvalid()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
            return;
        }

        Cell cell = new Cell(cellname, new CellRegion(region));

        // The cell goes into the map before save(), so it is already findable by name when it is
        // written out.
        JetsPrisonCells.getInstance().getCellManager().addCellToMap(cell);
        cell.save();
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellCreated()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%CELL%", args[1]));

    }
}
