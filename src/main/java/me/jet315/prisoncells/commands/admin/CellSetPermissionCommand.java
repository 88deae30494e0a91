/*
 * Sets or clears the permission needed to rent a named cell, then saves the cell. The cell name
 * comes from args[2] and the permission from args[1]. The literal word "null", in any case such as
 * "NULL", is stored as a Java null. String.valueOf puts the word "null" into the confirmation
 * message when the permission has been cleared.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;

public class CellSetPermissionCommand extends CommandExecutor {

    public CellSetPermissionCommand(){
        setCommand("setpermission");
        setPermission("jetsprisoncells.admin.setpermission");
        setLength(3);
        // setPlayer() means the handler turns console senders away before execute runs.
        setPlayer();
        setUsage("/prisoncells setpermission <permission> <cellname>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        String cellName = args[2];
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellName);
        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist().
                    replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                    replaceAll("%CELL%",cellName));
            return;
        }
        String permission = args[1];
        if(permission.equalsIgnoreCase("null")){
            permission = null;
        }
        cell.setCellPermission(permission);
        // The cell is saved straight away, so the change is persisted without a separate save
        // step.
        cell.save();
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellPermissionSet().
                replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                replaceAll("%CELL%", cellName).replaceAll("%PERMISSION%", String.valueOf(permission)));
    }
}
