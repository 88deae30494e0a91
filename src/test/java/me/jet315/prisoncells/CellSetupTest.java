/*
 * Runs a scripted test server through admin commands, wand clicks, restarts and stops, then checks
 * chat output and the cell files saved in the data folder. Most tests start from cellA, which
 * leaves one unclaimed cell A. File checks match exact YAML fragments, so the saved key order and
 * indentation are part of what is tested.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.count;
import static me.jet315.prisoncells.TestServer.has;
import static me.jet315.prisoncells.TestServer.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The admin's cell setup, and cells kept across restart and stop.
 */
class CellSetupTest {

    /**
     * JUnit gives each test a fresh directory, so no cell file carries over from one test to
     * another.
     */
    @TempDir
    Path folder;

    /** ann (op) selects 0 64 0 to 6 68 6 with the wand and creates cell A there. */
    private TestServer cellA() throws Exception {
        TestServer server = new TestServer(folder);
        // The tick between the two clicks is needed because the wand takes one click per five
        // ticks; without it the right click is dropped and create fails.
        server.run("join ann op", "do ann /prisoncells wand", "left ann 0 64 0", "tick 6", "right ann 6 68 6",
                "do ann /prisoncells create A");
        return server;
    }

    /** A sign at 3 65 8, added to A by ann looking at it. */
    private static final String[] SIGN = {"setblock 3 65 8 SIGN", "tp ann 3.5 64 5.5 0 0", "do ann /prisoncells addsign A"};

    /**
     * Returns null when there is no file, which the delete and rename tests use to check that a
     * cell's file is gone.
     */
    private String cellFile(String name) throws Exception {
        Path file = folder.resolve("plugins/JetsPrisonCells/files/cells/" + name + ".yml");
        return Files.exists(file) ? read(file) : null;
    }

    @Test
    void wandClicksSetTheCornersOncePerFiveTicks() throws Exception {
        TestServer server = new TestServer(folder);
        // The right click straight after the left one is dropped, and only the one after five
        // ticks counts, so the #2 message appears exactly once.
        String out = server.run("join ann op", "do ann /prisoncells wand", "left ann 0 64 0", "right ann 4 67 4",
                "tick 5", "right ann 4 67 4");
        has(out, "[ann] [Cells] You have been given the cell selection wand.",
                "[ann] [Cells] You have selected point  #1 (0,64,0)");
        assertEquals(1, count(out, "#2 (4,67,4)"), out);

        // The wand's own node is enough, without op.
        out = server.run("join wes", "perm wes jetsprisoncells.admin.wand", "do wes /prisoncells wand");
        has(out, "[wes] [Cells] You have been given the cell selection wand.");
    }

    @Test
    void createNeedsBothCornersAndAFreeName() throws Exception {
        TestServer server = new TestServer(folder);
        // Create runs with no corners, then with only #2, then twice with both: the first two get
        // the corner message, the third succeeds and the fourth fails the name check.
        String out = server.run("join ann op", "do ann /prisoncells create A", "do ann /prisoncells wand",
                "right ann 4 67 4", "do ann /prisoncells create A", "tick 6", "left ann 0 64 0", "do ann /prisoncells create A",
                "do ann /prisoncells create A");
        assertEquals(2, count(out, "[ann] [Cells] Select both corners with the wand first!"), out);
        has(out, "[ann] [Cells] Cell A has been created.", "[ann] [Cells] A cell named A already exists!");
        // Corners 0 64 0 and 4 67 4 give mins 0 64 0 and maxes 4 67 4, saved in z, y, x order.
        assertTrue(cellFile("A").contains("zmin: 0\n  ymin: 64\n  xmin: 0\n  zmax: 4\n  ymax: 67\n  xmax: 4\n"), cellFile("A"));

        // Corner #1 above #2, then #2 chosen again: the next cell lies between the corners as chosen.
        server.run("tick 6", "left ann 9 70 9", "tick 6", "right ann 4 67 4", "do ann /prisoncells create B", "tick 6",
                "right ann 12 71 12", "do ann /prisoncells create C");
        // For B, #1 is 9 70 9 and #2 is 4 67 4, yet the mins still come from the lower corner. C
        // reuses #1, so a selection stays in place after a create.
        assertTrue(cellFile("B").contains("zmin: 4\n  ymin: 67\n  xmin: 4\n  zmax: 9\n  ymax: 70\n  xmax: 9\n"), cellFile("B"));
        assertTrue(cellFile("C").contains("zmin: 9\n  ymin: 70\n  xmin: 9\n  zmax: 12\n  ymax: 71\n  xmax: 12\n"), cellFile("C"));
    }

