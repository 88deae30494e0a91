/*
 * Gives the player a stick named and described as the cell selection tool, then confirms with the
 * configured wand message. The lore tells the player to mark two corners with a left click and a
 * right click and then run createcell.
 */
package me.jet315.prisoncells.commands.admin;

import java.util.ArrayList;
import java.util.List;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.commands.CommandExecutor;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WandCommand extends CommandExecutor {

	public WandCommand(){
		setCommand("wand");
		setPermission("jetsprisoncells.admin.wand");
		setLength(1);
		setPlayer();
		setUsage("/prisoncells wand");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// A new one-item stick is built on every call, so running the command twice gives two
		// wands.
		ItemStack wand = new ItemStack(Material.STICK);
		ItemMeta wandMeta = wand.getItemMeta();
		wandMeta.setDisplayName(ChatColor.GREEN+"Cell Selection Tool");
		List<String> itemLore = new ArrayList<>();
		itemLore.add(" ");
		itemLore.add(ChatColor.GRAY+"(Left-Click to select point #1)");
		itemLore.add(ChatColor.GRAY+"(Right-Click to select point #2)");
		itemLore.add(ChatColor.GRAY+"Then, use /prisoncells createcell <name> ");
		// The lore is set on the meta object and the meta is written back with setItemMeta,
		// because changes to the meta do not reach the stack until then.
		wandMeta.setLore(itemLore);
		wand.setItemMeta(wandMeta);
		((Player) sender).getInventory().addItem(wand);
		sender.sendMessage(JetsPrisonCells.getInstance().getMessages().getWandGiveMessage()
				.replaceAll("%PREFIX%", JetsPrisonCells.getInstance().getProperties().getPluginPrefix()));
	}
}
