// The host program that plays the server for the plug-in: it starts a stand-in server with a working
// Vault economy and permission provider and the WorldEdit and PlaceholderAPI stand-ins, loads the
// plug-in through its plugin.yml and runs its real onEnable, then takes console lines, one action a
// line, until "stop" or the end of input.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {

    private final Server server;
    private final File pluginFile;
    private final File pluginsFolder;
    private final HostEconomy economy;
    private final PlaceholderAPIPlugin placeholderAPI = new PlaceholderAPIPlugin();
    private JavaPlugin plugin;

    /**
     * Starts the server in serverFolder (plugin data under serverFolder/plugins) with the plug-in
     * jar or classes folder pluginFile; without an economy, Vault provides only permissions.
     */
    public Main(File pluginFile, File serverFolder, boolean withEconomy) throws Exception {
        server = new Server(serverFolder);
        Bukkit.setServer(server);
        this.pluginFile = pluginFile;
        this.pluginsFolder = new File(serverFolder, "plugins");
        this.economy = withEconomy ? new HostEconomy() : null;
        if (economy != null) {
            server.getServicesManager().register(Economy.class, economy);
        }
        server.getServicesManager().register(Permission.class, new HostPermission());
        addStandIn(new WorldEditPlugin(), "WorldEdit", "7.2.0", Arrays.asList("/pos1", "/pos2", "/copy"));
        addStandIn(placeholderAPI, "PlaceholderAPI", "2.10.9", Collections.<String>emptyList());
        enablePlugin();
    }

    private void addStandIn(JavaPlugin standIn, String name, String version, List<String> commands) {
        server.getPluginManager().addPlugin(standIn, new PluginDescriptionFile(name, version, standIn.getClass().getName(), commands),
                new File(pluginsFolder, name));
        server.getPluginManager().enablePlugin(standIn);
    }

    private void enablePlugin() throws Exception {
        plugin = server.getPluginManager().loadPlugin(pluginFile, pluginsFolder);
        server.getPluginManager().enablePlugin(plugin);
    }

    /**
     * Runs one console line; false once the server has stopped.
     */
    public boolean exec(String line) throws Exception {
        String[] words = line.trim().split(" +");
        String verb = words[0].toLowerCase();
        if (verb.isEmpty() || verb.startsWith("#")) {
            return true;
        }
        switch (verb) {
            case "join":
                if (server.getPlayer(words[1]) != null) {
                    System.out.println(words[1] + " is already online");
                    return true;
                }
                // Fires only PlayerJoinEvent, without the pre-login and login events a real server
                // fires first, and prints a fixed join line instead of the event's join message.
                Player joined = server.addPlayer(words[1], words.length > 2 && words[2].equalsIgnoreCase("op"));
                server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
                System.out.println(joined.getName() + " joined the game");
                return true;
            case "do":
                CommandSender sender = words[1].equalsIgnoreCase("console") ? server.getConsoleSender() : player(words[1]);
                String command = rest(words, 2);
                // Goes straight to dispatchCommand, so no PlayerCommandPreprocessEvent fires as it
                // does on a real server when a player types a command.
                server.dispatchCommand(sender, command.startsWith("/") ? command.substring(1) : command);
                return true;
            case "chat":
                chat(player(words[1]), rest(words, 2));
                return true;
            case "tp":
                Player traveller = player(words[1]);
                if (words.length == 2) {
                    Location at = traveller.getLocation();
                    System.out.println(traveller.getName() + " is at " + at.getX() + " " + at.getY() + " " + at.getZ()
                            + " (yaw " + at.getYaw() + ", pitch " + at.getPitch() + ")");
                } else {
                    traveller.teleport(new Location(server.getMainWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]), words.length > 5 ? Float.parseFloat(words[5]) : 0,
                            words.length > 6 ? Float.parseFloat(words[6]) : 0));
                }
                return true;
            case "left":
            case "right":
                call(new PlayerInteractEvent(player(words[1]), verb.equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
                        block(words, 2)));
                return true;
            case "break":
                Block broken = block(words, 2);
                if (call(new BlockBreakEvent(broken, player(words[1])))) {
                    broken.setType(Material.AIR);
                }
                return true;
            case "place":
                Block placed = block(words, 2);
                Material material = Material.valueOf(words[5].toUpperCase());
                // A real server sets the new block before firing BlockPlaceEvent and reverts it on
                // cancel; here the event sees the block's old type, and the type is set only
                // afterwards.
                if (call(new BlockPlaceEvent(placed, player(words[1])))) {
                    placed.setType(material);
                }
                return true;
            case "bucket":
                // No liquid is placed afterwards, cancelled or not, where a real server would
                // place the bucket's contents.
                call(new PlayerBucketEmptyEvent(player(words[1]), block(words, 2)));
                return true;
            case "frame":
                ItemFrame frame = new ItemFrame(block(words, 2).getLocation());
                call(new PlayerInteractAtEntityEvent(player(words[1]), frame));
                if (call(new PlayerInteractEntityEvent(player(words[1]), frame))) {
                    System.out.println("The item frame turns");
                }
                return true;
            case "click":
                click(player(words[1]), Integer.parseInt(words[2]), words.length > 3 ? words[3].toLowerCase() : "left");
                return true;
            case "close":
                player(words[1]).closeInventory();
                return true;
            case "inv":
                printInventory(player(words[1]));
                return true;
            case "perm":
                boolean take = words[2].startsWith("-");
                player(words[1]).setPermission(take ? words[2].substring(1) : words[2], !take);
                return true;
            case "money":
                OfflinePlayer holder = server.getOfflinePlayer(words[1]);
                if (words.length > 2) {
                    economy.balances.put(holder.getUniqueId(), Double.parseDouble(words[2]));
                }
                System.out.println(words[1] + " has " + economy.getBalance(holder));
                return true;
            case "papi":
                System.out.println(placeholderAPI.setPlaceholders(player(words[1]), rest(words, 2)));
                return true;
            case "setblock":
                Block set = block(words, 1);
                set.setType(Material.valueOf(words[4].toUpperCase()));
                // Places the door's top half as well, which a plain setType on a real server
                // leaves out.
                if (set.isDoor()) {
                    set.getRelative(BlockFace.UP).setType(set.getType());
                }
                return true;
            case "block":
                printBlock(block(words, 1));
                return true;
            case "tick":
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    // The scheduler runs only on this action, one tick a loop, where a real server
                    // ticks on its own about twenty times a second.
                    server.getScheduler().tick();
                }
                return true;
            case "restart":
                server.getPluginManager().removePlugin(plugin);
                enablePlugin();
                return true;
            case "stop":
                stop();
                return false;
            default:
                System.out.println("Unknown action: " + verb);
                return true;
        }
    }

    /**
     * Disables every plugin, the plug-in first, then saves the world.
     */
    public void stop() {
        server.getPluginManager().disablePlugin(plugin);
        for (JavaPlugin running : server.getPluginManager().getPlugins()) {
            server.getPluginManager().disablePlugin(running);
        }
        server.saveWorld();
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private Block block(String[] words, int from) {
        return server.getMainWorld().getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    private static String rest(String[] words, int from) {
        return String.join(" ", Arrays.copyOfRange(words, from, words.length));
    }

    /**
     * Calls the event; true when it did not end cancelled, else "(cancelled)" is printed.
     */
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        if (event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
            System.out.println("(cancelled)");
            return false;
        }
        return true;
    }

    /**
     * Chat is fired off the main thread, as Minecraft does.
     */
    private void chat(Player player, String message) throws InterruptedException {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message);
        Thread chatThread = new Thread(() -> server.getPluginManager().callEvent(event), "Async Chat Thread");
        chatThread.start();
        chatThread.join();
        // The printed line keeps the original message and a fixed format, ignoring any message or
        // format a listener set, which a real server would use.
        System.out.println(event.isCancelled() ? "(cancelled)" : "<" + player.getName() + "> " + message);
    }

    private void click(Player player, int slot, String how) {
        Inventory open = player.getOpenInventory();
        if (open == null) {
            System.out.println(player.getName() + " has no inventory open");
            return;
        }
        ClickType type = how.equals("right") ? ClickType.RIGHT : how.equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT;
        call(new InventoryClickEvent(player, open, slot, type));
    }

    private static void printInventory(Player player) {
        Inventory open = player.getOpenInventory();
        if (open == null) {
            System.out.println(player.getName() + " has no inventory open");
            return;
        }
        System.out.println("title: " + ChatColor.stripColor(open.getTitle()));
        for (int slot = 0; slot < open.getSize(); slot++) {
            ItemStack item = open.getItem(slot);
            if (item == null) {
                continue;
            }
            StringBuilder text = new StringBuilder(slot + ": " + item.getType());
            ItemMeta meta = item.getItemMeta();
            if (meta instanceof SkullMeta && ((SkullMeta) meta).getOwner() != null) {
                text.append(" of ").append(((SkullMeta) meta).getOwner());
            }
            if (meta != null) {
                text.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append("\"");
                if (meta.getLore() != null) {
                    for (String lore : meta.getLore()) {
                        text.append(" | ").append(ChatColor.stripColor(lore));
                    }
                }
            }
            System.out.println(text);
        }
    }

    private static void printBlock(Block block) {
        StringBuilder text = new StringBuilder(block.getType().name());
        if (block.isDoor()) {
            Block lower = block.isTopHalf() ? block.getRelative(BlockFace.DOWN) : block;
            text.append(lower.isOpen() ? " open" : " closed");
        }
        if (block.isSign()) {
            for (String line : block.getLines()) {
                text.append(" | ").append(ChatColor.stripColor(line));
            }
        }
        System.out.println(text);
    }

    /**
     * java -jar stubs-server.jar PLUGIN_JAR [SERVER_FOLDER] [--no-economy]
     */
    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        boolean withEconomy = !options.contains("--no-economy");
        List<String> paths = options.stream().filter(option -> !option.startsWith("--")).collect(java.util.stream.Collectors.toList());
        if (paths.isEmpty()) {
            System.err.println("Usage: java -jar stubs-server.jar PLUGIN_JAR [SERVER_FOLDER] [--no-economy]");
            System.exit(2);
        }
        Main host = new Main(new File(paths.get(0)), new File(paths.size() > 1 ? paths.get(1) : "."), withEconomy);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        boolean running = true;
        while (running && (line = console.readLine()) != null) {
            try {
                running = host.exec(line);
            } catch (Exception | LinkageError e) {
                System.out.println("Error: " + e);
            }
        }
        if (running) {
            host.stop();
        }
        System.exit(0);
    }

    /**
     * Vault's economy: one balance per player, none until set.
     */
    private static final class HostEconomy implements Economy {
        private final Map<UUID, Double> balances = new HashMap<>();

        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        /**
         * Vault's withdrawPlayer returns an EconomyResponse; this one returns nothing and
         * subtracts with no check, so a balance can go below zero.
         */
        @Override
        public void withdrawPlayer(OfflinePlayer player, double amount) {
            balances.put(player.getUniqueId(), getBalance(player) - amount);
        }

        @Override
        public void depositPlayer(OfflinePlayer player, double amount) {
            balances.put(player.getUniqueId(), getBalance(player) + amount);
        }
    }

    /**
     * Vault's permissions: the same answer as Player.hasPermission, also for players not online.
     */
    private final class HostPermission extends Permission {
        @Override
        public boolean playerHas(String world, OfflinePlayer player, String permission) {
            Player online = server.getPlayer(player.getUniqueId());
            return online != null ? online.hasPermission(permission) : server.hasDefaultPermission(permission, false);
        }
    }
}
