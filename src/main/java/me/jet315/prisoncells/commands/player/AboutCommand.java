/*
 * Answers the about subcommand with two chat lines read from the plugin description: name and
 * version, then the authors. Console and players may both run it, and the subcommand name alone is
 * enough.
 */
package me.jet315.prisoncells.commands.player;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Tells the sender the plugin's name, version and authors, as given in plugin.yml.
 */
public class AboutCommand extends CommandExecutor {

    public AboutCommand(){
        setCommand("about");
        setLength(1);
        setBoth();
        setUsage("/prisoncells about");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        sender.sendMessage(ChatColor.GREEN + JetsPrisonCells.getInstance().getDescription().getName()
                + ChatColor.AQUA + " version " + JetsPrisonCells.getInstance().getDescription().getVersion());
        // String.join separates the authors with commas, so an empty author list leaves only the
        // label.
        sender.sendMessage(ChatColor.GREEN + "Authors: " + ChatColor.AQUA
                + String.join(", ", JetsPrisonCells.getInstance().getDescription().getAuthors()));
    }
}
