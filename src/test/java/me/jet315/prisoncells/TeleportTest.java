/*
 * Checks the home and auto teleports and their 3-second (60-tick) countdown. serverWithTwoCells
 * builds A and B, sets their homes and can leave B without one. The tests claim cells with
 * setowner, run a teleport command, and read bob's or cy's position with "tp <name>" to see
 * whether the countdown finished or was cancelled by moving.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * /prisoncells home and auto, with the countdown of CellSettings.Teleport.Timeout (3 s).
 */
class TeleportTest {

    @TempDir
    Path folder;

    /** ann (op), bob and cy are online; cells A (home 1 64 1) and B (home 11 64 1, none when noHomeB). */
    private TestServer serverWithTwoCells(boolean noHomeB) throws Exception {
        TestServer server = new TestServer(folder);
        // The extra "tick 6" before B's left click separates B's wand clicks from those used for
        // A.
        server.run("join ann op", "join bob", "join cy", "tp ann 0 64 0", "do ann /prisoncells wand", "left ann 0 64 0", "tick 6",
                "right ann 3 66 3", "do ann /prisoncells create A", "tick 6", "left ann 10 64 0", "tick 6", "right ann 13 66 3",
                "do ann /prisoncells create B", "tp ann 1 64 1", "do ann /prisoncells sethome A", "tp ann 11 64 1",
                noHomeB ? "tick" : "do ann /prisoncells sethome B");
        return server;
    }

    @Test
    void homeTeleportsAfterStandingStill() throws Exception {
        TestServer server = serverWithTwoCells(false);
        // After 59 ticks bob is still where he joined. The 60th tick moves him to A's home at 1 64
        // 1.
        String out = server.run("do console prisoncells setowner bob 5 A", "do bob /prisoncells home", "tick 59", "tp bob");
        has(out, "[bob] [Cells] Teleporting to cell A...", "bob is at 0.5 64.0 0.5");
        assertTrue(server.run("tick", "tp bob").contains("bob is at 1.0 64.0 1.0"));

        // up and down the same block column keeps the countdown, another column cancels it
        out = server.run("tp bob 50 64 50", "do bob /prisoncells home", "tick 20", "tp bob 50.9 70 50.2", "tick 40", "tp bob");
        has(out, "bob is at 1.0 64.0 1.0");
        out = server.run("tp bob 50 64 50", "do bob /prisoncells home", "tick 20", "tp bob 51 64 50", "tick 60", "tp bob");
        has(out, "[bob] [Cells] You moved, so the teleport to cell A was cancelled.", "bob is at 51.0 64.0 50.0");
    }

    @Test
    void homePicksTheNamedThenTheOwnedCellAndReportsErrors() throws Exception {
        TestServer server = serverWithTwoCells(true);
        // bob owns no cell. cy owns B, which has no home.
        String out = server.run("do bob /prisoncells home", "do console prisoncells setowner cy 5 B", "do cy /prisoncells home");
        has(out, "[bob] No home found", "[cy] [Cells] Cell B has no home set!");

        // bob owns A and is a member of B; the bypass node skips the countdown
        server.run("do ann /prisoncells sethome B", "do console prisoncells setowner bob 5 A", "money cy 1000", "do cy /prisoncells B",
                "click cy 13", "click cy 21", "chat cy bob", "tick", "perm bob jetsprisoncells.admin.bypass");
        // The bypass node teleports bob at once. "home b" picks B in spite of the lower case.
        out = server.run("do bob /prisoncells home", "tp bob", "do bob /prisoncells home b", "tp bob");
        has(out, "[bob] [Cells] Teleporting to cell A...\n> tp bob\nbob is at 1.0 64.0 1.0",
                "[bob] [Cells] Teleporting to cell B...\n> tp bob\nbob is at 11.0 64.0 1.0");

        out = server.run("perm cy -jetsprisoncells.player.tp", "do cy /prisoncells home");
        has(out, "[cy] [Cells] You do not have permission to teleport to cell B!");
    }

    @Test
    void autoTeleportsToAFreeCell() throws Exception {
        TestServer server = serverWithTwoCells(false);
        // A is owned by bob, so auto takes cy to B's home after the 60 ticks.
        String out = server.run("do console prisoncells setowner bob 5 A", "do cy /prisoncells auto", "tick 59", "tp cy", "tick", "tp cy");
        has(out, "[cy] Please wait 3 seconds!", "cy is at 0.5 64.0 0.5",
                "[cy] Teleported to a free cell!\n> tp cy\ncy is at 11.0 64.0 1.0");

        out = server.run("tp cy 50 64 50", "do cy /prisoncells auto", "tick 20", "tp cy 50 64 51", "tick 60", "tp cy");
        has(out, "[cy] [Cells] You moved, so the teleport to cell B was cancelled.", "cy is at 50.0 64.0 51.0");

        // Without a home, B is refused before any countdown starts. Once cy owns B and bob owns A,
        // no cell is left free for auto.
        out = server.run("do ann /prisoncells removehome B", "do cy /prisoncells auto", "do console prisoncells setowner cy 5 B",
                "do bob /prisoncells auto");
        has(out, "[cy] [Cells] Cell B has no home set!");
        assertFalse(out.contains("Please wait"), out);
        has(out, "[bob] No cells found");

        // Without the auto node bob is refused, and the console may not teleport at all.
        out = server.run("do ann /prisoncells evict B", "do ann /prisoncells sethome B", "perm bob -jetsprisoncells.player.auto", "do bob /prisoncells auto",
                "do console prisoncells auto");
        has(out, "[bob] No permission!", "[CONSOLE] Only players can use that command!");
    }
}
