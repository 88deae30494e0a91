/*
 * Prints a fixed list of subcommand usages, one chat line each, with the usage in green followed
 * by a description in aqua. setBoth lets both players and console run it, subject to the admin
 * help permission. Its length of 1 means the bare word "help" is enough. The handler also runs it
 * for bypass holders who type /prisoncells with no arguments. The lines are written out by hand
 * and are not built from the handler's map, so a new subcommand appears here only if a line is
 * added.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class CellHelpCommand extends CommandExecutor {

    public CellHelpCommand(){
        setCommand("help");
        setLength(1);
        setBoth();
        setPermission("jetsprisoncells.admin.help");
        setUsage("/prisoncells help");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
            sender.sendMessage(ChatColor.GREEN + "/prisoncells help" + ChatColor.AQUA +  "- Displays this message");
            // AddDoorCommand works out the other half from whichever half the player targets.
            sender.sendMessage(ChatColor.GREEN + "/prisoncells adddor <cell>" + ChatColor.AQUA + "- Adds a door that you are looking at for a particular cell (PLEASE LOOK AT THE TOP OF THE DOOR)");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells removedoor <cell>" + ChatColor.AQUA +  "- Removes the door for the cell you are looking at");
            // The remove-sign line shows no cell argument.
            sender.sendMessage(ChatColor.GREEN + "/prisoncells removesign" + ChatColor.AQUA + "- Removes the sign you are looking at" );
            sender.sendMessage(ChatColor.GREEN + "/prisoncells removehome <cell>" + ChatColor.AQUA + "- Removes the home location for the cell");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells sethome <cell>" + ChatColor.AQUA + "- Adds the home location for the cell" );
            sender.sendMessage(ChatColor.GREEN + "/prisoncells home" + ChatColor.AQUA + "- Adds the home location for the cell" );
            sender.sendMessage(ChatColor.GREEN + "/prisoncells setprice <price> <cell>" + ChatColor.AQUA  + "- Sets a price for a particular cell");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells setrental <price> <cell>" + ChatColor.AQUA  + "- Sets a rental price for a particular cell");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells delete <cell>" + ChatColor.AQUA + "- Deletes a cell");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells reload" + ChatColor.AQUA + "- Reloads the plugins configuration" );
            // Schematic takes a mode word at args[1] and the cell name after it.
            sender.sendMessage(ChatColor.GREEN + "/prisoncells schematic <save/delete/rollback> <cell>" + ChatColor.AQUA+ "- Save the schematic of the cell / delete all blocks when the cell is reset / rollback to the saved state"  );
            // The three reset modes are given by the words default, clear and rollback, followed
            // by the cell name.
            sender.sendMessage(ChatColor.GREEN + "/prisoncells resettype <default/clear/rollback> <cell>" + ChatColor.AQUA + "- The cell does nothing when it resets / Clears the cell of all blocks / rollback to the schematic saved" );
            sender.sendMessage(ChatColor.GREEN + "/prisoncells create <cell>" + ChatColor.AQUA + "- Creates a cell with the specified name");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells wand" + ChatColor.AQUA + "- Get access to the cell wand");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells list" + ChatColor.AQUA + "- Lists all cells");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells evict <cell>" + ChatColor.AQUA + "- Removes all players from a cell and resets the cell ready to be claimed");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells rename <oldcellname> <newcellname>" + ChatColor.AQUA + "- Renames a cell to a new name");
            // The literal word null, in any case, clears the permission; CellSetPermissionCommand
            // turns it into a Java null.
            sender.sendMessage(ChatColor.GREEN + "/prisoncells setpermisison <permission>/null <cellname>" + ChatColor.AQUA + "- Sets a permission to rent a cell, use null to remove");
            sender.sendMessage(ChatColor.GREEN + "/prisoncells evictuser <user> <cell>" + ChatColor.AQUA + "- Sets a permission to rent a cell");
            // The word auto picks the first unowned cell found. Days must parse as a whole number,
            // or the usage is shown.
            sender.sendMessage(ChatColor.GREEN + "/prisoncells setowner <user> <days> <cell/auto>" + ChatColor.AQUA + "- Assigns a player a cell (use auto for automatic assign)");


    }
}
