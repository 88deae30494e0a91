/*
 * Drives a scripted server through cell expiry, eviction, setowner, reset types and schematics,
 * then checks the transcripts and the saved cell files. Each test starts a fresh server in its own
 * temporary folder and builds cell A through serverWithCellA. A run call returns a transcript that
 * echoes each command after "> " and follows it with that command's output, which is why several
 * assertions match on endsWith. Passing the same folder to a new TestServer reloads what the
 * previous server saved.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.has;
import static me.jet315.prisoncells.TestServer.read;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Expiry by the cell task, evict, setowner, reset types on unclaim, schematics.
 */
class ExpiryAndResetTest {

    @TempDir
    Path folder;

    /** ann (op) and bob are online; cell A spans 0 64 0 to 3 66 3. */
    private TestServer serverWithCellA() throws Exception {
        TestServer server = new TestServer(folder);
        // The corners are picked with the wand by a left click and then a right click. The six
        // ticks in between count toward the 1200-tick timing checked in
        // theCellTaskFreesAnExpiredCell.
        server.run("join ann op", "join bob", "tp ann 0 64 0", "do ann /prisoncells wand", "left ann 0 64 0", "tick 6",
                "right ann 3 66 3", "do ann /prisoncells create A");
        return server;
    }

    @Test
    void theCellTaskFreesAnExpiredCell() throws Exception {
        TestServer server = serverWithCellA();
        // ann stands at 5 64 2 with yaw 180, facing the sign at 5 65 0 so addsign can find it.
        // setowner with 0 days makes bob's claim already expired when the task next runs. bob then
        // opens the cell's inventory so the test can see it close on expiry.
        String out = server.run("setblock 5 65 0 SIGN", "tp ann 5 64 2 180 0", "do ann /prisoncells addsign A",
                "do console prisoncells setowner bob 0 A", "do bob /prisoncells A", "block 5 65 0");
        has(out, "SIGN | [Cell] | A | bob |");

        // The task first runs 1200 ticks after the start, 6 of which the setup took.
        assertTrue(server.run("tick 1193", "do console prisoncells list").contains("1. A CLAIMED"));
        // This single tick reaches 1200, so the task runs. The sign, bob's open menu, bob's
        // ownership and the list must all show the cell as freed.
        out = server.run("tick", "block 5 65 0", "inv bob", "do bob /prisoncells", "do console prisoncells list");
        has(out, "SIGN | [Cell] | A | For rent | Price: 1000", "bob has no inventory open", "[bob] [Cells] You have no cell.",
                "1. A UNCLAIMED");
        String file = read(folder.resolve("plugins/JetsPrisonCells/files/cells/A.yml"));
        // The freed state is written to A.yml at once, with an empty user list.
        assertTrue(file.contains("cellusers: []"), file);
    }

    @Test
    void evictFreesTheCell() throws Exception {
        // Evicting B checks the reply for a cell that does not exist.
        String out = serverWithCellA().run("do ann /prisoncells setowner bob 5 A", "do ann /prisoncells evict A",
                "do ann /prisoncells evict B", "do bob /prisoncells", "do console prisoncells list");
        has(out, "[ann] [Cells] Successfully removed players from cell A!", "[ann] [Cells] The cell B does not exist!",
                "[bob] [Cells] You have no cell.", "1. A UNCLAIMED");
    }

    @Test
    void setownerGivesANamedOrAFreeCellAndReplacesTheOwner() throws Exception {
        TestServer server = serverWithCellA();
        // The first auto gives bob the only free cell, A. The second auto finds none. Naming A for
        // cy replaces bob as owner. A days value of "x" falls back to the usage text.
        String out = server.run("join cy", "do console prisoncells setowner bob 5 auto", "do console prisoncells setowner bob 5 auto",
                "do ann /prisoncells setowner cy 5 A", "do ann /prisoncells setowner cy 5 B", "do ann /prisoncells setowner bob x A",
                "do bob /prisoncells", "do cy /prisoncells", "inv cy");
        has(out, "[bob] [Cells] You have claimed cell A!", "[CONSOLE] [Cells] Given cell A to the user bob",
                "[CONSOLE] No cells found", "[ann] [Cells] Given cell A to the user cy",
                "[ann] [Cells] The cell B does not exist!", "[ann] Usage: /prisoncells setowner <player> <days> <cell/auto>",
                "[bob] [Cells] You have no cell.", "Owner: cy");

        // After a stop, bob is offline and holds no cell, so the player map has no record of him.
        server.run("stop");
        // bob is offline here, and the server restarts between the claim and the list, so this
        // checks that a claim for an offline player is saved and loaded again.
        out = new TestServer(folder).run("do console prisoncells setowner bob 2 A", "restart", "do console prisoncells list", "join bob",
                "do bob /prisoncells", "inv bob");
        has(out, "[CONSOLE] [Cells] Given cell A to the user bob", "1. A CLAIMED", "Owner: bob");
    }