    @Test
    void listTellsClaimedFromUnclaimed() throws Exception {
        // Setowner from the console claims B, and the list numbers its entries from 1.
        String out = cellA().run("do ann /prisoncells create B", "do console prisoncells setowner ann 1 B",
                "do console prisoncells list");
        has(out, "[CONSOLE] 1. A UNCLAIMED", "[CONSOLE] 2. B CLAIMED");
    }

    @Test
    void deleteRemovesTheFileAndSchematic() throws Exception {
        Path schematic = folder.resolve("plugins/JetsPrisonCells/files/schematics/A.schem");
        TestServer server = cellA();
        // Saves the area between the WorldEdit selection points as A's schematic, then waits 61
        // ticks before checking that the file exists.
        server.run("tp ann 0 64 0", "do ann //pos1", "tp ann 6 68 6", "do ann //pos2", "do ann /prisoncells schematic save A", "tick 61");
        assertTrue(Files.exists(schematic));
        // A has an owner when it is deleted, and that owner then has no cell. The second delete
        // checks the message for a missing cell.
        String out = server.run("join bob", "do console prisoncells setowner bob 2 A", "do ann /prisoncells delete A",
                "do ann /prisoncells delete A", "do bob /prisoncells", "do console prisoncells list");
        has(out, "[ann] [Cells] Cell A has been deleted.", "[ann] [Cells] The cell A does not exist!",
                "[bob] [Cells] You have no cell.");
        // ". A " would match A's line in the list, such as "1. A UNCLAIMED".
        assertFalse(out.contains(". A "), out);
        assertNull(cellFile("A"));
        assertFalse(Files.exists(schematic));
    }

    @Test
    void setAndRemoveHome() throws Exception {
        TestServer server = cellA();
        // The home keeps the exact position, yaw and pitch as a serialized Location. Sethome on a
        // missing cell only reports the error.
        String out = server.run("tp ann 2.5 64 2.5 90 10", "do ann /prisoncells sethome A", "do ann /prisoncells sethome B");
        has(out, "[ann] [Cells] The home of cell A has been set to your location.", "[ann] [Cells] The cell B does not exist!");
        assertTrue(cellFile("A").contains("home:\n  ==: org.bukkit.Location\n  world: world\n  x: 2.5\n  y: 64.0\n  z: 2.5\n"
                + "  yaw: 90.0\n  pitch: 10.0\n"), cellFile("A"));
        out = server.run("do ann /prisoncells removehome A");
        has(out, "[ann] [Cells] The home of cell A has been removed.");
        assertFalse(cellFile("A").contains("home:"), cellFile("A"));
    }

    @Test
    void setPriceAndRentalTakeWholeNumbersOnly() throws Exception {
        TestServer server = cellA();
        server.run(SIGN);
        // "abc" and "1.5" are both refused, and the file still holds 700 and 30, so a refused
        // value leaves the old one in place.
        String out = server.run("do ann /prisoncells setprice 700 A", "do ann /prisoncells setrental 30 A",
                "do ann /prisoncells setprice abc A", "do ann /prisoncells setrental 1.5 A", "block 3 65 8");
        has(out, "[ann] [Cells] The price of cell A is now 700.", "[ann] [Cells] abc is not a valid price!",
                "[ann] [Cells] 1.5 is not a valid price!", "SIGN | [Cell] | A | For rent | Price: 700");
        assertTrue(cellFile("A").contains("price: 700\nrentalprice: 30\n"), cellFile("A"));
    }

