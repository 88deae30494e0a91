/*
 * Checks plugin start-up, the default files, reloading saved cells, disabling without an economy,
 * and the replies of /prisoncells for help, about, unknown subcommands and wrong senders. Each
 * test starts its own server in a temporary folder. startWritesTheDefaultFilesAndLoadsSavedCells
 * starts a second server on the same folder to read back what the first one saved.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Start, join, help, about and the dispatch errors of /prisoncells.
 */
class StartAndCommandsTest {

    @TempDir
    Path folder;

    @Test
    void startWritesTheDefaultFilesAndLoadsSavedCells() throws Exception {
        TestServer server = new TestServer(folder);
        Path data = folder.resolve("plugins/JetsPrisonCells");
        // All four default files must exist straight after start, before any command runs.
        for (String file : new String[]{"config.yml", "messages.yml", "cellranks.yml", "gui.yml"}) {
            assertTrue(Files.isRegularFile(data.resolve(file)), file);
        }
        server.run("join ann op", "tp ann 0 64 0", "do ann /prisoncells wand", "left ann 0 64 0", "tick 6", "right ann 3 66 3",
                "do ann /prisoncells create A", "stop");

        // The second server reads the folder the stopped one saved, so A is loaded from disk.
        String list = new TestServer(folder).run("do console prisoncells list");
        assertTrue(list.contains("1. A UNCLAIMED"), list);
    }

    @Test
    void withoutAnEconomyThePluginDisablesItself() throws Exception {
        // The false flag starts the server without an economy. The plugin disables itself, and its
        // command is then unknown.
        TestServer server = new TestServer(folder, false);
        assertTrue(server.startOutput().contains("Vault was not found. Unable to use Currency, plugin is disabling"));
        assertTrue(server.run("do console prisoncells list").contains("[CONSOLE] Unknown command"));
    }

    @Test
    void aNewPlayerHasNoCell() throws Exception {
        String out = new TestServer(folder).run("join bob", "do bob /prisoncells");
        has(out, "[bob] [Cells] You have no cell.");
    }

    @Test
    void helpListsTheSubcommands() throws Exception {
        String out = new TestServer(folder).run("do console prisoncells help");
        has(out, "[CONSOLE] /prisoncells create <cell>- Creates a cell with the specified name");
    }

    @Test
    void aboutNamesThePlugin() throws Exception {
        String out = new TestServer(folder).run("join bob", "do bob /prisoncells about");
        has(out, "[bob] JetsPrisonCells version 1.0.0", "[bob] Authors: Jet315");
    }

    @Test
    void dispatchErrors() throws Exception {
        TestServer server = new TestServer(folder);
        String out = server.run("join ann op", "join bob", "do ann /prisoncells no such", "do ann /prisoncells create",
                "do console prisoncells create A", "do bob /prisoncells create A");
        has(out, "[ann] [Cells] Unknown Command", "[ann] Usage: /prisoncells create <cellname>",
                "[CONSOLE] Only players can use that command!");
        // bob, who unlike ann did not join as op, gets no reply at all to create.
        assertFalse(out.contains("[bob]"), out);
    }
}
