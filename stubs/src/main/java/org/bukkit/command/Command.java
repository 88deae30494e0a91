// Stand-in for the Bukkit API's Command (Minecraft 1.13.2).
package org.bukkit.command;

public class Command {

    private final String name;

    public Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
