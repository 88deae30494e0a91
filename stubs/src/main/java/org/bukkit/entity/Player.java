// Stand-in for the Bukkit API's Player (Minecraft 1.13.2): an online player whose messages are printed
// as "[NAME] text" without colour codes. A node set for the player decides; else an op holds every
// node, anyone else those whose plugin.yml default lets them.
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
    private final Map<String, Boolean> permissions = new HashMap<>();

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
        Boolean set = permissions.get(name);
        return set != null ? set : op || Bukkit.getServer().hasDefaultPermission(name, false);
    }

    /**
     * Grants a node, or with value false takes it away, over op and the plugin.yml default, as a
     * permission attachment does.
     */
    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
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
