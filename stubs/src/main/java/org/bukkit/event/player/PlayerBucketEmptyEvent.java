// Stand-in for the Bukkit API's PlayerBucketEmptyEvent (Minecraft 1.13.2).
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

/**
 * Holds only the clicked block; Bukkit's event also carries the clicked face, bucket and item.
 */
public class PlayerBucketEmptyEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Block blockClicked;
    private boolean cancelled;

    public PlayerBucketEmptyEvent(Player who, Block blockClicked) {
        super(who);
        this.blockClicked = blockClicked;
    }

    public Block getBlockClicked() {
        return blockClicked;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
