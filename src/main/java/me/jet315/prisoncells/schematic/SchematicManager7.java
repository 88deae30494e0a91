package me.jet315.prisoncells.schematic;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * This class implements the SchematicManager abstract class and adds support
 * for WorldEdit 7.
 */
public class SchematicManager7 extends SchematicManager {

    public SchematicManager7(final Plugin plugin, final Plugin worldEditPlugin, final char weVersion) {

        super(plugin, worldEditPlugin, weVersion);

    }

    @Override
    public boolean saveSchematic(final Player player, final String name) {

        // Get the file of the schematic, if the file already exists, then delete it
        File schematicFile = getSchematic(name);
        // This happens before the clipboard check, so an empty clipboard still leaves no file
        // under this name.
        if (schematicFile.exists()) schematicFile.delete();

        try {

            // Get clipboard of the player
            final Object clipboard = getPlayerClipboard(player);

            // Double checks that the clipboard contains data
            if (clipboard == null) return false;

            // After checking that the clipboard contains data and that the schematic doesn't exist
            // It saves the clipboard into a schematic file
            Object clipboardWriter = weReflection.getClipboardWriter(schematicFile);
            // The writer holds the output stream opened in getClipboardWriter. writeSchematic
            // writes and then closes it.
            weReflection.writeSchematic(clipboard, clipboardWriter);

        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | FileNotFoundException | InvocationTargetException ex) {

            ex.printStackTrace();
            return false;

        }

        return true;

    }

    @Override
    public boolean pasteSchematic(final String schematicName, final Location location) {

        // Gets the file with the given name
        File file = getSchematic(schematicName);

        // Then checks that the file exists
        if (!file.exists()) return false;

        // Attempts to paste the schematic into the given location
        try {

            // The session is created with no block change limit, from createEditSession.
            Object editSession = createEditSession(location.getWorld());
            // The file is read as a Sponge schematic whatever its contents. A
            // FileNotFoundException from opening it is rethrown unchecked and is not in this
            // catch.
            weReflection.pasteSchematic7(file, editSession, location);

        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | InstantiationException | NoSuchFieldException ex) {

            ex.printStackTrace();
            return false;

        }

        return true;

    }

}
