package me.jet315.prisoncells.commands;

import org.bukkit.command.CommandSender;

/**
 * Base of every subcommand. CommandHandler checks the permission, sender type and length set here
 * before it calls execute.
 */
public abstract class CommandExecutor {

    private String command;
    private String permission;
    private int length;
    private String usage;
    private boolean player;
    private boolean console;
    private boolean both;

    public abstract void execute(CommandSender sender, String[] args);

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Null when the subcommand is open to every sender.
     */
    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    /**
     * The minimum number of arguments, counting the subcommand name itself.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public boolean isPlayer() {
        return player;
    }

    /**
     * Only players may use the subcommand.
     */
    public void setPlayer() {
        this.player = true;
    }

    public boolean isConsole() {
        return console;
    }

    public boolean isBoth() {
        return both;
    }

    /**
     * Console and players may both use the subcommand.
     */
    public void setBoth() {
        this.both = true;
    }
}
