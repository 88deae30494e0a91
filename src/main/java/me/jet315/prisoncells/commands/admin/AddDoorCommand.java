/*
 * Registers the door a player is looking at as a door of a named cell. After confirming the cell
 * exists, it walks the player's line of sight for up to ten blocks and stops at the first block
 * that is not air. If that block's data is a door, it works out the locations of both halves and
 * hands them to the cell.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.material.Door;
import org.bukkit.util.BlockIterator;

public class AddDoorCommand extends CommandExecutor {

    public AddDoorCommand(){
        setCommand("adddoor");
        setPermission("jetsprisoncells.admin.adddoor");
        setLength(2);
        setPlayer();
        setUsage("/prisoncells adddoor <cellname>");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        String cellName = args[1];
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellName);
        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist().
                    replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                    replaceAll("%CELL%",cellName));
            return;
        }
        // The cast relies on setPlayer(), because the handler only lets players reach a
        // player-only executor.
        LivingEntity player =  (LivingEntity) sender;
        // If no non-air block lies within 10 blocks, block ends as the last block visited, and
        // that block then fails the Door check below. The first next() gives block a value even
        // when the loop does not run.
        BlockIterator blockIterator = new BlockIterator(player ,10);
        Block block = blockIterator.next();
        while (blockIterator.hasNext()){
            block = blockIterator.next();
            if(block.getType()!= Material.AIR){
                break;
            }

        }
        // Uses the legacy MaterialData API, where Door data reports which half of the door the
        // block is.
        if(!(block.getState().getData() instanceof Door)){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoorNotFound().
                    replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                    replaceAll("%CELL%",cellName));
            return;
        }
        Door door = ((Door) block.getState().getData());
        Location upper;
        Location lower;
        // Doors are two blocks tall. Looking at a top half at y=65 gives upper 65 and lower 64; a
        // bottom half at y=64 gives lower 64 and upper 65. Cloning keeps the two Locations as
        // separate objects.
        if(door.isTopHalf()){
            upper = block.getLocation();
            lower = upper.clone();
            lower.setY(lower.getY()-1);
        } else {
            lower = block.getLocation();
            upper = lower.clone();
            upper.setY(upper.getY()+1);
        }

        cell.addCellDoor(upper,lower);

        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoorAdded().
                replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                replaceAll("%CELL%", cellName));
    }
}
