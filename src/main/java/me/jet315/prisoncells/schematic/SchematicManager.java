package me.jet315.prisoncells.schematic;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

import me.jet315.prisoncells.cells.location.CellRegion;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * This class is required to support multiple WorldEdit versions.
 */
public abstract class SchematicManager {

    private final Plugin plugin, worldEditPlugin;
    protected final WEReflection weReflection;

    /**
     * One shared instance, created by the first getInstance call that gets a non-null plugin.
     */
    private static SchematicManager instance;
    /**
     * Set when the WorldEdit version string starts with "1". That case is then handled as version
     * 7.
     */
    protected static boolean isFAWE = false;


    protected SchematicManager(final Plugin plugin, final Plugin worldEditPlugin, final char weVersion) {

        this.plugin = plugin;
        this.worldEditPlugin = worldEditPlugin;
        weReflection = new WEReflection(weVersion);

    }

    /**
     * Get INSTANCE of current SchematicManager.
     *
     * @param plugin plugin THIS at first time! Can be null later.
     */
    public static SchematicManager getInstance(@Nullable final Plugin plugin) {

        // Once an instance exists, the plugin argument is ignored. If creation fails, the instance
        // stays null and the next call tries again.
        if (instance == null) {

            if (plugin == null) {

                System.out.println("At the first time, the plugin can't be null!");
                return null;

            }

            // Import WorldEdit plugin manager
            final Plugin worldEditPlugin = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");

            if (worldEditPlugin == null) {

                return null;

            }

            // Get plugin version as String and water down that string to get the major
            String weVersionStr = worldEditPlugin.getDescription().getVersion().substring(0, 1);

            // Check whether or not WorldEdit or FAWE is major version 6 or 7
            if (!(weVersionStr.equalsIgnoreCase("6") || weVersionStr.equalsIgnoreCase("7"))) {

                // Only the first character of the version string is checked. "7.2.0" gives "7",
                // and any other leading digit except 6 or 1 returns null.
                if(weVersionStr.equalsIgnoreCase("1")){

                    isFAWE = true;
                    weVersionStr = "7";

                }else{

                    return null;
                }

            }

            Object object = null;

            try {

                // Builds a class name from the package plus "SchematicManager" plus the digit, for
                // example "...schematic.SchematicManager7". The subclass must keep that name and a
                // (Plugin, Plugin, char) constructor.
                object = Class.forName(SchematicManager.class.getPackage().getName() + ".SchematicManager" + weVersionStr).getConstructor(Plugin.class, Plugin.class, char.class).newInstance(plugin, worldEditPlugin, weVersionStr.toCharArray()[0]);

            } catch (final ClassNotFoundException e) {

                e.printStackTrace();

            } catch (final IllegalAccessException e) {

                e.printStackTrace();

            } catch (final InstantiationException e) {

                e.printStackTrace();

            } catch (final NoSuchMethodException e) {

                e.printStackTrace();

            } catch (final InvocationTargetException e) {

                e.printStackTrace();

            }

            // If any reflective step fails, object is still null, so instance stays null and null
            // is returned.
            instance = (SchematicManager) object;

        }

        return instance;

    }

    /**
     * Get the schematic file inside the data folder, creating the schematics folder if needed.
     * @param schematicName The filename of the schematic, without extension.
     * @return File object for the schematic which may not have been created yet.
     */
    public File getSchematic(final String schematicName) {

        // Schematics live in dataFolder/files/schematics. The folder is created on any call that
        // finds it missing.
        File schematicFolder = new File(plugin.getDataFolder(), String.join(File.separator, "files", "schematics"));

        if (!schematicFolder.exists()) {

            schematicFolder.mkdirs();

        }

        // ".schem" is appended, so callers pass the bare name.
        return new File(plugin.getDataFolder(), String.join(File.separator, "files", "schematics", schematicName + ".schem"));

    }

    /**
     * Delete a schematic.
     * @param schematicName name of the schematic
     * @return true if the schematic was successfully deleted,
     * false otherwise
     */
    public boolean deleteSchem(final String schematicName) {

        final File schematicFile = getSchematic(schematicName);

        if (!(schematicFile.exists())) return false;

        return schematicFile.delete();

    }

    /**
     *
     * Rename a schematic file
     * @param schematicName Name of the schematic
     * @param newName New Name to give to the schematic
     *
     * @return true if the file was successfully renamed
     */

    public boolean renameSchem(final String schematicName, final String newName){

        final File schematicFile = getSchematic(schematicName);
        if (!(schematicFile.exists())) return false;
        // The target path also goes through getSchematic, so newName gets the same folder and
        // extension. A missing source returns false.
        return schematicFile.renameTo(getSchematic(newName));

    }


    /**
     * Save current clipboard into given schematic name.
     */
    public abstract boolean saveSchematic(final Player player, final String schematicName);

    /**
     * Paste a schematic at the given location.
     * @param schematicName Name of the schematic
     * @param location Location to paste the schematic at.
     * @return true if the schematic was pasted, false otherwise.
     */
    public abstract boolean pasteSchematic(String schematicName, Location location);

    /**
     * Reaches the edit session factory through WorldEdit's plugin object and wraps the Bukkit
     * world in WorldEdit's BukkitWorld.
     */
    protected Object createEditSession(final World world) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        final Object worldEditInstance = worldEditPlugin.getClass().getMethod("getWorldEdit").invoke(worldEditPlugin);

        final Object editSessionFactory = worldEditInstance.getClass().getMethod("getEditSessionFactory").invoke(worldEditInstance);

        final Class<?> bukkitWorldClazz = weReflection.getWEClass("bukkit.BukkitWorld");

        final Method getEditSession = editSessionFactory.getClass().getMethod("getEditSession", weReflection.getWEClass("world.World"), int.class);
        getEditSession.setAccessible(true);

        // -1 means no block change limit
        return getEditSession.invoke(editSessionFactory, bukkitWorldClazz.getDeclaredConstructor(World.class).newInstance(world), -1);

    }

    /**
     * Returns whatever the player's WorldEdit session holds as its clipboard. Callers treat null
     * as nothing copied.
     */
    protected Object getPlayerClipboard(final Player player) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        final Object session = worldEditPlugin.getClass().getMethod("getSession", Player.class).invoke(worldEditPlugin, player);

        return session.getClass().getMethod("getClipboard").invoke(session);

    }

    /**
     * Clear a cell's region.
     * @param cellRegion A cell region for which to remove all blocks in.
     */
    public void clearCellRegion(final CellRegion cellRegion) {

        final Location minimumPoint = cellRegion.getMinPoint();
        final Location maxPoint = cellRegion.getMaxPoint();

        // All three bounds are inclusive, and each min must not exceed its max or nothing is
        // cleared. For example, min (0,60,0) to max (9,70,9) clears 10*11*10 = 1100 blocks.
        for (int x = minimumPoint.getBlockX(); x <= maxPoint.getBlockX(); x++) {

            for (int z = minimumPoint.getBlockZ(); z <= maxPoint.getBlockZ(); z++) {

                for (int y = minimumPoint.getBlockY(); y <= maxPoint.getY(); y++) {

                    final Block block = minimumPoint.getWorld().getBlockAt(x, y, z);

                    block.setType(Material.AIR);
                    // Writes the block state with force set, so the update is applied even though
                    // the type has just changed.
                    block.getState().update(true);

                }

            }

        }

    }

}
