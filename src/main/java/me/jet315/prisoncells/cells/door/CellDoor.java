package me.jet315.prisoncells.cells.door;

import me.jet315.prisoncells.cells.Cell;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.material.Door;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Openable;

public class CellDoor {

    private Cell cell;

    private Location topLoc;
    private Location bottomLoc;

    public CellDoor(Cell cell, Location topLoc, Location bottomLoc){
        this.cell = cell;
        this.topLoc = topLoc;
        this.bottomLoc = bottomLoc;
    }

    /**
     * Reads the top block if it is a door, otherwise the bottom one. It then steps down one block
     * if that is also a door, so the lower half is read. A door that is no longer there is closed.
     */
    public boolean isOpen(){

        BlockState state = topLoc.getBlock().getState();
        if(!(state.getData() instanceof Door)) {
            state = bottomLoc.getBlock().getState();
        }

        //If the block below is also part of the door, read the state from there
        if(state.getBlock().getRelative(BlockFace.DOWN).getState().getData() instanceof Door ){
            state = state.getBlock().getRelative(BlockFace.DOWN).getState();
        }


        return state.getData() instanceof Openable && ((Openable)state.getData()).isOpen();
    }

    /**
     * Starts at the bottom location and walks down while the block below is Openable, up to three
     * steps. Only the lowest block reached is changed.
     */
    public void setOpen(boolean open){
        BlockState state = null;
        for(int i = 0; i < 4; i++){
            if(state == null){
                state = this.getBottomLoc().getBlock().getState();
            }else {

                if(state.getBlock().getRelative(BlockFace.DOWN).getState().getData() instanceof  Openable){
                    state = state.getBlock().getRelative(BlockFace.DOWN).getState();
                }else{
                    break;
                }

            }
        }

        if(state.getData() instanceof Openable) {

            Openable openable = (Openable) state.getData();
            openable.setOpen(open);
            state.setData((MaterialData)openable);
            // Forced update with physics, so the change applies even if the block type differs
            // from the stored state.
            state.update(true,true);

        }
    }

    private void sortDoor(){
    }

    public Location getTopLoc() {
        return topLoc;
    }

    public Location getBottomLoc() {
        return bottomLoc;
    }
}
