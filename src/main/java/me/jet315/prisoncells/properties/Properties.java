/*
 * Reads plugin settings from the config that DataFile loads, stores them in fields and returns
 * them through getters. The constructor runs enable(), which reloads the file and then calls
 * loadProperties, so the settings are filled by the time construction returns. Rental times are
 * converted to milliseconds as they are read, and two permission lists are parsed from
 * "permission:amount" strings. getAllowedMembers checks the member-permission list against a
 * player's permissions to give that player's member limit.
 */
package me.jet315.prisoncells.properties;

import java.util.ArrayList;
import java.util.List;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.utils.CellMemberPermissions;
import me.jet315.prisoncells.utils.MaxCellsAllowedPermission;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Properties extends DataFile {
    private String pluginPrefix;

    private boolean enablePurchaseGUI;

    private long defaultRentalCost;
    /**
     * defaultRentalTime and defaultMaxLengthTime hold milliseconds; the config gives hours and
     * days, and loadProperties converts them.
     */
    private long defaultRentalTime;
    private long defaultMaxLengthTime;

    private boolean unclaimRefund;
    private int teleportCooldown;
    private int costToAddMember;

    private long rentPricePerDay;
    private int autoShutDoorDelay;
    private int maxShutDelay;

    /**
     * Filled by loadProperties from MaxCellMembersAllowed and read by getAllowedMembers.
     */
    private List<CellMemberPermissions> cellMemberPermissions = new ArrayList<>();
    /**
     * Filled from MaxCellsAllowed; in this class it is only returned through its getter.
     */
    private List<MaxCellsAllowedPermission> maxCellsAllowedPermissions = new ArrayList<>();

    private String lengthFormat;


    /**
     * Because enable() runs here, no separate load call is needed after construction.
     */
    public Properties(JetsPrisonCells jetsPrisonCells, String fileName) {
        super(jetsPrisonCells, fileName);
        this.enable();
    }

    @Override
    public void enable() {
        // The reload comes first so that getConfig() already reflects it when loadProperties reads
        // from it.
        super.reload();
        loadProperties();
    }

    public void disable() {
    }

    private void loadProperties(){
        // '&' colour codes in the prefix become Minecraft's section-sign codes, so "&aCells" shows
        // as green text.
        pluginPrefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("PluginPrefix"));
        defaultRentalCost = getConfig().getLong("DefaultRental.Claim.Cost");
        // Hours to milliseconds: a Length of 2 gives 2*60*60*1000 = 7,200,000. The multiplication
        // is done in long, because getLong returns long.
        defaultRentalTime = getConfig().getLong("DefaultRental.TimePeriod.Length")*60*60*1000;
        // Days to milliseconds: a MaxLength of 7 gives 7*60*60*1000*24 = 604,800,000.
        defaultMaxLengthTime = getConfig().getLong("DefaultRental.TimePeriod.MaxLength")*60*60*1000*24;
        unclaimRefund = getConfig().getBoolean("DefaultRental.Unclaim.Refund");
        enablePurchaseGUI = getConfig().getBoolean("EnablePurchaseGUI");
        rentPricePerDay = getConfig().getLong("DefaultRental.Rental.pricePerDay");
        autoShutDoorDelay = getConfig().getInt("CellSettings.Door.AutoShutDelay");
        maxShutDelay = getConfig().getInt("CellSettings.Door.MaxShutDelay");
        teleportCooldown = getConfig().getInt("CellSettings.Teleport.Timeout");
        costToAddMember = getConfig().getInt("CellSettings.Memeber.AddCost");
        lengthFormat = getConfig().getString("LengthFormat");
        // Each entry is "permission:amount". If the amount is missing or not an integer, the entry
        // is logged and skipped. The lists are not cleared here, so each enable() call appends to
        // what is already held.
        for(String string : getConfig().getStringList("MaxCellMembersAllowed")){
            // Only the first two pieces are used, so "perm:5:x" yields permission "perm" and
            // amount 5.
            String[] split = string.split(":");
            String permission = split[0];
            int amount;
            try{
                amount = Integer.valueOf(split[1]);
            }catch (NumberFormatException | ArrayIndexOutOfBoundsException numberFormatException){
                System.out.println("config.yml > invalid permission node: " + string);
                continue;
            }
            // Duplicate permissions are kept as separate entries, and getAllowedMembers only takes
            // the highest matching amount.
            cellMemberPermissions.add(new CellMemberPermissions(permission,amount));
        }

        for(String string : getConfig().getStringList("MaxCellsAllowed")){
            String[] split = string.split(":");
            String permission = split[0];
            int amount;
            try{
                amount = Integer.valueOf(split[1]);
            }catch (NumberFormatException | ArrayIndexOutOfBoundsException numberFormatException){
                System.out.println("config.yml > invalid permission node: " + string);
                continue;
            }
            maxCellsAllowedPermissions.add(new MaxCellsAllowedPermission(permission,amount));
        }
    }

    public String getPluginPrefix() {
        return pluginPrefix;
    }

    public long getDefaultRentalCost() {
        return defaultRentalCost;
    }

    public long getDefaultRentalTime() {
        return defaultRentalTime;
    }

    public long getDefaultMaxLengthTime() {
        return defaultMaxLengthTime;
    }

    public boolean isUnclaimRefund() {
        return unclaimRefund;
    }

    public String getLengthFormat() {
        return lengthFormat;
    }

    public int getAutoShutDoorDelay() {
        return autoShutDoorDelay;
    }

    public int getMaxShutDelay() {
        return maxShutDelay;
    }

    public long getRentPricePerDay() {
        return rentPricePerDay;
    }

    public int getTeleportCooldown() {
        return teleportCooldown;
    }

    public boolean isEnablePurchaseGUI() {
        return enablePurchaseGUI;
    }

    /**
     * Returns the held list itself, so getAllowedMembers sees any changes a caller makes to it.
     */
    public List<CellMemberPermissions> getCellMemberPermissions() {
        return cellMemberPermissions;
    }

    /**
     * A player with the bypass permission gets 50. Anyone else gets the largest amount among the
     * listed permissions they hold, capped at 50. For example, holding entries worth 5 and 80
     * gives 80, which the cap lowers to 50.
     */
    public int getAllowedMembers(Player player){
        //Bypass for admins...
        if(player.hasPermission("jetsprisoncells.admin.bypass")){
            return 50;
        }
        // Stays 0 when the player holds none of the listed permissions or the list is empty.
        int membersToAllow = 0;
        for(CellMemberPermissions cellMemberPermissions : this.cellMemberPermissions){
            if(player.hasPermission(cellMemberPermissions.getPermission())){
                // Amounts are not added together; only the highest match counts.
                if(cellMemberPermissions.getMembersAllowed() > membersToAllow){
                    membersToAllow = cellMemberPermissions.getMembersAllowed();
                }
            }
        }
        if(membersToAllow > 50){
            membersToAllow = 50;
        }

        return membersToAllow;
    }

    public int getCostToAddMember() {
        return costToAddMember;
    }

    public List<MaxCellsAllowedPermission> getMaxCellsAllowedPermissions() {
        return maxCellsAllowedPermissions;
    }
}
