/*
 * Admin subcommand that resets a named cell to unclaimed, leaving the cell itself in the map, and
 * reports the eviction to the sender.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;

public class EvictCommand extends CommandExecutor {

    public EvictCommand(){
        setCommand("evict");
        setPermission("jetsprisoncells.admin.evict");
        setLength(2);
        setPlayer();
        setUsage("/prisoncells evict <cellname>");

    }
    @Override
    public void execute(CommandSender sender, String[] args) {

        String cellname = args[1];
        // Lookup is by the exact name typed; an unknown name ends the command with the
        // does-not-exist message.
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname);

        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }

        // All of the unclaiming work, such as what becomes of the owner and members, happens
        // inside Cell.setUnclaimed; this command only finds the cell and reports.
        cell.setUnclaimed();
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellEvict()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%CELL%", cellname));
    }
}