    @Test
    void rentingNeedsTheCellPermissionUntilItIsNull() throws Exception {
        TestServer server = cellA();
        server.run(SIGN);
        // The same sign click and claim click are refused while cells.vip is required and succeed
        // once the permission is set to null.
        String out = server.run("do ann /prisoncells setpermission cells.vip A", "join bob", "money bob 5000",
                "right bob 3 65 8", "click bob 11", "do ann /prisoncells setpermission null A", "right bob 3 65 8", "click bob 11");
        has(out, "[ann] [Cells] Successfully set permission for cell A to cells.vip!",
                "[bob] [Cells] You do not have the required permission to rent this cell!",
                "[bob] [Cells] You have claimed cell A!");
        assertFalse(cellFile("A").contains("permission:"), cellFile("A"));
    }

    @Test
    void resetTypeIsOneOfThree() throws Exception {
        // The reset type is matched without regard to case and saved in upper case. An unknown
        // type lists the three valid ones.
        String out = cellA().run("do ann /prisoncells resettype Clear A", "do ann /prisoncells resettype foo A",
                "do ann /prisoncells resettype clear Z");
        has(out, "[ann] [Cells] Cell reset type changed to CLEAR",
                "Unknown reset type foo (Possible reset types are default/clear/rollback)",
                "[ann] [Cells] The cell Z does not exist!");
        assertTrue(cellFile("A").contains("resettype: CLEAR\n"), cellFile("A"));
    }

    @Test
    void renameMovesTheCellToAFreeName() throws Exception {
        TestServer server = cellA();
        server.run(SIGN);
        // A door is registered from inside the cell so the rename can be checked to carry it over.
        server.run("setblock 0 64 8 IRON_DOOR", "tp ann 0.5 64 5.5 0 0", "do ann /prisoncells adddoor A");
        // The rename to the taken name B is refused. After the rename to C, the sign, the list and
        // the file name all use the new name.
        String out = server.run("do ann /prisoncells create B", "do ann /prisoncells rename A C", "block 3 65 8",
                "do ann /prisoncells rename C B", "do console prisoncells list");
        has(out, "[ann] [Cells] The cell has been renamed to C", "already exists!");
        assertTrue(out.contains("C UNCLAIMED") && out.contains("B UNCLAIMED") && !out.contains("A UNCLAIMED"), out);
        assertNull(cellFile("A"));
        // The door entry holds two positions, 0 65 8 then 0 64 8, for the one door placed at 0 64
        // 8.
        assertTrue(cellFile("C").startsWith("name: C\n") && cellFile("C").contains("doors:\n- world:0:65:8:0:64:8\n"), cellFile("C"));
        has(out, "SIGN | [Cell] | C | For rent");

        // Renames a claimed cell that has a reset type and a permission set. The sign owner, the
        // owner's panel and those fields must carry over.
        out = server.run("do ann /prisoncells resettype clear C", "do ann /prisoncells setpermission cells.vip C",
                "join bob", "do console prisoncells setowner bob 1 C", "do ann /prisoncells rename C D", "block 3 65 8", "do bob /prisoncells",
                "inv bob");
        has(out, "SIGN | [Cell] | D | bob |", "title: Your cell");
        assertTrue(cellFile("D").contains("resettype: CLEAR\n") && cellFile("D").contains("permission: cells.vip\n"), cellFile("D"));
    }

    @Test
    void reloadRereadsTheConfig() throws Exception {
        TestServer server = new TestServer(folder);
        Path config = folder.resolve("plugins/JetsPrisonCells/config.yml");
        // The chat prefix is changed in config.yml, so the new prefix in the reload message shows
        // that the file was read again.
        TestServer.edit(config, "&bCells", "&bJail");
        // An entry with no amount is reported and skipped.
        TestServer.edit(config, "vip:3\"", "vip:3\"\n  - \"jetsprisoncells.maxcells.staff\"");
        String out = server.run("do console prisoncells reload");
        has(out, "[CONSOLE] [Jail] The configuration was reloaded in",
                "config.yml > invalid permission node: jetsprisoncells.maxcells.staff");
    }

