/*
 * Gives a player a cell for a set number of days, from the console or in game. The cell is taken
 * by name, or with the word "auto" the first unowned cell found. Days are then parsed, and any
 * current ownership is cleared before the cell is claimed. The target player's CellUser is
 * fetched, or created and stored when the player has none. The cell is claimed with an expiry
 * timestamp, and both the player, if online, and the sender are told.
 */
package me.jet315.prisoncells.commands.admin;

import java.util.HashMap;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;
import me.jet315.prisoncells.properties.Messages;
import me.jet315.prisoncells.properties.Properties;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.CellUser;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CellSetOwnerCommand extends CommandExecutor {

    public CellSetOwnerCommand(){
        setCommand("setowner");
        setPermission("jetsprisoncells.admin.setowner");
        setLength(4);
        setBoth();
        setUsage("/prisoncells setowner <player> <days> <cell/auto>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        Properties properties = JetsPrisonCells.getInstance().getProperties();
        Messages messages = JetsPrisonCells.getInstance().getMessages();
        String cellName = args[3];
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellName);
        if(cell == null){
            // The name lookup runs first, so a real cell named "auto" is used by name and the
            // automatic choice is never made for it.
            if(!cellName.equalsIgnoreCase("auto")) {
                sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist().
                        replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                        replaceAll("%CELL%", cellName));
                return;
            } else {
                // The first unowned cell in the map's iteration order is taken.
                for(Cell checkCell : JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()){
                    if(!checkCell.isOwned()){
                        cell = checkCell;
                        break;
                    }
                }
                if(cell == null){
                    sender.sendMessage(messages.getCellAutoNoneFound().replaceAll("%PREFIX%", properties.getPluginPrefix()));
                    return;
                }
            }
        }

        // A non-numeric days value gets the usage before anything is changed.
        long days;
        try {
            days = Long.valueOf(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage(ChatColor.RED + "Usage: " + getUsage());
            return;
        }
        // An owned cell is set unclaimed before being claimed for the new user.
        if(cell.isOwned()){
            cell.setUnclaimed();
        }
        // The player is looked up by name through Bukkit, which also returns a result for a name
        // that has never joined the server.
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(args[1]);
        CellUser cellUser = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(offlinePlayer.getUniqueId());
        // An offline player with no cell has no record yet, so they get an empty one.
        if(cellUser == null){
            cellUser = new CellUser(offlinePlayer.getUniqueId(), new HashMap<Cell, CellRank>());
            JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().put(offlinePlayer.getUniqueId(), cellUser);
        }
        // Days are converted to milliseconds; for example, 2 days is 2 × 86,400,000 = 172,800,000
        // ms added to now.
        cell.setClaimed((System.currentTimeMillis() + (days*1000*60*60*24)), cellUser);
        // The cast to Player is only reached after isOnline() returns true.
        if(offlinePlayer.isOnline()){
            ((Player) offlinePlayer).sendMessage(messages.getClaimSuccessful()
                    .replaceAll("%PREFIX%", properties.getPluginPrefix())
                    .replaceAll("%CELL%", cell.getCellName()));
        }
        sender.sendMessage(properties.getPluginPrefix() + ChatColor.GREEN + "Given cell " + cell.getCellName() + " to the user " + offlinePlayer.getName());
    }
}
