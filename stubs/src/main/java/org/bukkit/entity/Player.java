// Stand-in for the Bukkit API's Player (Minecraft 1.13.2): an online player whose messages are printed
// as "[NAME] text" without colour codes. An op holds every node; anyone else the nodes granted to
// them and those whose plugin.yml default lets them.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.InventoryHolder;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer, InventoryHolder {

    private final boolean op;
    private final Set<String> grants = new HashSet<>();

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
        return op || grants.contains(name) || Bukkit.getServer().hasDefaultPermission(name, false);
    }

    public void grantPermission(String name) {
        grants.add(name);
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