    @Test
    void restartAndStopKeepEveryCellField() throws Exception {
        TestServer server = cellA();
        server.run(SIGN);
        // Sets every cell field, claims A for ann through the console, then uses the panel, ending
        // with bob as a member, so the file holds everything before the restart.
        server.run("do ann /prisoncells setprice 700 A", "do ann /prisoncells setrental 30 A",
                "setblock 0 64 8 IRON_DOOR", "tp ann 0.5 64 5.5 0 0", "do ann /prisoncells adddoor A",
                "tp ann 2.5 64 2.5 90 10", "do ann /prisoncells sethome A", "do ann /prisoncells resettype clear A",
                "do ann /prisoncells setpermission cells.vip A", "do console prisoncells setowner ann 2 A", "join bob",
                "money ann 1000", "do ann /prisoncells A", "click ann 11", "tick 6", "click ann 11", "click ann 13",
                "click ann 21", "chat ann bob", "tick");
        // The file text before the restart; every later restart and stop must leave it unchanged.
        String before = cellFile("A");
        String out = server.run("restart", "do console prisoncells list", "block 3 65 8", "join carl", "break carl 1 64 1",
                "tp bob 0.5 64 7.5", "right bob 0 64 8", "block 0 64 8", "tick 90", "block 0 64 8", "tick 20", "block 0 64 8",
                "do ann /prisoncells A", "inv ann", "click ann 13", "inv ann", "close ann", "tp ann 9 64 9",
                "do ann /prisoncells home A", "tp ann", "stop");
        has(out, "[CONSOLE] 1. A CLAIMED", "SIGN | [Cell] | A | ann | 1d 23h 59m",
                "[carl] [Cells] You cannot break blocks in cell A!");
        // The door is open, still open after 90 ticks, then closed 20 ticks later: the 5-second
        // delay is 100 ticks, so it closes between the second and third checks.
        assertEquals("IRON_DOOR open,IRON_DOOR open,IRON_DOOR closed", Arrays.stream(out.split("\n"))
                .filter(line -> line.startsWith("IRON_DOOR")).collect(Collectors.joining(",")), out);
        has(out, "The doors stay open 5 seconds.", "PLAYER_HEAD of bob \"bob\" | Rank: member",
                "ann is at 2.5 64.0 2.5 (yaw 90.0, pitch 10.0)");
        assertEquals(before, cellFile("A"));
        // Showing bob's head puts his name in the skin cache, and the test expects that entry in
        // skins.yml after stop.
        assertTrue(read(folder.resolve("plugins/JetsPrisonCells/skins.yml")).contains("8e289159-2034-3a16-96b9-9fa637848b3b: bob\n"));
        assertTrue(before.contains("price: 700\nrentalprice: 30\n") && before.contains("stats:\n- world:3:65:8:SIGN\n")
                && before.contains("resettype: CLEAR\ndoors:\n- world:0:65:8:0:64:8\n")
                && before.contains("doordelay: 5\npermission: cells.vip\n"), before);

        // A new server on the same folder must rebuild everything from the files. After 1200 ticks
        // the cell task has run once, and the file must still be unchanged.
        out = new TestServer(folder).run("do console prisoncells list", "join ann", "do ann /prisoncells A", "click ann 13",
                "inv ann", "close ann", "tick 1200", "block 3 65 8", "join bob", "tp bob 0.5 64 7.5", "right bob 0 64 8",
                "block 0 64 8", "stop");
        has(out, "[CONSOLE] 1. A CLAIMED", "PLAYER_HEAD of bob \"bob\" | Rank: member", "SIGN | [Cell] | A | ann | 1d 23h",
                "IRON_DOOR open");
        assertEquals(before, cellFile("A"));
    }
}
