/*
 * Parses the GUI file. Each key under GUI is upper-cased and matched to an InventoryType, and its
 * title, slot count and items become a GUIItem list. That list is stored with the title and size
 * in the GUI manager's maps under that type. Unlike CellRanks, enable does not re-read the file,
 * so it parses the configuration that is already loaded.
 */
package me.jet315.prisoncells.properties;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.gui.GUIAction;
import me.jet315.prisoncells.gui.GUIItem;
import me.jet315.prisoncells.gui.InventoryType;

import org.bukkit.ChatColor;

public class GUI extends DataFile {

    public GUI(JetsPrisonCells instance, String configName) {
        super(instance, configName);
        enable();
    }

    @Override
    public void enable(){
        loadProperties();
    }

    private void loadProperties(){
        // The GUI section must exist, because its absence is thrown outside the try.
        for(String guiType : this.getConfig().getConfigurationSection("GUI").getKeys(false)){
            try{
            // Upper-casing makes the key case-insensitive, so "abc" is looked up as ABC. An
            // unknown key throws, and that inventory is skipped.
            InventoryType inventoryType = InventoryType.valueOf(guiType.toUpperCase());
            String path = "GUI."+guiType+".";

            String inventoryTitle = ChatColor.translateAlternateColorCodes('&',
                    this.getConfig().getString(path+"title"));
            // If slots is missing, size becomes 0.
            int size = this.getConfig().getInt(path+"slots");

            ArrayList<GUIItem> guiItems = new ArrayList<>();
            for(String itemName : this.getConfig().getConfigurationSection(path+"items").getKeys(false)) {
                String itemPath = path+"items."+itemName+".";
                XMaterial xMaterial = XMaterial.matchXMaterial(this.getConfig().getString(itemPath+"material")).orElse(null);
                int slot = this.getConfig().getInt(itemPath+"slot");
                GUIItem guiItem = new GUIItem(xMaterial, slot);

                //Format is "action:metadata" i.e. rank:default
                String action = this.getConfig().getString(itemPath+"action");
                // Action names go to valueOf unchanged, so unlike inventory keys they are
                // case-sensitive. "a:b" gives the action "a" and the metadata "b".
                String[] split = action.split(":");

                if(split.length > 1) {
                    guiItem.setAction(GUIAction.valueOf(split[0]));
                    guiItem.setGuiActionMetaData(split[1]);
                }
                else {
                    guiItem.setAction(GUIAction.valueOf(action));
                }



                List<String> lore = this.getConfig().getStringList(itemPath+"lore");
                ArrayList<String> loreTranslated = new ArrayList<>();
                for (String line : lore) {
                    loreTranslated.add(ChatColor.translateAlternateColorCodes('&', line));
                }

                // When lore is missing or empty, the item's lore is left unset.
                if(loreTranslated.size() > 0) guiItem.setLore(loreTranslated);

                // The display name uses '$' as its colour prefix, while the title and lore use
                // '&'.
                guiItem.setDisplayName(ChatColor.translateAlternateColorCodes('$',
                        this.getConfig().getString(itemPath+"name")));

                guiItems.add(guiItem);
            }

            // The puts run only after every item has parsed. Two keys that upper-case to the same
            // type leave the later one in the maps.
            JetsPrisonCells.getInstance().getGuiManager().getInventories().put(inventoryType,guiItems);
            JetsPrisonCells.getInstance().getGuiManager().getInventoryTitles().put(inventoryType, inventoryTitle);
            JetsPrisonCells.getInstance().getGuiManager().getInventorySizes().put(inventoryType, size);
            }
            catch(IllegalArgumentException | NullPointerException e) {
                System.out.println("JetsPrisonCells >> Unable to load GUI.yml inventory "+guiType+" Error:\n"+e);
                continue;
            }
        }




    }
}
