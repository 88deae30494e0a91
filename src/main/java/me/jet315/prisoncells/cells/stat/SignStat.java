/*
 * Shows a cell's state on a wall sign and handles clicks on it. update fills the sign from the
 * claimed or unclaimed message lines in the plugin's Messages, substituting placeholders from the
 * cell, and removes this holder from the cell once the block is no longer a sign. onClick opens an
 * owner, visitor or purchase inventory, or, when the purchase GUI is disabled, claims an unowned
 * cell directly after limit, permission and balance checks. Both methods read shared plugin state
 * through JetsPrisonCells.getInstance().
 */
package me.jet315.prisoncells.cells.stat;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.gui.InventoryType;
import me.jet315.prisoncells.properties.Messages;
import me.jet315.prisoncells.properties.Properties;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.CellUser;
import me.jet315.prisoncells.users.permissions.CellPermission;
import me.jet315.prisoncells.utils.CacheUtils;
import me.jet315.prisoncells.utils.MaxCellsAllowedPermission;
import me.jet315.prisoncells.utils.TimeUtils;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SignStat implements StatHolder {

    private Cell cell;
    private Location loc;

    public SignStat(Cell cell, Location loc){
        this.cell = cell;
        this.loc = loc;
    }

    @Override
    public Location getLocation() {
        return loc;
    }

    @Override
    public StatType getType() {
        return StatType.SIGN;
    }

    @Override
    public void load(JavaPlugin plugin) {
    }

    @Override
    public void update() {
        // signState is the snapshot that is edited and then written back at the end by update().
        Block signBlock = loc.getBlock();
        if(signBlock.getState() != null && signBlock.getState() instanceof Sign) {
            Sign signState = (Sign)signBlock.getState();
            // Index of the next sign line to write; each configured message line goes to the next
            // line down, in list order.
            int line = 0;
            String cellName = cell.getCellName();
            String cellPrice = String.valueOf(cell.getPrice());
            if (cell.isOwned()) {
                CellUser cellOwner = cell.getCellOwner();
                // A claimed cell without an owner is reported to the console with its users and
                // ranks, and the sign is still filled, with Unknown User in place of the owner.
                if (cellOwner == null) {
                    System.out.println("--------------");
                    System.out.println("JETSPRISONCELLS ERROR > Please report this to PluginDev > ");
                    System.out.println("Info: ");
                    System.out.println("Cell Owner is null for cell: " + cell.getCellName());
                    System.out.println("Cell users is: " + cell.getCellUsers().size());
                    for (CellUser user : cell.getCellUsers()) {
                        System.out.println("uuid: " + user.getPlayersUUID() + ", cell rank: " + user.getCellRank(cell) + " : cell rank priority: " + user.getCellRank(cell).getPriority());
                    }
                    System.out.println("Expiry of cell (in seconds is) is in: " + (cell.getOwnedUntil() - System.currentTimeMillis()) / 1000);
                    System.out.println("Class SignStat");
                    System.out.println("-------------");
                }

                // The array is read as minutes at index 0, hours at 1 and days at 2, giving the
                // values for the %MINS%, %HOURS% and %DAYS% placeholders.
                int[] timeLeft = TimeUtils.calculateTimeLeft(cell.getOwnedUntil());
                //Used for time left format
                String days = String.valueOf(timeLeft[2]);
                String hours = String.valueOf(timeLeft[1]);
                String mins = String.valueOf(timeLeft[0]);

                // The length format is expanded first so %LENGTH% in a sign line gets the finished
                // text; for example a format of %DAYS%d %HOURS%h with 2 days and 5 hours left
                // gives 2d 5h.
                String length = JetsPrisonCells.getInstance().getProperties().getLengthFormat()
                        .replaceAll("%DAYS%", days)
                        .replaceAll("%HOURS%", hours)
                        .replaceAll("%MINS%", mins);

                for (String signMessage : JetsPrisonCells.getInstance().getMessages().getClaimedSign()) {

                    signState.setLine(line, signMessage.replaceAll("%DAYS%", days)
                            .replaceAll("%HOURS%", hours)
                            .replaceAll("%MINS%", mins)
                            .replaceAll("%LENGTH%", length)
                            .replaceAll("%OWNER%", cellOwner == null ? "Unknown User" : CacheUtils.getPlayerUsername(cellOwner.getPlayersUUID()))
                            .replaceAll("%CELL%", cellName)
                            .replaceAll("%PRICE%", cellPrice));

                    line++;
                }
            } else {
                for (String signMessage : JetsPrisonCells.getInstance().getMessages().getUnclaimedSign()) {
                    signState.setLine(line, signMessage
                            .replaceAll("%CELL%", cellName)
                            .replaceAll("%PRICE%", cellPrice));

                    line++;
                }
            }

            // Without this call the edited lines stay only in the snapshot and the sign in the
            // world does not change.
            signState.update();
        }else{
            // The block at loc is no longer a sign, so this holder unregisters itself from its
            // cell.
            cell.removeStatHolder(loc);
        }
    }

    @Override
    public void onClick(Player clicker) {
        // A player with an active GUI session is ignored, which stops a click from opening a
        // second plugin inventory over the first.
        if (JetsPrisonCells.getInstance().getGuiManager().getActiveSessions().containsKey(clicker.getUniqueId()))
            return;
        // A player holding a rank in this cell gets the owner view only when that rank grants
        // CELL_GUI, and the visitor view otherwise.
        CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(cell, clicker.getUniqueId());
        if (cellRank != null) {
            if (cellRank.hasPermission(CellPermission.CELL_GUI)) {
                clicker.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(clicker, InventoryType.OWNERVIEW, cell));
            } else {
                clicker.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(clicker, InventoryType.VISITORVIEW, cell));
            }
        } else {
            // Players without a rank see the visitor view of an owned cell, the purchase view of a
            // free one when the purchase GUI is enabled, and otherwise go through a direct claim.
            if (cell.isOwned()) {
                clicker.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(clicker, InventoryType.VISITORVIEW, cell));
            }else if (JetsPrisonCells.getInstance().getProperties().isEnablePurchaseGUI()) {
                clicker.openInventory(JetsPrisonCells.getInstance().getGuiManager().createInventory(clicker, InventoryType.UNCLAIMEDVIEW, cell));
            }else{
                Messages messages =JetsPrisonCells.getInstance().getMessages();
                Properties properties = JetsPrisonCells.getInstance().getProperties();


                if (cell.isOwned()) {
                    clicker.sendMessage(messages.getErrorOccurred().replaceAll("%PREFIX%", properties.getPluginPrefix()));
                    clicker.closeInventory();
                    return;
                }
                CellUser cellPlayer = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(clicker.getUniqueId());

                // The checks below run in order, and each failure messages the player, closes the
                // inventory and returns before any money is taken; with a limit of 2, a player
                // already owning 2 cells is refused here.
                if (cellPlayer.getOwnedCells().size() >= MaxCellsAllowedPermission.maxCellsAllowed(clicker)) {
                    clicker.sendMessage(messages.getClaimMaxCells().replaceAll("%PREFIX%", properties.getPluginPrefix()));
                    clicker.closeInventory();
                    return;
                }

                // A cell with no permission node can be claimed by anyone; otherwise the clicker
                // needs that node.
                if(cell.getCellPermission() != null && !clicker.hasPermission(cell.getCellPermission())){
                    clicker.sendMessage(messages.getNoPermissionToRentCell().replaceAll("%PREFIX%",properties.getPluginPrefix()));
                    clicker.closeInventory();
                    return;
                }

                long requiredFunds = cell.getPrice();
                // The balance must be at least the price, so a balance equal to the price is
                // enough.
                if (JetsPrisonCells.economy.getBalance(clicker) < requiredFunds) {
                    clicker.sendMessage(messages.getClaimNotEnoughFunds()
                            .replaceAll("%PREFIX%", properties.getPluginPrefix())
                            .replaceAll("%REQUIREDFUNDS%", String.valueOf(requiredFunds)));
                    clicker.closeInventory();
                    return;
                }

                // Money is withdrawn only after every check passes, and before the cell is marked
                // as claimed.
                JetsPrisonCells.economy.withdrawPlayer(clicker, requiredFunds);

                // The rental end is an absolute time in milliseconds, now plus the default rental
                // time, so a default of 86400000 keeps the cell owned for one day from the click.
                cell.setClaimed(System.currentTimeMillis() + properties.getDefaultRentalTime(), cellPlayer);

                clicker.closeInventory();
                clicker.sendMessage(messages.getClaimSuccessful()
                        .replaceAll("%PREFIX%", properties.getPluginPrefix())
                        .replaceAll("%CELL%", cell.getCellName()));
            }
        }
    }
}
