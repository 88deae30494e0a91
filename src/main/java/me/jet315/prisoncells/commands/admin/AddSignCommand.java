/*
 * Attaches the sign a player is looking at to a named cell as a stat holder. It checks the cell
 * first, then finds the targeted block the same way as door registration: the first non-air block
 * within ten blocks of the line of sight, or the last block walked if there is none. It asks every
 * cell, including the target, to drop any stat holder at that location, and only then adds a new
 * SignStat for this cell.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.cells.stat.SignStat;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.util.BlockIterator;

public class AddSignCommand extends CommandExecutor {

    public AddSignCommand(){
        setCommand("addsign");
        setPermission("jetsprisoncells.admin.addsign");
        setLength(2);
        setPlayer();
        setUsage("/prisoncells addsign <cellname>");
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
        // The cast relies on setPlayer(), because the handler only lets players reach this
        // executor.
        LivingEntity player =  (LivingEntity) sender;
        BlockIterator blockIterator = new BlockIterator(player, 10);
        Block block = blockIterator.next();
        while (blockIterator.hasNext()){
            block = blockIterator.next();
            if(block.getType()!= Material.AIR){
                break;
            }

        }
        // This tests the BlockState itself, unlike the door command, which tests the block's
        // MaterialData.
        if(!(block.getState() instanceof Sign)){
            sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellSignNotFound().
                    replaceAll("%PREFIX%",JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                    replaceAll("%CELL%",cellName));

            return;
        }
        // This runs before addStatHolder, so the target cell's own entry at this location is
        // cleared too and then replaced.
        for(Cell checkCell :  JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values() ){
            checkCell.removeStatHolder(block.getLocation());
        }

        cell.addStatHolder(new SignStat(cell, block.getLocation()));

        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getCellSignAdded().
                replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()).
                replaceAll("%CELL%", cellName));
    }
}
