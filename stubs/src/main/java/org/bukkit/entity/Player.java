// Stand-in for the Bukkit API's Player (Minecraft 1.13.2): an online player whose messages are printed
// as "[NAME] text" without colour codes. An op holds every node; anyone else the nodes granted to
// them and those whose plugin.yml default lets them, less the nodes set to false for them.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryHolder;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer, InventoryHolder {

    private final boolean op;
    private final Map<String, Boolean> grants = new HashMap<>();

    public Player(String name, UUID uniqueId, boolean op, Location location) {
        super(name, uniqueId, location);
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String name) {
        Boolean set = grants.get(name);
        return set != null ? set : op || Bukkit.getServer().hasDefaultPermission(name, false);
    }

    public void grantPermission(String name) {
        grants.put(name, true);
    }

    /**
     * Sets the node to false for this player, over op and the plugin.yml default, as a permission
     * attachment does.
     */
    public void denyPermission(String name) {
        grants.put(name, false);
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    public Player getPlayer() {
        return this;
    }

    public boolean isSneaking() {
        return false;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }
}
