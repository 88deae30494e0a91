/*
 * Admin subcommand that unregisters the sign the player is looking at. It finds the first non-air
 * block within 10 blocks along the line of sight and requires that block's state to be a Sign. It
 * then removes that location as a stat holder from every cell.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.BlockIterator;

public class RemoveSignCommand extends CommandExecutor {

    public RemoveSignCommand(){
        setCommand("removesign");
        setPermission("jetsprisoncells.admin.addsign");
        setLength(1);
        setPlayer();
        setUsage("/prisoncells removesign");
    }
    @Override
    @SuppressWarnings("deprecation")
	public void execute(CommandSender sender, String[] args) {

        // This is the same sight trace as the door removal: air is skipped and the loop stops at
        // the first other block, or at the farthest one if all are air.
        BlockIterator iterator = new BlockIterator((LivingEntity) sender, 10);
        Block lastBlock = iterator.next();
        while( iterator.hasNext()){
            lastBlock = iterator.next();
            if( lastBlock.getType() == Material.AIR){
                continue;
            }
            break;
        }
        // Here the block state itself is tested as a Sign, not its MaterialData as in the door
        // command.
        if(!(lastBlock.getState() instanceof Sign)){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellSignNotFound()
                    .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
            return;
        }


        // No cell name is given, so every cell is asked to drop the location, including cells that
        // never held it.
        for(Cell cell : JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()){
            cell.removeStatHolder(lastBlock.getLocation());
        }
        sender.sendMessage(ChatColor.GREEN + "Cell sign removed!"
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));

    }
}
