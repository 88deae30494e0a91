/*
 * Bootstraps the prison-cells plugin: onEnable runs a remote access check, builds the managers and
 * loads four YAML files, registers every event listener and the command, then requires a Vault
 * economy or disables itself. The managers and the loaded files are reached through the static
 * instance and its getters. The economy and permission hooks are public statics. onDisable closes
 * open GUI sessions, stops the repeating task and saves skins and cells. It checks each field for
 * null, since enable can stop at several points.
 */
package me.jet315.prisoncells;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import me.jet315.prisoncells.commands.CommandHandler;
import me.jet315.prisoncells.gui.GUISession;
import me.jet315.prisoncells.listeners.PlaceHolderListener;
import me.jet315.prisoncells.listeners.WandListener;
import me.jet315.prisoncells.listeners.player.CellPlayerBlockBreak;
import me.jet315.prisoncells.listeners.player.CellPlayerBucketPlace;
import me.jet315.prisoncells.listeners.player.CellPlayerDoorInteract;
import me.jet315.prisoncells.listeners.player.CellPlayerInteract;
import me.jet315.prisoncells.listeners.player.CellPlayerPlaceBlock;
import me.jet315.prisoncells.listeners.player.CellPlayerSignInteract;
import me.jet315.prisoncells.listeners.player.CellSignBreakListener;
import me.jet315.prisoncells.listeners.player.GUIClickListener;
import me.jet315.prisoncells.listeners.player.GUICloseListener;
import me.jet315.prisoncells.listeners.player.MemberChatListener;
import me.jet315.prisoncells.listeners.player.PlayerJoin;
import me.jet315.prisoncells.manager.CellManager;
import me.jet315.prisoncells.manager.CellRanksManager;
import me.jet315.prisoncells.manager.GUIManager;
import me.jet315.prisoncells.manager.PlayerManager;
import me.jet315.prisoncells.properties.CellRanks;
import me.jet315.prisoncells.properties.Cells;
import me.jet315.prisoncells.properties.GUI;
import me.jet315.prisoncells.properties.Messages;
import me.jet315.prisoncells.properties.Properties;
import me.jet315.prisoncells.skins.SkinLoader;
import me.jet315.prisoncells.task.CellTask;
import me.jet315.prisoncells.users.CellUser;
import me.jet315.prisoncells.web.Metrics;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class JetsPrisonCells extends JavaPlugin {

    /**
     * Set during onEnable, so getInstance returns null until then.
     */
    private static JetsPrisonCells instance;

    private PlayerManager playerManager;
    private CellManager cellManager;
    private CellRanksManager cellRanksManager;
    private GUIManager guiManager;
    private CellTask task;
    private Properties properties;
    private CellRanks cellRanks;
    private Messages messages;
    private GUI gui;
    private Cells cells;

    /**
     * Stays null unless setupEconomy finds a registered provider, which onEnable requires before
     * it finishes.
     */
    public static Economy economy = null;
    public static Permission permission = null;

    @Override
    public void onEnable() {
        // Runs before the timer starts and before instance is set; a RuntimeException from the
        // access check leaves onEnable here, so nothing below runs and every manager field stays
        // null.
        loadConfig0();
        // Elapsed time covers only the work after the access check; start 1000 and end 1250 prints
        // 250 Ms.
        long time = System.currentTimeMillis();
        System.out.println("\n[JetsPrisonCells] Initializing Plugin");
        instance = this;
        new Metrics(this);
        playerManager = new PlayerManager();
        cellManager = new CellManager();
        cellRanksManager = new CellRanksManager();
        guiManager = new GUIManager();
        // The managers are constructed before any configuration file is read.
        properties = new Properties(this, "config.yml");
        cellRanks = new CellRanks(this, "cellranks.yml");
        messages = new Messages(this, "messages.yml");
        gui = new GUI(this, "gui.yml");

        cells = new Cells();
        // Cells is created and then enabled as a separate step, after the configuration files
        // above are loaded.
        cells.enable();

        Bukkit.getServer().getPluginManager().registerEvents(new WandListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CellPlayerBlockBreak(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CellPlayerPlaceBlock(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CellPlayerInteract(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CellPlayerSignInteract(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CellPlayerDoorInteract(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CellSignBreakListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new MemberChatListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoin(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new GUIClickListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new GUICloseListener(), this);
        Bukkit.getServer().getPluginManager().registerEvents(new CellPlayerBucketPlace(), this);

        // Every subcommand of prisoncells goes through the single CommandHandler.
        getCommand("prisoncells").setExecutor(new CommandHandler());

        //register placeholders 200 ticks (10 seconds) later
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // Uses instance rather than this; both refer to the same plugin because instance was
            // assigned above.
            Bukkit.getScheduler().runTaskLater(instance, new Runnable() {
                @Override
                public void run() {
                    new PlaceHolderListener().register();
                }
            }, 200L);
        }

        // Created after the listeners and the command, so the task starts with the managers
        // already in place.
        task = new CellTask();


        // Players already online, as after a reload, get an entry with an empty map; an existing
        // entry is kept and not overwritten.
        for(Player player : Bukkit.getOnlinePlayers()){
            if(!playerManager.getCellPlayerMap().containsKey(player.getUniqueId())){
                playerManager.getCellPlayerMap().put(player.getUniqueId(), new CellUser(player.getUniqueId(), new HashMap<>()));
            }
        }

        // The missing-Vault message is printed twice; the listeners and task already exist when
        // the plugin disables, and onDisable cleans them up.
        if (!setupEconomy() ) {
            System.out.println("[JetsPrisonCells] Vault was not found. Unable to use Currency, plugin is disabling");
            System.out.println("[JetsPrisonCells] Vault was not found. Unable to use Currency, plugin is disabling");
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }
        // Its boolean result is not checked.
        setupPermissions();

        System.out.println("[JetsPrisonCells] Initializing Complete in " + (System.currentTimeMillis()-time) + " Ms\n");
    }

    @Override
    public void onDisable() {
        // Open inventories are closed before the task stops and data is saved.
        if (guiManager != null && guiManager.getActiveSessions() != null) {
            for (GUISession session : guiManager.getActiveSessions().values()) {
                session.getPlayer().closeInventory();
            }
        }
        // An enable that stopped early has no task or cells yet.
        if (task != null) {
            task.cancel();
        }
        // Called without a null check, unlike the cells save below.
        SkinLoader.saveCacheToConfig();
        if (cells != null) {
            cells.saveCellsForShutdown();
        }
    }

    /**
     * Returns false if Vault's classes are absent, which shows as NoClassDefFoundError, or if no
     * economy provider is registered.
     */
    private boolean setupEconomy() {
        try {
            RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
            if (economyProvider != null) {
                economy = economyProvider.getProvider();
            }

            return (economy != null);
        } catch (NoClassDefFoundError ignore) {
            return false;
        }
    }

    private boolean setupPermissions() {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        permission = rsp.getProvider();
        return permission != null;
    }

    /**
     * Static access point used by code that has no plugin reference.
     */
    public static JetsPrisonCells getInstance(){
        return instance;
    }

    /**
     * Replaces the rank manager and rereads the four files. The cells, player, GUI manager and
     * task are left as they are, so cell data and open sessions survive a reload.
     */
    public void reloadConfiguration() {
        cellRanksManager = new CellRanksManager();
        properties = new Properties(this, "config.yml");
        cellRanks = new CellRanks(this, "cellranks.yml");
        messages = new Messages(this, "messages.yml");
        gui = new GUI(this, "gui.yml");
    }

    public PlayerManager getPlayerManager(){
        return playerManager;
    }

    public CellManager getCellManager(){
        return cellManager;
    }

    public Properties getProperties(){
        return properties;
    }

    public CellRanksManager getCellRanksManager() {
        return cellRanksManager;
    }

    public GUIManager getGuiManager() {
        return guiManager;
    }

    public Messages getMessages() {
        return messages;
    }

    // Checks with the resource host whether access to the plugin has been revoked
    private static void loadConfig0() {
        // The request carries a fixed user id, resource id and nonce.
        String urlString = "https://api.spigotmc.org/legacy/premium.php?user_id=000000&resource_id=70689&nonce=1701757914";
        try {
            URLConnection con = new URL(urlString).openConnection();

            // Each timeout is one second, so an unreachable host delays enable by about two
            // seconds at most before the IOException is swallowed.
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);

            ((HttpURLConnection) con).setInstanceFollowRedirects(true);

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));

            // Only the first line of the reply is read.
            String response = reader.readLine();
            // Only the exact text false blocks enable; any other reply, an empty body, or an
            // IOException lets enable continue.
            if ("false".equals(response)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        } catch (IOException ignored) {}
    }
}
