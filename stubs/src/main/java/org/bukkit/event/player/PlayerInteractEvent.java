// Stand-in for the Bukkit API's PlayerInteractEvent (Minecraft 1.13.2): as in Bukkit, it counts as
// cancelled while the use of the clicked block is denied.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Action action;
    private final Block blockClicked;
    /**
     * Starts at DEFAULT here; Bukkit starts it at ALLOW with a clicked block and DENY without, so
     * there a blockless event already counts as cancelled.
     */
    private Result useClickedBlock = Result.DEFAULT;
    private Result useItemInHand = Result.DEFAULT;

    public PlayerInteractEvent(Player who, Action action, Block clickedBlock) {
        super(who);
        this.action = action;
        this.blockClicked = clickedBlock;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return blockClicked;
    }

    public boolean hasBlock() {
        return blockClicked != null;
    }

    public void setUseInteractedBlock(Result useInteractedBlock) {
        this.useClickedBlock = useInteractedBlock;
    }

    public void setUseItemInHand(Result useItemInHand) {
        this.useItemInHand = useItemInHand;
    }

    @Override
    public boolean isCancelled() {
        return useClickedBlock == Result.DENY;
    }

    @Override
    public void setCancelled(boolean cancel) {
        setUseInteractedBlock(cancel ? Result.DENY : Result.DEFAULT);
        setUseItemInHand(cancel ? Result.DENY : Result.DEFAULT);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
