/*
 * Checks cell signs and doors for cell A. The @BeforeEach method builds the cell and places a sign
 * at 5 65 0 and an iron door at 4 64 1. ann binds them with addsign and adddoor while facing them
 * from the FACE_SIGN and FACE_DOOR positions. The tests then watch the sign text and the door
 * state through "block" output as owners change and blocks are broken or unbound.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Cell signs and cell doors. Cell A spans 0 64 0 to 3 66 3; its sign stands at
 * 5 65 0 and its door at 4 64 1, both faced by the admin ann from three blocks off.
 */
class SignsAndDoorsTest {

    /**
     * Yaw 0 looks toward +z, from z -2.5 at the sign at z 0. Yaw 180 is used later to look away.
     */
    private static final String FACE_SIGN = "tp ann 5.5 64 -2.5 0 0";
    /**
     * Yaw 90 looks toward -x, from x 7.5 at the door at x 4. Yaw 270 is used later to look away.
     */
    private static final String FACE_DOOR = "tp ann 7.5 64 1.5 90 0";
    private static final String SIGN_UNCLAIMED = "SIGN | [Cell] | A | For rent | Price: 1000";

    @TempDir
    Path folder;

    private TestServer server;

    @BeforeEach
    void cellA() throws Exception {
        server = new TestServer(folder);
        server.run("join ann op", "join bob", "join cat", "tp ann 0 64 0", "do ann /prisoncells wand", "left ann 0 64 0",
                "tick 6", "right ann 3 66 3", "do ann /prisoncells create A", "setblock 5 65 0 SIGN", "setblock 4 64 1 IRON_DOOR");
    }

    @Test
    void aBoundSignShowsTheCell() throws Exception {
        String out = server.run(FACE_SIGN, "do ann /prisoncells addsign A", "block 5 65 0");
        has(out, "[ann] [Cells] A sign has been added to cell A.", SIGN_UNCLAIMED);
        out = server.run("do console prisoncells setowner bob 2 A", "block 5 65 0");
        // The sign is written in the same millisecond as the claim or one later.
        assertTrue(out.matches("(?s).*SIGN \\| \\[Cell] \\| A \\| bob \\| (1d 23h 59m|2d 0h 0m)\n.*"), out);
    }

    @Test
    void removesignAndAnAdminsBreakUnbindTheSign() throws Exception {
        server.run(FACE_SIGN, "do ann /prisoncells addsign A");
        String out = server.run("do ann /prisoncells removesign", "do console prisoncells setowner bob 2 A", "block 5 65 0");
        // Once unbound, the sign keeps its unclaimed text when bob claims the cell.
        has(out, "[ann] Cell sign removed!", SIGN_UNCLAIMED);

        // A player without the addsign node breaking it leaves the binding; a sign put back shows the cell again.
        server.run("do ann /prisoncells addsign A", "break cat 5 65 0", "setblock 5 65 0 SIGN", "do console prisoncells setowner bob 3 A");
        assertTrue(server.run("block 5 65 0").contains("SIGN | [Cell] | A | bob | "));

        server.run("break ann 5 65 0", "setblock 5 65 0 SIGN", "do console prisoncells setowner bob 1 A");
        // After an admin breaks the bound sign, the new sign is left blank by the claim.
        assertEquals("> block 5 65 0\nSIGN |  |  |  |", server.run("block 5 65 0").trim());

        // So does a wall sign.
        server.run("setblock 5 65 0 WALL_SIGN", FACE_SIGN, "do ann /prisoncells addsign A", "break ann 5 65 0", "setblock 5 65 0 WALL_SIGN",
                "do console prisoncells setowner bob 2 A");
        assertEquals("> block 5 65 0\nWALL_SIGN |  |  |  |", server.run("block 5 65 0").trim());

        // Facing away from the sign, addsign finds no sign to bind.
        out = server.run("tp ann 5.5 64 -2.5 180 0", "do ann /prisoncells addsign A");
        has(out, "[ann] [Cells] You are not looking at a sign!");
    }

    @Test
    void aCellDoorOpensForItsOwnerAndShutsAfterTheDelay() throws Exception {
        // bob opens the lower half, and the upper half at 4 65 1 reads open too. The door must
        // still be open after 59 ticks and closed at 60.
        String out = server.run(FACE_DOOR, "do ann /prisoncells adddoor A", "do console prisoncells setowner bob 2 A",
                "right bob 4 64 1", "block 4 65 1", "tick 59", "block 4 64 1");
        has(out, "[ann] [Cells] A door has been added to cell A.",
                "> block 4 65 1\nIRON_DOOR open\n> tick 59\n> block 4 64 1\nIRON_DOOR open");
        assertTrue(server.run("tick", "block 4 64 1").contains("IRON_DOOR closed"));

        // cat is not a member of A, so the door is refused.
        out = server.run("right cat 4 65 1", "block 4 64 1");
        has(out, "[cat] [Cells] You cannot open the doors of cell A!", "IRON_DOOR closed");

        // A door broken while open is left alone when its delay is up.
        out = server.run("tick 5", "right bob 4 64 1", "break ann 4 65 1", "break ann 4 64 1", "tick 60", "block 4 64 1");
        assertFalse(out.contains("exception"), out);
    }

    @Test
    void guardsOpenDoorsAndRemovedDoorsAreLeftAlone() throws Exception {
        server.run(FACE_DOOR, "do ann /prisoncells adddoor A", "join gus", "perm gus jetsprisoncells.guard.opendoor");
        // The guard.opendoor node opens a cell door without any claim on the cell.
        assertTrue(server.run("right gus 4 65 1", "block 4 64 1").contains("IRON_DOOR open"));

        // Once removed, the door is no longer handled, so cat's click brings no message and no
        // cancellation.
        String out = server.run("tick 60", "do ann /prisoncells removedoor A", "right cat 4 64 1");
        has(out, "[ann] [Cells] The door has been removed from cell A.");
        assertFalse(out.contains("[cat]"), out);
        assertFalse(out.contains("(cancelled)"), out);

        out = server.run("tp ann 7.5 64 1.5 270 0", "do ann /prisoncells adddoor A");
        has(out, "[ann] [Cells] You are not looking at a door!");
    }
}
