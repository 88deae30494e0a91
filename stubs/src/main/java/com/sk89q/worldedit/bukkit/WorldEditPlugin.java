// Stand-in for the WorldEdit 7 plugin: each player's session, and the //pos1, //pos2 and //copy
// commands (the selection's corners at the player's block, and a copy of the selected blocks by their
// offset from the player's block).
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.session.ClipboardHolder;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {

    private final WorldEdit worldEdit = new WorldEdit();
    private final Map<UUID, LocalSession> sessions = new HashMap<>();

    public WorldEdit getWorldEdit() {
        return worldEdit;
    }

    public LocalSession getSession(Player player) {
        return sessions.computeIfAbsent(player.getUniqueId(), uuid -> new LocalSession());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command must be used by a player.");
            return true;
        }
        Player player = (Player) sender;
        LocalSession session = getSession(player);
        Location at = player.getLocation();
        BlockVector3 position = BlockVector3.at(at.getBlockX(), at.getBlockY(), at.getBlockZ());
        if (command.getName().equals("/pos1")) {
            session.setPos1(position);
            sender.sendMessage("First position set to (" + position.getX() + ", " + position.getY() + ", " + position.getZ() + ").");
        } else if (command.getName().equals("/pos2")) {
            session.setPos2(position);
            sender.sendMessage("Second position set to (" + position.getX() + ", " + position.getY() + ", " + position.getZ() + ").");
        } else if (session.getPos1() == null || session.getPos2() == null) {
            sender.sendMessage("Make a region selection first.");
        } else {
            BlockVector3 min = BlockVector3.at(Math.min(session.getPos1().getX(), session.getPos2().getX()),
                    Math.min(session.getPos1().getY(), session.getPos2().getY()), Math.min(session.getPos1().getZ(), session.getPos2().getZ()));
            BlockVector3 max = BlockVector3.at(Math.max(session.getPos1().getX(), session.getPos2().getX()),
                    Math.max(session.getPos1().getY(), session.getPos2().getY()), Math.max(session.getPos1().getZ(), session.getPos2().getZ()));
            Clipboard clipboard = new Clipboard();
            for (int x = min.getX(); x <= max.getX(); x++) {
                for (int y = min.getY(); y <= max.getY(); y++) {
                    for (int z = min.getZ(); z <= max.getZ(); z++) {
                        // Keeps only each block's Material at its offset from the player's block,
                        // whereas WorldEdit's clipboard holds full block states and entities
                        // around a stored origin.
                        clipboard.getBlocks().put(BlockVector3.at(x, y, z).subtract(position), at.getWorld().getBlockAt(x, y, z).getType());
                    }
                }
            }
            session.setClipboard(new ClipboardHolder(clipboard));
            sender.sendMessage(clipboard.getBlocks().size() + " block(s) were copied.");
        }
        return true;
    }
}
