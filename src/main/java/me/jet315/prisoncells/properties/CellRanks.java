/*
 * Reads the ranks file. Each entry under Ranks becomes a CellRank with a priority, a
 * colour-translated display name and a list of CellPermission values, and it is added to the rank
 * list that the cell ranks manager holds. A rank whose priority is already taken is dropped and a
 * console message is printed. Entries under GUIForRanks are then parsed into GUIItem lists and
 * stored in the GUI manager's item, title and size maps. The constructor calls enable once the
 * base class has loaded the file, and enable re-reads the file from disk before parsing.
 */
package me.jet315.prisoncells.properties;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.gui.GUIAction;
import me.jet315.prisoncells.gui.GUIItem;
import me.jet315.prisoncells.gui.InventoryType;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.permissions.CellPermission;

import org.bukkit.ChatColor;

public class CellRanks extends DataFile {

    public CellRanks(JetsPrisonCells instance, String configName) {
        super(instance, configName);
        enable();
    }

    @Override
    public void enable() {
        super.reload();
        loadProperties();
    }

    private void loadProperties(){
        // The Ranks section must exist, because nothing in this loop catches a failure, unlike the
        // GUI loop below.
        for(String rankName: this.getConfig().getConfigurationSection("Ranks").getKeys(false)){
            String path = "Ranks."+rankName+".";
            int priority = this.getConfig().getInt(path+"priority");
            String rankDisplayName = ChatColor.translateAlternateColorCodes('&',this.getConfig().getString(path+"display_name"));
            ArrayList<CellPermission> cellPermissionArrayList = new ArrayList<>();
            for(String permissionName : getConfig().getStringList(path+"permissions")) {
                // Any casing of "cell_*" is mapped to the CELL_STAR constant. Every other name
                // goes to valueOf unchanged, so it must match a constant exactly, case included.
                if(permissionName.equalsIgnoreCase("cell_*")){
                    permissionName = "CELL_STAR";
                }
                try {
                    CellPermission cellPermission = CellPermission.valueOf(permissionName);
                    if (cellPermission != null) {
                        cellPermissionArrayList.add(cellPermission);
                    }
                }
                catch (IllegalArgumentException e){
                    System.out.println("JetsPrisonCells >> Error when loading, the permission node "+ permissionName
                            +" for the rank "+rankName+" in cellsranks.yml is invalid");
                    continue;
                }
            }

            boolean uniquePriority = true;

            // The check covers every rank already in the manager's list, including ones added
            // earlier in this loop. If two entries share priority 5, the first in file order is
            // kept and the second is rejected.
            for(CellRank cellRank: instance.getCellRanksManager().getCellRanks()){
                if(cellRank.getPriority() == priority){
                    uniquePriority = false;
                    System.out.println("JetsPrisonCells >> Error when loading - Two ranks have the same priority ("+
                            rankName+ "and "+cellRank.getRankName()+") Unable to load " + rankName);
                    break;
                }
            }


            if(uniquePriority) instance.getCellRanksManager().getCellRanks().add(new CellRank(priority, rankName, rankDisplayName, cellPermissionArrayList));
        }
        //GUI loading
        for(String guiName : this.getConfig().getConfigurationSection("GUIForRanks").getKeys(false)) {
            try {
                // Every GUIForRanks entry is stored under this same key, so when there are
                // several, each one that parses replaces the previous one in all three maps.
                InventoryType inventoryType = InventoryType.MEMBERMANAGEMENTPLAYERVIEW;
                String path = "GUIForRanks."+guiName+".";

                String inventoryTitle = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(path+"title"));
                int size = this.getConfig().getInt(path+"slots");

                ArrayList<GUIItem> guiItems = new ArrayList<>();
                for(String itemName : this.getConfig().getConfigurationSection(path+"items").getKeys(false)) {
                    String itemPath = path+"items."+itemName+".";
                    // A material name that does not match gives a null material rather than an
                    // error.
                    XMaterial xMaterial = XMaterial.matchXMaterial(this.getConfig().getString(itemPath+"material")).orElse(null);
                    int slot = this.getConfig().getInt(itemPath+"slot");
                    GUIItem guiItem = new GUIItem(xMaterial, slot);

                    List<String> lore = this.getConfig().getStringList(itemPath+"lore");
                    ArrayList<String> loreTranslated = new ArrayList<>();
                    for(String line: lore) {
                        loreTranslated.add(ChatColor.translateAlternateColorCodes('&',line));
                    }

                    // When lore is missing or empty, the item's lore is left unset.
                    if(loreTranslated.size() > 0) guiItem.setLore(loreTranslated);

                    //Format is "action:metadata" i.e. rank:default
                    String action = this.getConfig().getString(itemPath+"action");
                    // An action such as "a:b" gives the action name "a" and the metadata "b". Text
                    // after a second colon is dropped. A missing action throws here and is caught
                    // below.
                    String[] split = action.split(":");

                    if(split.length > 1) {
                        guiItem.setAction(GUIAction.valueOf(split[0]));
                        guiItem.setGuiActionMetaData(split[1]);
                    }
                    else {
                        guiItem.setAction(GUIAction.valueOf(action));
                    }



                    // The display name uses '$' as its colour prefix, while the title and lore use
                    // '&'.
                    guiItem.setDisplayName(ChatColor.translateAlternateColorCodes('$',
                            this.getConfig().getString(itemPath+"name")));

                    guiItems.add(guiItem);
                }

                JetsPrisonCells.getInstance().getGuiManager().getInventories().put(inventoryType,guiItems);
                JetsPrisonCells.getInstance().getGuiManager().getInventoryTitles().put(inventoryType, inventoryTitle);
                JetsPrisonCells.getInstance().getGuiManager().getInventorySizes().put(inventoryType, size);
            }
            catch(IllegalArgumentException | NullPointerException e) {
                System.out.println("JetsPrisonCells >> Unable to load CellRanks.yml inventory "+guiName+" Error:\n"+e);
                continue;
            }
        }
    }




}
