/*
 * Order matters. The new cell is added to the manager's map before anything is copied. Each user's
 * rank is read from the old cell before that user is removed from it. The new cell is saved only
 * after users, signs and doors are copied, and the old cell is removed from the map and its
 * schematic deleted only after that save. Both name checks are exact map-key lookups, so names
 * differing only in case count as different cells.
 */
package me.jet315.prisoncells.commands.admin;

import java.util.ArrayList;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.door.CellDoor;
import me.jet315.prisoncells.cells.stat.SignStat;
import me.jet315.prisoncells.commands.CommandExecutor;
import me.jet315.prisoncells.schematic.SchematicManager;
import me.jet315.prisoncells.users.CellUser;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * Renaming builds a new Cell under the new name, copies settings, users, stat holders and doors
 * across, and then removes the old cell.
 */
public class CellRenameCommand  extends CommandExecutor {

    public CellRenameCommand(){
        setCommand("rename");
        setPermission("jetsprisoncells.admin.rename");
        setLength(3);
        setPlayer();
        setUsage("/prisoncells rename <oldcellname> <newcellname>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        String oldName = args[1];
        String newName = args[2];
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(oldName);
        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist().
                    replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                    replaceAll("%CELL%",oldName));
            return;
        }
        // This refuses a name already in use before anything is built, so an existing cell is
        // never overwritten in the map.
        if(JetsPrisonCells.getInstance().getCellManager().getCellHashMap().containsKey(newName)){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellCreateAlreadyExists().
                    replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                    replaceAll("%CELL%",newName));
            return;
        }
        // The new cell is built over the old cell's region as returned by getCellRegion.
        Cell newCell = new Cell(newName, cell.getCellRegion());
        JetsPrisonCells.getInstance().getCellManager().addCellToMap(newCell);
        newCell.setPrice(cell.getPrice());
        newCell.setOwnedUntil(cell.getOwnedUntil());
        newCell.setRentalPerDay(cell.getRentalPerDay());
        newCell.setDoorShutDelay(cell.getDoorShutDelay());
        newCell.setResetType(cell.getResetType());
        newCell.setCellPermission(cell.getCellPermission());
        // Only a cell with a saved schematic location has its schematic renamed to the new cell
        // name.
        if(cell.getSchematicLocation() != null){
            newCell.setSchematicLocation(cell.getSchematicLocation());
            SchematicManager.getInstance(JetsPrisonCells.getInstance()).renameSchem(cell.getCellName(), newCell.getCellName());
        }
        if(cell.getHomeLocation() != null){
            newCell.setHomeLocation(cell.getHomeLocation());
        }
        // Loops over a copy because removeCellUserFromCell changes the list while it is being
        // walked.
        for(CellUser cellUser : (ArrayList<CellUser>) cell.getCellUsers().clone()){
            try {
                cellUser.setCellRank(newCell, cell.getCellRank(cellUser));
                newCell.addCellUserToCell(cellUser);
                cell.removeCellUserFromCell(cellUser);
                cellUser.getCells().remove(cell);
            } catch (Exception e){
                continue;
            }
        }
        // Each sign is recreated as a new SignStat bound to newCell at the same location, instead
        // of reusing the old cell's stat objects.
        for(Location location : cell.getStatHolders().keySet()){
            newCell.addStatHolder(new SignStat(newCell, location));
        }
        // Doors are added again from their stored top and bottom locations, matching the (upper,
        // lower) order used by AddDoorCommand.
        for(CellDoor cellDoor : cell.getCellDoors().values()){
            newCell.addCellDoor(cellDoor.getTopLoc(), cellDoor.getBottomLoc());
        }
        newCell.save();
        JetsPrisonCells.getInstance().getCellManager().removeCellFromMap(cell);
        SchematicManager.getInstance(JetsPrisonCells.getInstance()).deleteSchem(cell.getCellName());

        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellRenameSuccessful().replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).replaceAll("%NEWNAME%",newName));

    }
}
