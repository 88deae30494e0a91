// Stand-in for the Bukkit API's Server (Minecraft 1.13.2), and the plain server behind it: one world,
// the players who joined (remembered in the server folder's usercache.json), plugins, scheduler,
// services and command dispatch. The world is kept in the folder's world/blocks.json between starts.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final World world = new World("world");
    private final Map<UUID, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ItemFactory itemFactory = new ItemFactory();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Thread mainThread = Thread.currentThread();
    private final File userCache;
    private final File worldFile;
    private final Map<UUID, String> knownNames = new LinkedHashMap<>();

    /**
     * A server in serverFolder; the players who joined there before are known by name again, as
     * Minecraft keeps them in usercache.json.
     */
    public Server(File serverFolder) {
        userCache = new File(serverFolder, "usercache.json");
        worldFile = new File(serverFolder, "world" + File.separator + "blocks.json");
        world.load(worldFile);
        if (userCache.isFile()) {
            try {
                String json = new String(Files.readAllBytes(userCache.toPath()), StandardCharsets.UTF_8);
                for (JsonElement entry : JsonParser.parseString(json).getAsJsonArray()) {
                    JsonObject user = entry.getAsJsonObject();
                    knownNames.put(UUID.fromString(user.get("uuid").getAsString()), user.get("name").getAsString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public String getIp() {
        return "";
    }

    public int getPort() {
        return 25565;
    }

    public String getName() {
        return "StandInServer";
    }

    public String getShutdownMessage() {
        return "Server closed";
    }

    public String getVersion() {
        return "stand-in (MC: 1.13.2)";
    }

    public boolean getOnlineMode() {
        return false;
    }

    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * The world players join; the server has no other.
     */
    public World getMainWorld() {
        return world;
    }

    /**
     * Saves the world to the server folder, as a server does when it stops.
     */
    public void saveWorld() {
        world.save(worldFile);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Adds a player under the UUID an offline-mode server gives that name.
     */
    public Player addPlayer(String name, boolean op) {
        Player player = new Player(name, offlineUUID(name), op, world.getSpawnLocation());
        players.put(player.getUniqueId(), player);
        knownNames.put(player.getUniqueId(), name);
        JsonArray users = new JsonArray();
        for (Map.Entry<UUID, String> known : knownNames.entrySet()) {
            JsonObject user = new JsonObject();
            user.addProperty("name", known.getValue());
            user.addProperty("uuid", known.getKey().toString());
            users.add(user);
        }
        try {
            userCache.getParentFile().mkdirs();
            Files.write(userCache.toPath(), users.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return player;
    }

    public Player getPlayer(String name) {
        for (Player player : players.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    /**
     * Everyone who joined stays online, so a player online is a Player; any other name gets a
     * player that is offline.
     */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayer(name);
        return player != null ? player : new UnknownPlayer(offlineUUID(name), name);
    }

    /**
     * A player who is not online has the name they last joined with, or none if they never did.
     */
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player player = players.get(uuid);
        return player != null ? player : new UnknownPlayer(uuid, knownNames.get(uuid));
    }

    /**
     * Every player who has joined this server folder, online or not.
     */
    public OfflinePlayer[] getOfflinePlayers() {
        ArrayList<OfflinePlayer> known = new ArrayList<>();
        for (UUID uuid : knownNames.keySet()) {
            known.add(getOfflinePlayer(uuid));
        }
        return known.toArray(new OfflinePlayer[0]);
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }

    /**
     * Bukkit's rule for a node nobody granted: the default its plugin.yml declares, else ops only.
     */
    public boolean hasDefaultPermission(String node, boolean op) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            String def = plugin.getDescription().getPermissionDefaults().get(node);
            if (def != null) {
                def = def.toLowerCase().replace("_", " ");
                return def.equals("true") || (def.equals("op") && op) || (def.equals("not op") && !op);
            }
        }
        return op;
    }

    /**
     * Runs a command line (without its leading slash) for a sender through the command of an
     * enabled plugin whose name or alias matches the first word.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        String label = parts[0].toLowerCase();
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.isEnabled() ? plugin.getCommand(label) : null;
            if (command != null) {
                try {
                    return command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(parts, 1, parts.length));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
                    return false;
                }
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    private static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static final class UnknownPlayer implements OfflinePlayer {
        private final UUID uuid;
        private final String name;

        private UnknownPlayer(UUID uuid, String name) {
            this.uuid = uuid;
            this.name = name;
        }

        @Override
        public UUID getUniqueId() {
            return uuid;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isOnline() {
            return false;
        }
    }
}
