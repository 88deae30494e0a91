/*
 * Scripts players through claiming cells from signs and panels, then checks chat, balances and
 * inventory slots. start builds cells A and B and can also have bob claim A. config edits
 * config.yml and reloads it, so later steps of a test run under the new values.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.edit;
import static me.jet315.prisoncells.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Claiming from a sign, the panel commands and the items of the cell views.
 */
class ClaimAndGuiTest {

    @TempDir
    Path folder;

    /**
     * Set by start and used by config, so start must run first in every test.
     */
    private TestServer server;

    /** Cells A (0 64 0 to 3 66 3) and B (10 64 0 to 13 66 3); bob has 5000 and may claim A. */
    private String start(boolean claim) throws Exception {
        server = new TestServer(folder);
        return server.run("join ann op", "join bob", "join cat", "do ann /prisoncells wand", "left ann 0 64 0", "tick 6",
                "right ann 3 66 3", "do ann /prisoncells create A", "tick 6", "left ann 10 64 0", "tick 6", "right ann 13 66 3",
                "do ann /prisoncells create B", "money bob 5000", claim ? "do bob /prisoncells A" : "tick", claim ? "click bob 11" : "tick");
    }

    private void config(String from, String to) throws Exception {
        edit(folder.resolve("plugins/JetsPrisonCells/config.yml"), from, to);
        server.run("do ann /prisoncells reload");
    }

    @Test
    void signClickOpensTheViewOrClaims() throws Exception {
        start(false);
        String out = server.run("setblock 6 65 0 SIGN", "setblock 16 65 0 SIGN", "tp ann 2.5 64 0.5 -90 0", "do ann /prisoncells addsign A",
                "tp ann 12.5 64 0.5 -90 0", "do ann /prisoncells addsign B", "money cat 5000", "right cat 6 65 0", "inv cat");
        has(out, "title: Free cell");
        // Either reading is accepted because the remaining time is rounded down to whole minutes
        // and may drop below a full day during the run.
        assertTrue(out.matches("(?s).*11: EMERALD \"Claim this cell\" \\| Cost: 1000 \\| Length: (1d 0h 0m|0d 23h 59m)\n.*"), out);
        has(server.run("click cat 11", "block 6 65 0", "right bob 6 65 0", "inv bob", "close bob", "right cat 6 65 0", "inv cat"),
                "[cat] [Cells] You have claimed cell A!", "SIGN | [Cell] | A | cat | ", "title: Cell", "title: Your cell");
        // With the purchase GUI off, a sign click claims at once or reports the missing money, and
        // no inventory opens.
        config("EnablePurchaseGUI: true", "EnablePurchaseGUI: false");
        has(server.run("money bob 500", "right bob 16 65 0", "money bob 5000", "right bob 16 65 0", "inv bob", "block 16 65 0"),
                "You need 1000 to claim this cell!", "You have claimed cell B!",
                "bob has no inventory open", "SIGN | [Cell] | B | bob");
    }

    @Test
    void panelCommandsOpenTheViews() throws Exception {
        has(start(false) + server.run("do bob /prisoncells panel A", "inv bob", "close bob"), "title: Free cell");
        // With one cell, the bare command opens it. The vip node allows a second claim, and after
        // that the bare command asks for a cell name.
        has(server.run("do bob /prisoncells A", "click bob 11", "do bob /prisoncells", "inv bob", "close bob",
                "perm bob jetsprisoncells.maxcells.vip", "do bob /prisoncells B", "click bob 11", "do bob /prisoncells"),
                "title: Your cell", "You have several cells, use /prisoncells <cell> to open one.");
    }

    @Test
    void claimTakesTheMoneyOrIsRefused() throws Exception {
        has(start(true) + server.run("money bob", "do bob /prisoncells A", "inv bob", "close bob", "do bob /prisoncells B", "click bob 11"),
                "You have claimed cell A!", "bob has 4000.0", "Time left: 0d 23h 59m",
                "[bob] You have already the maximum cells you are allowed to rent!");
        // cat and dan both open B before either one claims. cat's click wins, and dan's is refused
        // without taking his money.
        has(server.run("money cat 999", "do cat /prisoncells B", "click cat 11", "money cat 5000", "join dan", "money dan 5000",
                "do cat /prisoncells B", "do dan /prisoncells B", "click cat 11", "click dan 11", "money dan"),
                "[cat] [Cells] You need 1000 to claim this cell!",
                "[cat] [Cells] You have claimed cell B!", "[dan] [Cells] An error occurred, please try again.", "dan has 5000.0");
    }

