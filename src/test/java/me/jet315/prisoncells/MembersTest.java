/*
 * Tests the member view of cell A, where members are added, removed and ranked, and evictuser.
 * start must run first: it creates the server held in the shared field, lets bob buy A, and then
 * adds each named player through prompt. prompt reopens the cell menu, goes to the member view
 * with slot 13, clicks add (21) or remove (23), chats a name and ticks once so the chat is
 * handled. members opens the same view, replays clicks and ends with an inventory dump. The
 * helpers return the transcripts so that several steps can be concatenated and checked at once.
 */
package me.jet315.prisoncells;

import static me.jet315.prisoncells.TestServer.has;
import static me.jet315.prisoncells.TestServer.read;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The member view, adding and removing members, their ranks, and evictuser.
 */
class MembersTest {

    @TempDir
    Path folder;

    private TestServer server;

    /** Cell A (0 64 0 to 3 66 3), claimed by bob, who then adds the players named. */
    private String start(String... members) throws Exception {
        server = new TestServer(folder);
        String out = server.run("join ann op", "join bob", "join cat", "join dan", "join eve", "join fay", "do ann /prisoncells wand",
                "left ann 0 64 0", "tick 6", "right ann 3 66 3", "do ann /prisoncells create A", "money bob 50000",
                "do bob /prisoncells A", "click bob 11");
        for (String member : members) {
            out += prompt("bob", 21, member);
        }
        return out;
    }

    /** In A's member view (closing first, as a player must to type), who clicks add (21) or remove (23) and chats name. */
    private String prompt(String who, int slot, String name) throws Exception {
        return server.run("close " + who, "do " + who + " /prisoncells A", "click " + who + " 13", "click " + who + " " + slot, "chat " + who + " " + name, "tick");
    }

    private String members(String who, String... clicks) throws Exception {
        String out = server.run("close " + who, "do " + who + " /prisoncells A", "click " + who + " 13");
        for (String click : clicks) {
            out += server.run("click " + who + " " + click);
        }
        return out + server.run("inv " + who);
    }

    @Test
    void memberViewShowsOneHeadPerMember() throws Exception {
        start("cat");
        has(members("bob"), "title: Members", "0: PLAYER_HEAD of bob \"bob\" | Rank: owner | Click to manage.",
                "1: PLAYER_HEAD of cat \"cat\" | Rank: member | Click to manage.");
    }

    @Test
    void addMemberTakesTheCostOrIsRefused() throws Exception {
        // 50000 less the 1000 claim price and the 100 member cost leaves 48900.
        has(start("cat") + server.run("money bob"), "cat has been added as member.", "bob has 48900.0");
        has(prompt("bob", 21, "zed") + prompt("bob", 21, "cat"), "No player named zed was found!",
                "cat is already a member of this cell!");
        // With 99, bob is short of the 100 cost. With 5000 he adds dan and eve, and then the cell
        // refuses fay as full.
        has(server.run("money bob 99") + prompt("bob", 21, "dan") + server.run("money bob 5000") + prompt("bob", 21, "dan")
                + prompt("bob", 21, "eve") + prompt("bob", 21, "fay"), "You need 100 to add a member!",
                "eve has been added as member.", "You cannot add fay, the cell is full!");
        // After 600 ticks the name prompt has expired, so "fay" is posted as ordinary chat instead
        // of being taken as a name.
        has(server.run("do bob /prisoncells A", "click bob 13", "click bob 21", "tick 600", "chat bob fay", "tick"),
                "You took too long to type a name for cell A.", "<bob> fay");
    }

    @Test
    void removeMemberOnlyBelowTheRemover() throws Exception {
        // fay is not a member, and bob, the owner, cannot be removed by the remover.
        has(start("cat", "dan") + prompt("bob", 23, "fay") + prompt("bob", 23, "bob"),
                "fay is not a member of this cell!", "Cannot remove players with a higher rank than you!");
        // bob clicks cat's head (slot 1) and then slot 12 to make cat a Manager. cat may then
        // remove dan but not bob.
        has(members("bob", "1", "12") + prompt("cat", 23, "bob") + prompt("cat", 23, "dan"), "cat is now Manager.",
                "[cat] [Cells] Cannot remove players with a higher rank than you!", "[cat] [Cells] The member has been removed from the cell.");
    }

    @Test
    void memberViewSetsRanksAndHandsTheCellOver() throws Exception {
        Path ranks = folder.resolve("plugins/JetsPrisonCells/cellranks.yml");
        start("cat", "dan", "eve");
        // CELL_GUI is appended to the rank list that ends with CELL_DOOR_OPEN in cellranks.yml,
        // and the restart reloads it before dan tries to manage a member.
        TestServer.edit(ranks, "      - CELL_DOOR_OPEN\n\n", "      - CELL_DOOR_OPEN\n      - CELL_GUI\n\n");
        has(server.run("restart") + members("dan", "1"), "[dan] [Cells] You cannot manage the members of cell A!");
        // Clicking a head opens that member's manage view, with the member's head in slot 4.
        has(members("bob", "1"), "title: Manage cat", "4: PLAYER_HEAD of cat \"cat\" | Rank: member");
        has(server.run("click bob 22", "inv bob"), "title: Members");
        // As a Manager, cat may not act on bob, who sits in slot 0.
        has(members("bob", "1", "12") + members("cat", "0"), "cat is now Manager.", "title: Members",
                "[cat] [Cells] You cannot change the rank of someone ranked above you!");
        has(members("cat", "2", "10"), "[cat] [Cells] You cannot change the rank of someone ranked above you!");
        has(members("cat", "3", "16"), "[cat] [Cells] eve has been removed from the cell.");
        // Slot 10 hands the cell over. Without the maxcells.default node, cat cannot become an
        // owner.
        has(server.run("perm cat -jetsprisoncells.maxcells.default") + members("bob", "1", "10"),
                "That user cannot own any more cells!");
        // With the node restored the handover succeeds, bob drops to manager, and the new ranks
        // and eve's removal survive a restart.
        String out = server.run("perm cat jetsprisoncells.maxcells.default") + members("bob", "1", "10") + server.run("restart")
                + members("bob");
        assertFalse(out.contains("of eve"), out);
        has(out, "cat is now Owner.", "0: PLAYER_HEAD of bob \"bob\" | Rank: manager",
                "1: PLAYER_HEAD of cat \"cat\" | Rank: owner", "2: PLAYER_HEAD of dan \"dan\" | Rank: member");
    }

    @Test
    void evictUserRemovesTheMember() throws Exception {
        // evictuser names the player and then the cell. The unknown cell Zed is refused.
        has(start("cat") + server.run("do ann /prisoncells evictuser cat Zed", "do ann /prisoncells evictuser cat A"),
                "[ann] [Cells] The cell Zed does not exist!", "[ann] [Cells] The member has been removed from the cell.");
        // Saved at once, not only at shutdown: cat, A's only member, is gone from its file.
        String file = read(folder.resolve("plugins/JetsPrisonCells/files/cells/A.yml"));
        // Without the asserted line in A.yml, cat's ":member" entry would still be in the file
        // until shutdown.
        assertFalse(file.contains(":member"), file);
        String out = members("bob");
        assertFalse(out.contains("of cat"), out);
    }
}
