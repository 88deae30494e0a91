/*
 * Saves and pastes schematics for WorldEdit 6 and passes the reflective work to the shared
 * WEReflection. saveSchematic removes any existing file of that name, reads the player's clipboard
 * through the base class and writes it with WEReflection.saveSchematic. pasteSchematic needs the
 * file to exist; it opens an edit session for the location's world, gets the file's format, loads
 * a clipboard from it and pastes it. The listed reflection failures are printed and reported as
 * false. A missing WorldEdit class from getWEClass is not in those lists and propagates.
 */
package me.jet315.prisoncells.schematic;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * This class implements the SchematicManager abstract class and adds
 * support for WorldEdit 6.
 */
public class SchematicManager6 extends SchematicManager {

    public SchematicManager6(final Plugin plugin, final Plugin worldEditPlugin, final char weVersion) {

        super(plugin, worldEditPlugin, weVersion);

    }

    @Override
    public boolean saveSchematic(final Player player, final String name) {

        File schematicFile = getSchematic(name);
        // The old file is deleted before the clipboard is read, so a save that then returns false
        // leaves no schematic under that name.
        if (schematicFile.exists()) schematicFile.delete();

        try {

            final Object clipboard = getPlayerClipboard(player);

            if (clipboard == null) return false;

            weReflection.saveSchematic(clipboard, schematicFile);

        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NoSuchFieldException | FileNotFoundException e) {

            e.printStackTrace();
            return false;

        }

        return true;

    }

    @Override
    public boolean pasteSchematic(String schematicName, Location location) {

        File file = getSchematic(schematicName);
        if (!file.exists()) return false;

        try {

            Object editSession = createEditSession(location.getWorld());

            // getSchematicFormat picks the format from the file itself. Its load method then
            // builds the clipboard that is pasted below.
            Object schematicFormat = weReflection.getSchematicFormat(file);

            Object cuboidClipboard = weReflection.getCuboidClipboard(schematicFormat, file);

            weReflection.pasteSchematic6(cuboidClipboard, editSession, location);

        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException e) {

            e.printStackTrace();
            return false;

        }
        return true;
    }
}
