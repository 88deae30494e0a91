/*
 * Routes the /prisoncells command to subcommand executors kept in a map keyed by lower-case name.
 * The constructor fills the map once. onCommand picks an executor from the first argument and
 * applies its permission, sender-type and minimum-length rules in that order. It then passes the
 * full argument array, so inside each executor args[0] is still the subcommand word. With no
 * arguments, a player without the bypass permission is sent to their single cell's GUI or told
 * they have none or several, while a bypass holder gets the help listing. Every path returns true,
 * so Bukkit never prints the plugin.yml usage text.
 */
package me.jet315.prisoncells.commands;

import java.util.HashMap;
import java.util.Map;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.admin.AddDoorCommand;
import me.jet315.prisoncells.commands.admin.AddSignCommand;
import me.jet315.prisoncells.commands.admin.CellHelpCommand;
import me.jet315.prisoncells.commands.admin.CellRenameCommand;
import me.jet315.prisoncells.commands.admin.CellSetOwnerCommand;
import me.jet315.prisoncells.commands.admin.CellSetPermissionCommand;
import me.jet315.prisoncells.commands.admin.CellSetPriceCommand;
import me.jet315.prisoncells.commands.admin.CellSetRentalCommand;
import me.jet315.prisoncells.commands.admin.CellsList;
import me.jet315.prisoncells.commands.admin.CreateCommand;
import me.jet315.prisoncells.commands.admin.DeleteCommand;
import me.jet315.prisoncells.commands.admin.EvictCommand;
import me.jet315.prisoncells.commands.admin.EvictUserCommand;
import me.jet315.prisoncells.commands.admin.ReloadCommand;
import me.jet315.prisoncells.commands.admin.RemoveDoorCommand;
import me.jet315.prisoncells.commands.admin.RemoveHomeLocation;
import me.jet315.prisoncells.commands.admin.RemoveSignCommand;
import me.jet315.prisoncells.commands.admin.SchematicCommand;
import me.jet315.prisoncells.commands.admin.SetHomeLocation;
import me.jet315.prisoncells.commands.admin.SetResetTypeCommand;
import me.jet315.prisoncells.commands.admin.WandCommand;
import me.jet315.prisoncells.commands.player.AboutCommand;
import me.jet315.prisoncells.commands.player.CellAuto;
import me.jet315.prisoncells.commands.player.CellHome;
import me.jet315.prisoncells.commands.player.CellPanel;
import me.jet315.prisoncells.gui.InventoryType;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.CellUser;
import me.jet315.prisoncells.users.permissions.CellPermission;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements org.bukkit.command.CommandExecutor {

    /**
     * Values are this plugin's own CommandExecutor base type, not Bukkit's interface of the same
     * simple name, which is why the class header names Bukkit's interface in full. Lookups
     * lower-case args[0], so users can type subcommands in any case.
     */
    private Map<String, CommandExecutor> commands = new HashMap<>();

    public CommandHandler(){
        enable();
    }

    /**
     * Called from the constructor. Map.put replaces an existing key, so calling this again only
     * swaps in new executor instances under the same names.
     */
    public void enable(){
        commands.put("schematic", new SchematicCommand());
        commands.put("wand", new WandCommand());
        commands.put("create", new CreateCommand());
        commands.put("reload", new ReloadCommand());
        commands.put("delete", new DeleteCommand());
        commands.put("adddoor", new AddDoorCommand());
        commands.put("removedoor", new RemoveDoorCommand());
        commands.put("addsign", new AddSignCommand());
        commands.put("removesign", new RemoveSignCommand());
        commands.put("sethome", new SetHomeLocation());
        commands.put("removehome", new RemoveHomeLocation());
        commands.put("panel", new CellPanel());
        commands.put("help", new CellHelpCommand());
        commands.put("about", new AboutCommand());
        commands.put("home", new CellHome());
        commands.put("setprice", new CellSetPriceCommand());
        commands.put("setrental", new CellSetRentalCommand());
        commands.put("resettype", new SetResetTypeCommand());
        commands.put("auto", new CellAuto());
        commands.put("list", new CellsList());
        commands.put("evict", new EvictCommand());
        commands.put("evictuser", new EvictUserCommand());
        commands.put("rename", new CellRenameCommand());
        commands.put("setpermission", new CellSetPermissionCommand());
        commands.put("setowner", new CellSetOwnerCommand());

    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
        // If this executor is bound to any other command name, nothing happens and the call still
        // returns true.
        if(cmd.getName().equalsIgnoreCase("prisoncells")){
            if(args.length == 0){
                // A console sender without the bypass permission gets no message but still returns
                // true below.
                if(!sender.hasPermission("jetsprisoncells.admin.bypass")) {
                    if(sender instanceof Player) {
                        Player p = (Player) sender;
                        // Expects the player manager to hold a CellUser for this online player's
                        // UUID.
                        CellUser cellUser = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(p.getUniqueId());
                        if (cellUser.getCells().size() == 0) {
                            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellCommand().replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
                        } else if (cellUser.getCells().size() > 1) {
                            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellCommandOwnMultipleCells().replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
                        } else {
                            // With exactly one cell, that single entry is taken, and its value is
                            // the player's rank in that cell. A null rank opens nothing. A rank
                            // with CELL_GUI gets the owner view; any other rank gets the visitor
                            // view.
                            Map.Entry<Cell, CellRank> cellEntry = cellUser.getCells().entrySet().iterator().next();
                            if (cellEntry.getValue() != null) {
                                if (cellEntry.getValue().hasPermission(CellPermission.CELL_GUI)) {
                                    p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p, InventoryType.OWNERVIEW, cellEntry.getKey()));
                                } else {
                                    p.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(p, InventoryType.VISITORVIEW, cellEntry.getKey()));
                                }
                            }
                        }
                    }
                    return true;
                } else {
                    // A bypass holder with no arguments is redirected to the help subcommand,
                    // which then goes through the normal checks below, including help's own
                    // permission.
                    args = new String[]{"help"};
                }
            }
            if(args[0] != null){
                String command = args[0].toLowerCase();
                // For example, "/prisoncells A12", where A12 is not a subcommand, becomes
                // {"panel", "A12"}, so the panel executor finds the cell name at args[1]. With two
                // or more arguments an unknown first word is not rewritten.
                if(args.length == 1) {
                    if (!commands.containsKey(command)) {
                        args = new String[]{"panel", args[0]};
                        command = "panel";
                    }
                }
                if(commands.containsKey(command)) {
                    CommandExecutor commandExecutor = commands.get(command);
                    // A sender lacking the permission gets no message at all. A null permission
                    // lets anyone through.
                    if (commandExecutor.getPermission() != null) {
                        if (!sender.hasPermission(commandExecutor.getPermission())) {
                            return true;
                        }
                    }
                    // When isBoth is set, both sender-type checks are skipped. A sender that is
                    // neither a Player nor a ConsoleCommandSender passes both checks.
                    if (!commandExecutor.isBoth()) {
                        if (commandExecutor.isConsole() && (sender instanceof Player)) {

                            sender.sendMessage(ChatColor.RED + "Only console can use that command!");
                            return true;
                        }
                        if (commandExecutor.isPlayer() && (sender instanceof ConsoleCommandSender)) {
                            sender.sendMessage(ChatColor.RED + "Only players can use that command!");
                            return true;
                        }
                    }
                    // getLength is the minimum argument count including the subcommand word. For
                    // example, adddoor has length 2, so "/prisoncells adddoor" with one argument
                    // prints the usage. The home executor is exempt from this check and receives
                    // whatever arguments arrived.
                    if(commandExecutor.getLength() > args.length && !commandExecutor.getCommand().equalsIgnoreCase("home")){
                        sender.sendMessage(ChatColor.RED + "Usage: " + commandExecutor.getUsage());
                        return true;
                    }
                    commandExecutor.execute(sender, args);
                    return true;
                }
            }
            // Reached for an unregistered subcommand with arguments, and when args[0] is null.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', JetsPrisonCells.getInstance().getProperties().getPluginPrefix() + "&cUnknown Command"));
        }
        return true;
    }
}
