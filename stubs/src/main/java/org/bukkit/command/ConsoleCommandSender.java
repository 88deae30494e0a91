// Stand-in for the Bukkit API's ConsoleCommandSender (Minecraft 1.13.2): holds every node; what it is
// sent is printed as "[CONSOLE] text" without colour codes.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
