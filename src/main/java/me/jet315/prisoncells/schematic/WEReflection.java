/*
 * Reaches WorldEdit only through reflection and resolves the classes it names under
 * com.sk89q.worldedit. The stored version character picks the block-vector type and the flush
 * method. pasteSchematic7, getClipboardWriter and writeSchematic serve version 7, while
 * getSchematicFormat, getCuboidClipboard, pasteSchematic6 and saveSchematic serve version 6. Each
 * paste ends by flushing the edit session it was given. Missing classes and other checked failures
 * inside helpers are rethrown unwrapped through sneakyThrow, so they can escape methods that do
 * not declare them.
 */
package me.jet315.prisoncells.schematic;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.ZipFile;

import org.bukkit.Location;

/**
 * This class provides the reflective access to WorldEdit 6, WorldEdit 7 or FastAsyncWE.
 */
public class WEReflection {

    /**
     * '6' selects the WorldEdit 6 vector type and flush method; any other value takes the version
     * 7 branch in getBlockVector and flushEditSession.
     */
    private final char weVersion;

    public WEReflection(char weVersion) {
        this.weVersion = weVersion;
    }

    /**
     * Reads a Sponge-format schematic from file and wraps it in a ClipboardHolder. It then builds
     * a paste into editSession at the location's block position, completes it and flushes.
     * editSession is expected to be one made by createEditSession for the same world.
     */
    public void pasteSchematic7(final File file, final Object editSession, final Location location) throws IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

        //com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat
        final Class<?> builtInClipboardFormatClazz = getWEClass("extent.clipboard.io.BuiltInClipboardFormat");

        //com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat.SPONGE_SCHEMATIC
        final Field spongeSchematicField = builtInClipboardFormatClazz.getDeclaredField("SPONGE_SCHEMATIC");
        spongeSchematicField.setAccessible(true);
        // The field is static, so it is read with a null receiver.
        final Object clipboardFormat = spongeSchematicField.get(null);

