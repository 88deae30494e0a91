// Stand-in for the Bukkit API's CommandSender (Minecraft 1.13.2).
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
