/*
 * Admin subcommand that removes one player from one cell. It finds the cell, resolves the named
 * player first among online players and then as an offline player, and sets that player's rank for
 * the cell to null through their CellUser record.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class EvictUserCommand extends CommandExecutor {

    public EvictUserCommand(){
        setCommand("evictuser");
        setPermission("jetsprisoncells.admin.evictuser");
        setLength(3);
        setPlayer();
        setUsage("/prisoncells evictuser <user> <cell>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // Arguments follow the usage order, so args[1] is the player name and args[2] the cell
        // name; the cell is checked before the player is resolved.
        String cellname = args[2];
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname);

        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }

        OfflinePlayer playerToEvict;
        String playerName = args[1];

        // The online lookup comes first so a player on the server is found directly; the offline
        // lookup by name is the fallback for everyone else.
        playerToEvict = Bukkit.getPlayer(playerName);
        if(playerToEvict == null){
            playerToEvict = Bukkit.getOfflinePlayer(playerName);
            if(playerToEvict == null){
                sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getErrorOccurred()
                        .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                        .replaceAll("%CELL%", cellname));
                return;
            }
        }

        // The player's CellUser is fetched by UUID and given a null rank for this cell; the reply
        // reuses the member-removed message with only %PREFIX% and %CELL% filled in.
        JetsPrisonCells.getInstance().getPlayerManager().getCellUser(playerToEvict.getUniqueId()).setCellRank(cell, null);
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getMemberRemoveRemoved()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%CELL%", cellname));
    }
}