        //com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat.SPONGE_SCHEMATIC.getReader(InputStream)
        final Method getReaderMethod = clipboardFormat.getClass().getMethod("getReader", InputStream.class);
        getReaderMethod.setAccessible(true);
        final Object clipboardReader;
        try {
            clipboardReader = getReaderMethod.invoke(clipboardFormat, new FileInputStream(file));
        } catch (final FileNotFoundException e) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends.
            // The FileNotFoundException leaves this method unwrapped even though the method does
            // not declare it.
            throw sneakyThrow(e);
        }

        // read and close are looked up on the reader's runtime class, since only the object is
        // available here.
        Method readMethod = clipboardReader.getClass().getMethod("read");
        final Object clipboard;
        try {
            clipboard = readMethod.invoke(clipboardReader);
        } finally {
            // Closing the reader closes the file stream it was given.
            clipboardReader.getClass().getMethod("close").invoke(clipboardReader);
        }

        //com.sk89q.worldedit.session.ClipboardHolder
        final Class<?> clipboardHolderClazz = getWEClass("session.ClipboardHolder");

        //com.sk89q.worldedit.session.ClipboardHolder.<init>(Clipboard)
        final Constructor<?> clipboardHolderConstructor = clipboardHolderClazz.getDeclaredConstructor(getWEClass("extent.clipboard.Clipboard"));

        // The ClipboardHolder wrapper is what provides createPaste.
        final Object clipboardHolder = clipboardHolderConstructor.newInstance(clipboard);

        //com.sk89q.worldedit.session.ClipboardHolder.createPaste(Extent)

        final Method chCreatePasteMethod = clipboardHolderClazz.getDeclaredMethod("createPaste", getWEClass("extent.Extent"));

        // The paste writes into the edit session, whose pending changes flushEditSession pushes
        // out at the end.
        final Object operation = chCreatePasteMethod.invoke(clipboardHolder, editSession);

        // Coordinates are floored to whole blocks, so a location at (10.7, 64.0, -3.2) pastes at
        // (10, 64, -4).
        final Object blockVector = getBlockVector(location);

        // to(BlockVector3); FAWE declares it with the superclass of the vector
        final Method invokeOperationToMethod = operation.getClass().getMethod("to", (SchematicManager.isFAWE ? blockVector.getClass().getSuperclass() : blockVector.getClass()));

        final Object positionedPaste = invokeOperationToMethod.invoke(operation, blockVector);

        // ignoreAirBlocks(boolean)
        final Object pasteBuilder = positionedPaste.getClass().getMethod("ignoreAirBlocks", boolean.class).invoke(positionedPaste, false);

        // build()
        final Object pasteOperation = pasteBuilder.getClass().getMethod("build").invoke(pasteBuilder);

        //com.sk89q.worldedit.function.operation.Operations

        getWEClass("function.operation.Operations").getMethod("complete", getWEClass("function.operation.Operation")).invoke(null, pasteOperation);

        flushEditSession(editSession);

    }

    /**
     * Opens a FileOutputStream on file, which creates or truncates it, and returns a Sponge-format
     * writer over it. The caller must pass the writer to writeSchematic, which closes it after
     * writing.
     */
    public Object getClipboardWriter(final File file) throws FileNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

        //com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat
        final Class<?> builtInClipboardFormatClazz = getWEClass("extent.clipboard.io.BuiltInClipboardFormat");

        //com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat.SPONGE_SCHEMATIC
        final Field spongeSchematicField = builtInClipboardFormatClazz.getDeclaredField("SPONGE_SCHEMATIC");
        spongeSchematicField.setAccessible(true);
        final Object spongeSchematic = spongeSchematicField.get(null);

        //com.sk89q.worldedit.extent.clipboard.io.BuiltInClipboardFormat getWriter(OutputStream)
        final Method getWriterMethod = builtInClipboardFormatClazz.getMethod("getWriter", OutputStream.class);
        getWriterMethod.setAccessible(true);
        return getWriterMethod.invoke(spongeSchematic, new FileOutputStream(file));

    }

    /**
     * clipboardHolder is the object getPlayerClipboard returns; its getClipboard supplies the
     * clipboard that is written.
     */
    public void writeSchematic(final Object clipboardHolder, final Object clipboardWriter) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        final Class<?> clipboardWriterClazz = clipboardWriter.getClass();

        // ClipboardHolder -> Clipboard -> getClipboard()
        final Method getClipboard = clipboardHolder.getClass().getMethod("getClipboard");

        final Object clipboard = getClipboard.invoke(clipboardHolder);

        // write is looked up with the declared Clipboard type, because the clipboard's runtime
        // class need not match the parameter type exactly.
        final Class<?> clipboardClazz = getWEClass("extent.clipboard.Clipboard");

        // com.sk89q.worldedit.extent.clipboard.io.ClipboardWriter
        final Method writeMethod = clipboardWriterClazz.getMethod("write", clipboardClazz);
        try {
            writeMethod.invoke(clipboardWriter, clipboard);
        } finally {
            // com.sk89q.worldedit.extent.clipboard.io.ClipboardWriter -> close()
            final Method closeMethod = clipboardWriter.getClass().getMethod("close");
            // Closing after the write is what flushes and releases the file, even when it failed.
            closeMethod.invoke(clipboardWriter);
        }

    }

    /**
     * format comes from getSchematicFormat; its load(File) reads the file into the clipboard that
     * pasteSchematic6 pastes.
     */
    public Object getCuboidClipboard(final Object format, final File file) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return format.getClass().getMethod("load", File.class).invoke(format, file);
    }

    /**
     * Version 6 save path. Streams and the writer are registered with a Closer so a single close()
     * after the write, failed or not, releases them all.
     */
    public void saveSchematic(final Object playerClipboard, final File file) throws FileNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

        // com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat
        final Class<?> clipboardFormatClazz = getWEClass("extent.clipboard.io.ClipboardFormat");

        // com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat#SCHEMATIC
        final Field schematicField = clipboardFormatClazz.getDeclaredField("SCHEMATIC");
        // SCHEMATIC is a static field, read with a null receiver.
        final Object schematic = schematicField.get(null);

        // com.sk89q.worldedit.util.io.Closer
        Class<?> closerClazz = getWEClass("util.io.Closer");

        // com.sk89q.worldedit.util.io.Closer#create() static
        Method create = closerClazz.getDeclaredMethod("create");
        create.setAccessible(true);

        // com.sk89q.worldedit.util.io.Closer closer
        Object closer = create.invoke(null);

        // com.sk89q.worldedit.util.io.Closer#register(T), not the ZipFile overload
        Method register = getRegisterMethod(closerClazz);
        register.setAccessible(true);

        // The casts rely on register returning the object it was passed.
        FileOutputStream fos = (FileOutputStream) register.invoke(closer, new FileOutputStream(file));
        BufferedOutputStream bos = (BufferedOutputStream) register.invoke(closer, new BufferedOutputStream(fos));
        Method out = clipboardFormatClazz.getMethod("getWriter", OutputStream.class); // com.sk89q.worldedit.extent.clipboard.io.ClipboardFormat#getWriter(OutputStream outputStream)
        // The writer from SCHEMATIC.getWriter wraps the buffered stream and is registered as well.
        Object writer = register.invoke(closer, out.invoke(schematic, bos));

        // ClipboardWriter#write(Clipboard clipboard, WorldData data)
        Method write = writer.getClass().getDeclaredMethod("write", getWEClass("extent.clipboard.Clipboard"), getWEClass("world.registry.WorldData"));

        // Both values come from the player's clipboard holder, which carries the clipboard and its
        // world data.
        Method getWorldData = playerClipboard.getClass().getMethod("getWorldData");
        Method getClipboard = playerClipboard.getClass().getMethod("getClipboard");

        try {
            write.invoke(writer, getClipboard.invoke(playerClipboard), getWorldData.invoke(playerClipboard));
        } finally {
            // com.sk89q.worldedit.util.io.Closer#close()
            Method close = closerClazz.getDeclaredMethod("close");
            close.invoke(closer);
        }

    }

    public Object getSchematicFormat(final File file) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // getFormat is static and chooses the format from the given file.
        return getWEClass("schematic.SchematicFormat").getMethod("getFormat", File.class).invoke(null, file);
    }

    /**
     * Pastes with noAir set to false, so air in the schematic replaces blocks at the target, then
     * flushes the session. getMethod needs the Vector parameter type named exactly, while the
     * value passed is the BlockVector from getBlockVector.
     */
    public void pasteSchematic6(final Object cuboidClipboard, final Object editSession, final Location location) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // CuboidClipboard#paste(EditSession editSession, Vector pos, boolean noAir)
        final Method pasteMethod = cuboidClipboard.getClass().getMethod("paste",
                getWEClass("EditSession"), getWEClass("Vector"), boolean.class);
        pasteMethod.invoke(cuboidClipboard, editSession, getBlockVector(location), false);
        flushEditSession(editSession);

    }

    /**
     * Pushes out the edit session's pending changes. Both paste paths call it as their last step,
     * after the paste has run.
     */
    private void flushEditSession(final Object editSession) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        final Class<?> editSessionClazz = editSession.getClass();

        // com.sk89q.worldedit.EditSession#flushSession()    WorldEdit 7
        // com.sk89q.worldedit.EditSession#flushQueue()      WorldEdit 6
        final Method flush = weVersion == '6' ? editSessionClazz.getMethod("flushQueue") : editSessionClazz.getMethod("flushSession");

        flush.invoke(editSession);

    }

    // com.sk89q.worldedit.BlockVector (WorldEdit 6), com.sk89q.worldedit.math.BlockVector3 (WorldEdit 7)
    private Object getBlockVector(final Location location) {

        // Any reflective failure here is rethrown unwrapped, so the method declares no checked
        // exceptions and callers see the original exception.
        try {

            if (weVersion == '6') {

                // WorldEdit 6 builds the vector with new BlockVector(x, y, z).
                return getWEClass("BlockVector").getDeclaredConstructor(int.class, int.class, int.class).newInstance(location.getBlockX(), location.getBlockY(), location.getBlockZ());

            } else {

                // WorldEdit 7 uses the static factory BlockVector3.at(x, y, z), invoked with a
                // null receiver.
                return getWEClass("math.BlockVector3").getMethod("at", int.class, int.class, int.class).invoke(null, location.getBlockX(), location.getBlockY(), location.getBlockZ());

            }

        } catch (final Throwable throwable) {

            throw sneakyThrow(throwable);

        }

    }

    /**
     * Returns the first declared method named register whose return type is not ZipFile, which
     * skips the ZipFile overload. With no match it returns null, and the setAccessible call in
     * saveSchematic would then throw NullPointerException.
     */
    private Method getRegisterMethod(final Class<?> closerClazz) {

        for (final Method m : closerClazz.getDeclaredMethods()) {

            // com.sk89q.worldedit.util.io.Closer#register(T)
            if (!m.getName().equals("register") || m.getReturnType() == ZipFile.class) continue;

            return m;

        }

        return null;

    }

    /**
     * The path is relative to com.sk89q.worldedit. A missing class is rethrown as its
     * ClassNotFoundException, which names it.
     */
    public Class<?> getWEClass(final String path) {

        try {

            // For example, "extent.Extent" resolves to com.sk89q.worldedit.extent.Extent.
            return Class.forName("com.sk89q.worldedit." + path);

        } catch (final ClassNotFoundException e) {

            throw sneakyThrow(e);

        }

    }

    // Rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // At each call site T is inferred as an unchecked type, so the compiler demands no throws
        // clause. The cast is erased at runtime, so the throwable leaves as it is. The
        // RuntimeException return type lets callers write throw sneakyThrow(e) to end a path.
        throw (T) thrown;
    }

}
