/*
 * Admin subcommand that reloads the plugin configuration and reports how long the reload took, in
 * milliseconds.
 */
package me.jet315.prisoncells.commands.admin;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends CommandExecutor {

    public ReloadCommand(){
        setCommand("reload");
        setLength(1);
        setBoth();
        setPermission("jetsprisoncells.admin.reload");
        setUsage("/prisoncells reload");

    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        // The elapsed time is wall-clock milliseconds around reloadConfiguration alone; the reply
        // is built after the reload, so its text and prefix come from the configuration as it
        // stands after reloading.
        long startTime = System.currentTimeMillis();
        JetsPrisonCells.getInstance().reloadConfiguration();
        sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getReloadMessage()
                .replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix())
                .replaceAll("%TIME%", String.valueOf(System.currentTimeMillis()-startTime)));
    }
}