    @Test
    void unclaimRefundsTheUnusedHours() throws Exception {
        has(start(true) + server.run("do bob /prisoncells A", "click bob 16", "money bob", "do ann /prisoncells list"),
                "You have unclaimed the cell and got 943 back.", "bob has 4943.0", "1. A UNCLAIMED");
        config("Refund: true", "Refund: false");
        // With refunds off, the new 1000 claim returns nothing: 4943 - 1000 = 3943.
        has(server.run("do bob /prisoncells A", "click bob 11", "do bob /prisoncells A", "click bob 16", "money bob"),
                "got 0 back.", "bob has 3943.0");
        // The price pays for the whole default period: here 47 of 48 hours.
        config("Refund: false", "Refund: true");
        config("Length: 24", "Length: 48");
        // 3943 - 1000 + 940 = 3883.
        has(server.run("do bob /prisoncells A", "click bob 11", "do bob /prisoncells A", "click bob 16", "money bob"),
                "got 940 back.", "bob has 3883.0");
    }

    @Test
    void rentAddsDaysUpToTheMaximum() throws Exception {
        has(start(true) + server.run("do bob /prisoncells A", "click bob 10", "inv bob"), "title: Extend the rent",
                "11: GOLD_INGOT \"Rent 1 more day\" | Cost: 500", "15: DIAMOND \"Rent 7 more days\" | Cost: 3500");
        // The first seven-day rent succeeds and the second is refused as too far ahead. With 499,
        // one day is refused, so the time left stays at the first day plus seven.
        has(server.run("click bob 15", "click bob 15", "money bob 499", "click bob 11", "do bob /prisoncells A", "inv bob"),
                "The rent has been extended by 7 day(s).", "You cannot rent this cell that far ahead!",
                "You need 500 to extend the rent!", "Time left: 7d 23h 59m");
    }

    @Test
    void doorDelayStaysBetweenOneAndTheMaximum() throws Exception {
        List<String> lines = new ArrayList<>(Arrays.asList("do bob /prisoncells A", "click bob 11", "inv bob"));
        for (int i = 0; i < 17; i++) {
            lines.add(i < 7 ? "click bob 11" : "click bob 11 right");
        }
        // After the first click shows 4, six of the seven left clicks reach 10 and the seventh is
        // refused. Nine of the ten right clicks bring it down to 1, and the tenth is refused.
        has(start(true) + server.run(lines.toArray(new String[0])), "The doors now stay open for 4 seconds.",
                "The doors stay open 4 seconds.", "The doors cannot stay open longer than 10 seconds!",
                "The doors now stay open for 1 seconds.", "The doors must stay open at least 1 second!");
    }

    @Test
    void visitTeleportsAfterStandingStill() throws Exception {
        // With no home set the visit is refused. Once a home is set, moving during the wait
        // cancels the teleport.
        has(start(true) + server.run("do bob /prisoncells A", "click bob 15", "tp ann 1.5 65 1.5", "do ann /prisoncells sethome A",
                "do bob /prisoncells A", "click bob 15", "tick 40", "tp bob 20 64 20", "tick 40", "tp bob"),
                "Cell A has no home set!", "Teleporting to cell A...",
                "You moved, so the teleport to cell A was cancelled.", "bob is at 20.0 64.0 20.0");
        // The teleport happens exactly 60 ticks after the click: at tick 59 cat is still at the
        // start point, and one tick later cat is at the home.
        has(server.run("do cat /prisoncells A", "click cat 13", "tick 59", "tp cat", "tick", "tp cat"), "cat is at 0.5 64.0 0.5", "cat is at 1.5 65.0 1.5");
        has(server.run("perm cat -jetsprisoncells.player.tp", "do cat /prisoncells A", "click cat 13"),
                "[cat] [Cells] You do not have permission to teleport to cell A!");
    }

    @Test
    void backCloseAndNone() throws Exception {
        // Slot 22 of the rent view goes back to the owner view, where slot 4 leaves the view open.
        // Slot 22 of the owner view then closes it.
        has(start(true) + server.run("do bob /prisoncells A", "click bob 10", "click bob 22", "click bob 4", "inv bob"), "title: Your cell");
        has(server.run("click bob 22", "inv bob"), "bob has no inventory open");
    }
}
