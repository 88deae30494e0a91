/*
 * Admin subcommand that sets a cell's daily rental charge. It follows the same lookup, parse and
 * reply steps as the price command, but stores the parsed value through setRentalPerDay and
 * answers with the rental-set message.
 */
package me.jet315.prisoncells.commands.admin;

import java.util.regex.Matcher;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;

public class CellSetRentalCommand extends CommandExecutor {

    public CellSetRentalCommand(){
        setCommand("setrental");
        setPermission("jetsprisoncells.admin.setrental");
        setLength(3);
        setPlayer();
        setUsage("/prisoncells setrental <price> <cellname>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // As in the usage, args[1] is the charge and args[2] the cell name, and the cell lookup
        // happens before the number is parsed.
        String cellname = args[2];

        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname);

        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }

        // The 0 start value is never read: each path either assigns the parsed value or returns
        // from the catch.
        long price = 0;
        try {
            price = Long.valueOf(args[1]);
        }catch (NumberFormatException e){
            // The invalid-price message is reused for rentals; quoteReplacement makes a $ or \ in
            // the typed value appear literally instead of breaking replaceAll.
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellPriceNotValid()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname)
                    .replaceAll("%NUMBER%", Matcher.quoteReplacement(args[1])));
            return;
        }
        cell.setRentalPerDay(price);
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellRentalSet()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%CELL%", cellname)
                .replaceAll("%NUMBER%", String.valueOf(price)));

    }
}
