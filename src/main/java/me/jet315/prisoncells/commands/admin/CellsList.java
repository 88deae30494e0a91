/*
 * Admin listing that prints a divider line, then one numbered line per registered cell, showing
 * the cell's name marked red as unclaimed or green as claimed.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CellsList extends CommandExecutor {

    public CellsList(){
        setCommand("list");
        setLength(1);
        setBoth();
        setPermission("jetsprisoncells.admin.list");
        setUsage("/prisoncells list");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&a---------------"));
        // Numbering starts at 1 and follows the iteration order of the map's values, so a cell's
        // number can shift as cells are added or removed.
        int i = 1;
        for(Cell cell : JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()){
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&'
                    ,"&c" + i + ". &b" + cell.getCellName() + " " + (cell.getCellOwner() == null ? "&cUNCLAIMED " : "&aCLAIMED")));
            i++;
        }
    }
}
