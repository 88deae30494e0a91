/*
 * Admin subcommand that clears a named cell's home location by setting it to null, then saves the
 * cell.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;

public class RemoveHomeLocation extends CommandExecutor {

    public RemoveHomeLocation(){
        setCommand("removehome");
        setPermission("jetsprisoncells.admin.sethome");
        setLength(2);
        setPlayer();
        setUsage("/prisoncells removehome <cellname>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        String cellname = args[1];

        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname);

        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }

        // Only the home location is cleared; the cell's other data stays as it was.
        cell.setHomeLocation(null);

        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getHomeLocationRemoved()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%CELL%", cellname));
        // save() runs after the reply is sent, so the confirmation goes out before the cell is
        // written.
        cell.save();
    }
}
