/*
 * Checks block protection inside cell A for a stranger, a member and a guard who holds only some
 * guard nodes. The @BeforeEach method builds A, gives it to bob, has bob add cat through the
 * member view, and places stone inside the cell at 1 64 1 and outside it at 5 64 1. A refused
 * action shows up in the transcript as a "[Cells]" message followed by "(cancelled)", and the
 * tests count both.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.count;
import static me.jet315.prisoncells.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Protection inside cells. Cell A spans 0 64 0 to 3 66 3 and is owned by bob, who adds cat
 * as a member (the lowest rank: CELL_INTERACT but neither CELL_BREAK nor CELL_PLACE); eve is a
 * stranger; x = 5 is next to the cell.
 */
class ProtectionTest {

    private static final String BREAK_DENY = "[Cells] You cannot break blocks in cell A!";
    private static final String PLACE_DENY = "[Cells] You cannot place blocks in cell A!";
    private static final String USE_DENY = "[Cells] You cannot use that in cell A!";

    @TempDir
    Path folder;

    private TestServer server;

    @BeforeEach
    void cellWithAMember() throws Exception {
        server = new TestServer(folder);
        String out = server.run("join ann op", "join bob", "join cat", "join eve", "tp ann 0 64 0", "do ann /prisoncells wand",
                "left ann 0 64 0", "tick 6", "right ann 3 66 3", "do ann /prisoncells create A",
                "do console prisoncells setowner bob 2 A", "money bob 500", "do bob /prisoncells A", "click bob 13", "click bob 21",
                "chat bob cat", "tick", "setblock 1 64 1 STONE", "setblock 5 64 1 STONE");
        // Adding the member costs money, which is why bob is given 500 first.
        has(out, "[bob] [Cells] cat has been added as member.");
    }

    @Test
    void aStrangerIsRefusedInsideACellButNotNextToIt() throws Exception {
        // eve is refused a break, a place, a left click and a bucket inside A, and the blocks stay
        // as they were.
        String out = server.run("break eve 1 64 1", "place eve 1 65 1 STONE", "left eve 1 64 1", "bucket eve 1 64 1",
                "block 1 64 1", "block 1 65 1");
        has(out, "[eve] " + BREAK_DENY + "\n(cancelled)", "[eve] " + PLACE_DENY + "\n(cancelled)",
                "> left eve 1 64 1\n[eve] " + USE_DENY + "\n(cancelled)",
                "> bucket eve 1 64 1\n[eve] " + USE_DENY + "\n(cancelled)", "> block 1 64 1\nSTONE\n> block 1 65 1\nAIR");

        // Next to the cell nothing is refused, nor is a click on a sign in it (left to the sign's listener).
        out = server.run("tick 20", "setblock 2 64 2 SIGN", "right eve 2 64 2", "break eve 5 64 1", "place eve 5 65 1 STONE", "left eve 5 64 1", "right eve 5 64 1",
                "frame eve 5 65 1", "bucket eve 5 64 1", "block 5 64 1", "block 5 65 1");
        // The 20 ticks let the refusal cooldown run out, so a refusal here would have printed a
        // message. Nothing next to the cell, and no click on a sign inside it, may be refused.
        assertFalse(out.contains("[eve]"), out);
        assertFalse(out.contains("(cancelled)"), out);
        has(out, "> block 5 64 1\nAIR\n> block 5 65 1\nSTONE");
    }

    @Test
    void aMemberMayUseButNotBuildAndAGuardOnlyWhatHisNodesAllow() throws Exception {
        String out = server.run("left cat 1 64 1", "right cat 1 64 1", "frame cat 1 65 1", "bucket cat 1 64 1", "break cat 1 64 1",
                "place cat 1 65 1 STONE");
        // cat may click, turn a frame and use a bucket. Only the break and the place are
        // cancelled.
        assertEquals(2, count(out, "(cancelled)"), out);
        has(out, "[cat] " + BREAK_DENY, "[cat] " + PLACE_DENY);

        // gus holds the guard nodes for breaking and interacting but not for placing, so only the
        // place is refused and the stone he broke becomes AIR.
        out = server.run("join gus", "perm gus jetsprisoncells.guard.blockbreak", "perm gus jetsprisoncells.guard.blockinteract",
                "left gus 1 64 1", "frame gus 1 65 1", "bucket gus 1 64 1", "break gus 1 64 1", "place gus 1 65 1 STONE",
                "block 1 64 1", "block 1 65 1");
        has(out, "> place gus 1 65 1 STONE\n[gus] " + PLACE_DENY + "\n(cancelled)");
        assertEquals(1, count(out, "(cancelled)"), out);
        has(out, "> block 1 64 1\nAIR\n> block 1 65 1\nAIR");
    }

    @Test
    void aRepeatedRefusalWithin20TicksIsRefusedSilently() throws Exception {
        // Within 19 ticks of the first refusal, the later ones are still cancelled but print no
        // message, and the item frame does not turn.
        String out = server.run("left eve 1 64 1", "tick 19", "right eve 1 64 1", "frame eve 1 65 1");
        assertEquals(1, count(out, USE_DENY), out);
        assertEquals(3, count(out, "(cancelled)"), out);
        assertFalse(out.contains("The item frame turns"), out);

        // The 20th tick ends the quiet window, so the next refusal is reported again.
        out = server.run("tick", "left eve 1 64 1");
        has(out, "[eve] " + USE_DENY + "\n(cancelled)");
    }
}
