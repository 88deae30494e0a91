package me.jet315.prisoncells;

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
        for (String file : new String[]{"config.yml", "messages.yml", "cellranks.yml", "gui.yml"}) {
            assertTrue(Files.isRegularFile(data.resolve(file)), file);
        }
        server.run("join ann op", "tp ann 0 64 0", "do ann /prisoncells wand", "left ann 0 64 0", "tick 6", "right ann 3 66 3",
                "do ann /prisoncells create A", "stop");

        String list = new TestServer(folder).run("do console prisoncells list");
        assertTrue(list.contains("1. A UNCLAIMED"), list);
    }

    @Test
    void withoutAnEconomyThePluginDisablesItself() throws Exception {
        TestServer server = new TestServer(folder, false);
        assertTrue(server.startOutput().contains("Vault was not found. Unable to use Currency, plugin is disabling"));
        assertTrue(server.run("do console prisoncells list").contains("[CONSOLE] Unknown command"));
    }

    @Test
    void aNewPlayerHasNoCell() throws Exception {
        String out = new TestServer(folder).run("join bob", "do bob /prisoncells");
        assertTrue(out.contains("[bob] [Cells] You have no cell."), out);
    }

    @Test
    void helpListsTheSubcommands() throws Exception {
        String out = new TestServer(folder).run("do console prisoncells help");
        assertTrue(out.contains("[CONSOLE] /prisoncells create <cell>- Creates a cell with the specified name"), out);
    }

    @Test
    void aboutNamesThePlugin() throws Exception {
        String out = new TestServer(folder).run("join bob", "do bob /prisoncells about");
        assertTrue(out.contains("[bob] JetsPrisonCells version 1.0.0"), out);
        assertTrue(out.contains("[bob] Authors: Jet315"), out);
    }

    @Test
    void dispatchErrors() throws Exception {
        TestServer server = new TestServer(folder);
        String out = server.run("join ann op", "join bob", "do ann /prisoncells no such", "do ann /prisoncells create",
                "do console prisoncells create A", "do bob /prisoncells create A");
        assertTrue(out.contains("[ann] [Cells] Unknown Command"), out);
        assertTrue(out.contains("[ann] Usage: /prisoncells create <cellname>"), out);
        assertTrue(out.contains("[CONSOLE] Only players can use that command!"), out);
        assertFalse(out.contains("[bob]"), out);
    }
}
