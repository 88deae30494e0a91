/*
 * Admin subcommand that manages a cell's saved schematic through three actions matched
 * case-insensitively. save has the player run the copy command, then after a delay saves the
 * schematic under the cell's name, records the player's position as the cell's schematic location
 * and switches the cell to the ROLLBACK reset type. rollback pastes the saved schematic back at
 * that recorded location, and delete removes it. Any other action is echoed back in an
 * unknown-action message. All schematic work goes through the shared SchematicManager instance.
 */
package me.jet315.prisoncells.commands.admin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.reset.ResetType;
import me.jet315.prisoncells.commands.CommandExecutor;
import me.jet315.prisoncells.schematic.SchematicManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class SchematicCommand extends CommandExecutor {

    public SchematicCommand(){
        setCommand("schematic");
        setPermission("jetsprisoncells.admin.schematic");
        setLength(3);
        setPlayer();
        setUsage("/prisoncells schematic <save/delete/rollback> <cell>");
    }

    private ArrayList<UUID> list = new ArrayList<>();

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Following the usage, args[1] is the action and args[2] the cell name; the cell must
        // exist before any action runs, so an unknown cell is reported even for an unknown action.
        String cellname = args[2];
        if(!JetsPrisonCells.getInstance().getCellManager().getCellHashMap().containsKey(cellname)){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }

        final Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname);

        String action = args[1];

        final SchematicManager schematicManager = SchematicManager.getInstance(JetsPrisonCells.getInstance());

        if(action.equalsIgnoreCase("save")){
            ((Player)sender).performCommand("/copy");
            sender.sendMessage(JetsPrisonCells.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Saving schematic.. Please wait..");
            // The save runs 60 ticks later, about 3 seconds at the normal 20 ticks per second, as
            // a scheduled task; sender, cell, cellname and schematicManager are captured by the
            // anonymous Runnable, which is why cell and schematicManager are final.
            Bukkit.getScheduler().runTaskLater(JetsPrisonCells.getInstance(), new Runnable() {
                @Override
                public void run() {
                    // A false result ends the task with the schematic-invalid message and leaves
                    // the cell's schematic location and reset type unchanged.
                    if(!schematicManager.saveSchematic(((Player) sender),cell.getCellName())){
                        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellRegionSchematicInvalid()
                                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                                .replaceAll("%CELL%", cellname));
                        return;
                    }
                    // The player's position when the delayed save runs, not when the command was
                    // typed, becomes the point that rollback later pastes at.
                    cell.setSchematicLocation(((Player) sender).getLocation());
                    sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellSchematicSaved()
                            .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                            .replaceAll("%CELL%", cellname));
                    // Setting ROLLBACK last means only a successful save switches the cell to this
                    // reset type.
                    JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname).setResetType(ResetType.ROLLBACK);
                }
            },60);
        }else if(action.equalsIgnoreCase("rollback")){
            try {
                // A false return is turned into an IOException so that a failed paste and a thrown
                // IOException share one handler: a stack trace on standard error and a fixed error
                // text to the sender.
                if(!schematicManager.pasteSchematic(cell.getCellName(), cell.getSchematicLocation())){
                    throw new IOException("No schematic of cell " + cell.getCellName() + " was pasted");
                }
            } catch (IOException e) {
                e.printStackTrace();
                sender.sendMessage("Error occurred, does a schematic exist to rollback to..?");
                return;
            }
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellSchematicRollback()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
        }else if(action.equalsIgnoreCase("delete")){
            // The schematic is deleted by the cell's name; the cell's reset type and schematic
            // location are not changed here.
            schematicManager.deleteSchem(cell.getCellName());
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellSchematicDelete()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
        }else {
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellSchematicUnknownCommand()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%ACTION%", action));

        }


    }
}
