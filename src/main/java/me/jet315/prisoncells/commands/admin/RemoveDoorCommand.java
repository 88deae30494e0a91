/*
 * Admin subcommand that unregisters a door from a named cell by tracing the player's line of
 * sight. It walks up to 10 blocks along where the player is looking and stops at the first block
 * that is not air. It checks that this block is a door, then passes its location to the cell for
 * removal.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.material.Door;
import org.bukkit.util.BlockIterator;

public class RemoveDoorCommand extends CommandExecutor{

    public RemoveDoorCommand(){
        setCommand("removedoor");
        setPermission("jetsprisoncells.admin.adddoor");
        setLength(2);
        setPlayer();
        setUsage("/prisoncells removedoor <cellname>");
    }

    @Override
    @SuppressWarnings("deprecation")
	public void execute(CommandSender sender, String[] args) {

        String cellname = args[1];
        Cell cell = JetsPrisonCells.getInstance().getCellManager().getCellHashMap().get(cellname);

        if(cell == null){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoesNotExist()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }

        // BlockIterator follows the entity's eye direction for at most 10 blocks; the cast to
        // LivingEntity needs a living sender such as a player.
        BlockIterator iterator = new BlockIterator((LivingEntity) sender, 10);
        Block lastBlock = iterator.next();
        // Air is skipped and the loop breaks at the first other block; if everything in range is
        // air, lastBlock ends as the farthest block, which then fails the door test. Example: air
        // at distances 1 and 2 and a door at 3 stops on the door.
        while( iterator.hasNext()){
            lastBlock = iterator.next();
            if( lastBlock.getType() == Material.AIR){
                continue;
            }
            break;
        }
        // The door test reads the legacy MaterialData from getData(), which is why deprecation
        // warnings are suppressed on this method.
        if(!(lastBlock.getState().getData() instanceof Door)){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoorNotFound()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                    .replaceAll("%CELL%", cellname));
            return;
        }
        // Removal is keyed by this block's exact location, so the sight line must end on the block
        // position the cell holds for that door.
        cell.removeCellDoor(lastBlock.getLocation());
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellDoorRemoved()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%CELL%", cellname));
    }
}
