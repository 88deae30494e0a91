/*
 * Checks the jetsprisoncells placeholders for a player who owns cell A and for one without a cell,
 * before and after the expansion is registered.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jetsprisoncells PlaceholderAPI expansion, registered 200 ticks after start.
 */
class PlaceholderTest {

    @TempDir
    Path folder;

    @Test
    void placeholdersForAnOwnerAndForAPlayerWithoutCell() throws Exception {
        TestServer server = new TestServer(folder);
        String out = server.run("join ann op", "join bob", "tp ann 0 64 0", "do ann /prisoncells wand", "left ann 0 64 0", "tick 6",
                "right ann 3 66 3", "do ann /prisoncells create A", "do console prisoncells setowner bob 5 A",
                "papi bob %jetsprisoncells_cellname%");
        // The expansion is not registered yet, so the placeholder comes back unresolved.
        assertTrue(out.endsWith("\n%jetsprisoncells_cellname%\n"), out);

        // Six setup ticks plus these 194 reach the 200-tick registration. The unknown placeholder
        // x resolves to "null".
        out = server.run("tick 194", "papi bob %jetsprisoncells_cellname% has %jetsprisoncells_cellplayers% user(s) %jetsprisoncells_x%",
                "papi ann %jetsprisoncells_cellname%");
        has(out, "\nA has 1 user(s) null\n", "No cells owned");
    }
}