    @Test
    void clearEmptiesTheRegionOnUnclaimAndDefaultLeavesIt() throws Exception {
        TestServer server = serverWithCellA();
        // Stone is placed on both corners of A and one block outside it at x 4. With reset type
        // clear, evicting bob must empty both corners, so the region includes its corner blocks,
        // and must leave the outside block alone.
        String out = server.run("setblock 0 64 0 STONE", "setblock 3 66 3 STONE", "setblock 4 64 0 STONE",
                "do ann /prisoncells resettype clear A", "do ann /prisoncells setowner bob 1 A", "do ann /prisoncells evict A",
                "block 0 64 0", "block 3 66 3", "block 4 64 0");
        assertTrue(out.endsWith("AIR\n> block 3 66 3\nAIR\n> block 4 64 0\nSTONE\n"), out);

        // The default reset type leaves blocks placed in the cell as they are when the cell is
        // unclaimed.
        out = server.run("setblock 1 65 1 GLASS", "do ann /prisoncells resettype default A", "do ann /prisoncells setowner bob 1 A",
                "do ann /prisoncells evict A", "block 1 65 1");
        assertTrue(out.endsWith("GLASS\n"), out);
    }

    @Test
    void schematicSaveRollbackAndDelete() throws Exception {
        TestServer server = serverWithCellA();
        Path schem = folder.resolve("plugins/JetsPrisonCells/files/schematics/A.schem");
        // pos1 is taken at 0 64 0, where serverWithCellA left ann, and pos2 at 3 66 3. The "saved"
        // reply must not appear after 59 ticks.
        String out = server.run("setblock 1 64 1 STONE", "setblock 3 66 3 GLASS", "do ann //pos1", "tp ann 3 66 3", "do ann //pos2",
                "tp ann 2 64 1", "do ann /prisoncells schematic save A", "tick 59");
        assertFalse(out.contains("has been saved"), out);
        // The 60th tick completes the save. The rollback restores STONE and GLASS, and it turns
        // the DIRT at 0 64 0 back to the AIR captured there.
        out = server.run("tick", "setblock 1 64 1 AIR", "setblock 3 66 3 AIR", "setblock 0 64 0 DIRT",
                "do ann /prisoncells schematic rollback A", "block 1 64 1", "block 3 66 3", "block 0 64 0");
        has(out, "[ann] [Cells] The schematic of cell A has been saved.");
        assertTrue(Files.isRegularFile(schem));
        assertTrue(out.endsWith("STONE\n> block 3 66 3\nGLASS\n> block 0 64 0\nAIR\n"), out);

        // the save set the reset type to ROLLBACK, so an unclaim pastes it back too
        out = server.run("setblock 1 64 1 AIR", "do ann /prisoncells setowner bob 1 A", "do ann /prisoncells evict A", "block 1 64 1");
        assertTrue(out.endsWith("STONE\n"), out);

        // An unknown action is refused by name before the delete removes the schematic file.
        out = server.run("do ann /prisoncells schematic move A", "do ann /prisoncells schematic delete A");
        has(out, "[ann] [Cells] Unknown schematic action move! Use save, delete or rollback.",
                "[ann] [Cells] The schematic of cell A has been deleted.");
        assertFalse(Files.exists(schem));

        // cy has made no WorldEdit selection, so the save is refused and nothing is reported even
        // after the 60 ticks a save needs.
        out = server.run("join cy op", "do cy /prisoncells schematic save A", "tick 60");
        has(out, "[cy] [Cells] WorldEdit region is invalid.");
        assertFalse(out.contains("has been saved"), out);
    }
}
