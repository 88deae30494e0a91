/*
 * Teleports a player to one of the cells recorded in their CellUser. A cell is picked from that
 * user's cell map, it must have a home location, and the player needs the tp permission. With a
 * positive cooldown and no bypass permission, a once-a-second timer waits and stops on logout or
 * on leaving the block column; otherwise the teleport happens at once.
 */
package me.jet315.prisoncells.commands.player;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;
import me.jet315.prisoncells.properties.Messages;
import me.jet315.prisoncells.properties.Properties;
import me.jet315.prisoncells.users.CellUser;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CellHome extends CommandExecutor {

    private String userID = "000000";

    public CellHome(){
        setCommand("home");
        setLength(1);
        setPlayer();
        setUsage("/jetsprisoncells home");
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void execute(CommandSender sender, String[] args) {
        final Player p = (Player) sender;
        Properties properties = JetsPrisonCells.getInstance().getProperties();
        Messages messages = JetsPrisonCells.getInstance().getMessages();
        // A player with no CellUser gets the same no-home message as one whose cell map yields no
        // cell.
        CellUser cellUser = JetsPrisonCells.getInstance().getPlayerManager().getCellUser(p.getUniqueId());
        //Can't /home without a cell
        Cell finalCell= null;
        if(cellUser==null){
            p.sendMessage(messages.getCellCommandHomeNoHome()
                          .replaceAll("%PREFIX%", properties.getPluginPrefix()));
            return;
        }
        String cellName = null;
        // The name is optional; without it cellName stays null, and equalsIgnoreCase(null) is
        // false, so only the rank rules below decide.
        if(args.length>=2){
            cellName = args[1].toLowerCase();
        }
        //A cell named in the command wins, then a priority 0 rank, then any cell
        for (Cell cell : cellUser.getCells().keySet()) {
            if (cell.getCellName().equalsIgnoreCase(cellName)) {
                finalCell =cell;
                break;
            } else if (cellUser.getCells().get(cell).getPriority() == 0) {
                finalCell =cell;
            } else {
                if (finalCell == null) {
                    finalCell = cell;
                }
            }
        }

        if(finalCell==null) {
            p.sendMessage(messages.getCellCommandHomeNoHome()
                          .replaceAll("%PREFIX%", properties.getPluginPrefix()));
            return;
        }

        final Cell targetCell = finalCell;
        Location tpLocation = targetCell.getHomeLocation();
        if(tpLocation==null){
            p.sendMessage(messages.getHomeTeleportNotSetup()
                          .replaceAll("%PREFIX%", properties.getPluginPrefix())
                          .replaceAll("%CELL%", targetCell.getCellName()));
            return;

        }
        // The permission is checked only after a cell with a home is found, so the denial message
        // can name that cell.
        if(!p.hasPermission("jetsprisoncells.player.tp")){
            p.sendMessage(messages.getHomeTeleportNoPermission()
                          .replaceAll("%PREFIX%", properties.getPluginPrefix())
                          .replaceAll("%CELL%", targetCell.getCellName()));
            return;
        }
        //do we have to delay the TP?
        if(properties.getTeleportCooldown()>0 && !p.hasPermission("jetsprisoncells.admin.bypass")){
            p.sendMessage(messages.getHomeTeleportMessage()
                          .replaceAll("%PREFIX%", properties.getPluginPrefix())
                          .replaceAll("%CELL%", targetCell.getCellName())
                          .replaceAll("%TIMEOUT%", String.valueOf(properties.getTeleportCooldown())));
            new BukkitRunnable() {
                int counter = properties.getTeleportCooldown();
                Location lastLoc = p.getPlayer().getLocation();

                @Override
                public void run() {
                    // The counter drops first: with a cooldown of 2, the runs at 1 and 2 seconds
                    // see 1 and 0, and the teleport happens on the second run.
                    counter--;
                    if(!p.isOnline()){
                        cancel();
                        return;
                    }
                    // lastLoc is captured when the task is built, so any change of block X or Z
                    // since the command cancels the teleport, while a change of height does not.
                    if(lastLoc.getBlockX()!=p.getLocation().getBlockX() || lastLoc.getBlockZ() != p.getLocation().getBlockZ()){
                        p.sendMessage(messages.getHomeTeleportCancel()
                                      .replaceAll("%PREFIX%", properties.getPluginPrefix())
                                      .replaceAll("%CELL%", targetCell.getCellName()));
                        cancel();
                        return;
                    }
                    if (counter <= 0) {
                        // getHomeLocation is read again here instead of using tpLocation, so a
                        // home changed during the wait takes effect.
                        p.teleport(targetCell.getHomeLocation());
                        p.sendMessage(messages.getHomeTeleportMessage()
                                      .replaceAll("%PREFIX%", properties.getPluginPrefix())
                                      .replaceAll("%CELL%", targetCell.getCellName()));
                        cancel();
                    }
                }
            }.runTaskTimer(JetsPrisonCells.getInstance(),20,20);

        }else{
            p.sendMessage(messages.getHomeTeleportMessage()
                          .replaceAll("%PREFIX%", properties.getPluginPrefix())
                          .replaceAll("%CELL%", targetCell.getCellName()));
            p.teleport(tpLocation);
        }
    }
}
