// Stand-in for the Bukkit API's PlayerInteractAtEntityEvent (Minecraft 1.13.2): the click at a point
// on an entity, fired before the plain PlayerInteractEntityEvent and with listeners of its own.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {

    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity) {
        super(who, clickedEntity);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }
}
