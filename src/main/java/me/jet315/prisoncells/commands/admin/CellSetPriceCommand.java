/*
 * Admin subcommand that sets a cell's purchase price. It finds the cell by the name given as the
 * last argument and parses the price as a long. It then stores the price on the cell and saves the
 * cell. Each outcome is answered with a configured message whose %PREFIX%, %CELL% and %NUMBER%
 * placeholders are filled in.
 */
package me.jet315.prisoncells.commands.admin;

import java.util.regex.Matcher;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;

public class CellSetPriceCommand  extends CommandExecutor {

    public CellSetPriceCommand(){
        setCommand("setprice");
        setPermission("jetsprisoncells.admin.setprice");
        setLength(3);
        setPlayer();
        setUsage("/prisoncells setprice <price> <cellname>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Arguments follow the usage by position, so args[1] is the price and args[2] the cell
        // name; the cell is checked first, so an unknown cell is reported even when the price is
        // also bad.
        String cellname = args[2];

        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname);

        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }

        long price = 0;
        try {
            // Accepts whole numbers in the long range, negatives such as -5 included; inputs like
            // "1.5", "abc" or 9223372036854775808 throw NumberFormatException.
            price = Long.valueOf(args[1]);
        }catch (NumberFormatException e){
            // The raw input goes through Matcher.quoteReplacement because replaceAll treats $ and
            // \ in a replacement specially; an input such as $5 would otherwise be read as a group
            // reference and throw.
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellPriceNotValid()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname)
                    .replaceAll("%NUMBER%", Matcher.quoteReplacement(args[1])));
            return;
        }

        cell.setPrice(price);
        cell.save();
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellPriceSet()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%CELL%", cellname)
                .replaceAll("%NUMBER%", String.valueOf(price)));

    }
}
