// Stand-in for the Bukkit API's PluginCommand (Minecraft 1.13.2): a command a plugin.yml declares,
// run by its executor (the plugin itself until one is set).
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor owner) {
        super(name);
        this.executor = owner;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
