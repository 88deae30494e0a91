/*
 * Describes the item for one inventory slot and turns it into a Bukkit ItemStack. An item starts
 * from either a ready ItemStack or an XMaterial with an amount. Chained setters add the display
 * name, lore and glow, and the item carries a GUIAction and a metadata string that callers read
 * back. toItemStack builds the stack either as is or with placeholders filled in line by line. For
 * the %COST% placeholder, the metadata multiplies a cell's daily rent.
 */
package me.jet315.prisoncells.gui;

import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import me.jet315.prisoncells.cells.Cell;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIItem {

    /**
     * The constructors set either xMaterial or itemStack, and toItemStack uses itemStack whenever
     * it is non-null.
     */
    private XMaterial xMaterial = null;
    private ItemStack itemStack = null;
    private String displayName = "";
    private List<String> lore;
    private int slotID;
    /**
     * Applied only on the XMaterial path; a supplied ItemStack keeps its own amount.
     */
    private int amount = 1;
    private GUIAction action = null;
    /**
     * Empty means no metadata; otherwise the %COST% placeholder needs it to parse as an integer
     * multiplier.
     */
    private String guiActionMetaData = "";
    private boolean glow = false;

    public GUIItem(Material material, int slotID) {
        this(new ItemStack(material), slotID);
    }

    public GUIItem(XMaterial material, int slotID) {
        this(material, 1, slotID);
    }

    public GUIItem(XMaterial xMaterial, int amount, int slotID){
        this.xMaterial = xMaterial;
        this.amount = amount;
        this.slotID = slotID;
    }

    public GUIItem(ItemStack itemStack, int slotID) {
        this.itemStack = itemStack;
        this.slotID = slotID;
    }

    public GUIItem setDisplayName(String name) {
        this.displayName = ChatColor.translateAlternateColorCodes('&', name);
        return this;
    }

    /**
     * Translates & colour codes in place in the caller's array, and the stored list is a
     * fixed-size view backed by that array.
     */
    public GUIItem setLore(String... lines) {
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ChatColor.translateAlternateColorCodes('&', lines[i]);
        }
        this.lore = Arrays.asList(lines);
        return this;
    }

    /**
     * Stored as given with no colour translation, so the lines must already be coloured.
     */
    public GUIItem setLore(ArrayList<String> lore) {
        this.lore = lore;
        return this;
    }

    public GUIItem setGlow(boolean glow) {
        this.glow = glow;
        return this;
    }

    /**
     * With a supplied ItemStack, the same instance is changed and returned, so its meta carries
     * over between calls. A null parse result becomes a barrier. If the meta is null, the stack
     * gets no name, lore or glow, and lore is set without placeholders.
     */
    public ItemStack toItemStack() {
        ItemStack stack;
        if (itemStack == null) {
            stack = xMaterial.parseItem();
            if (stack != null) {
                stack.setAmount(amount);
            }
        } else {
            stack = itemStack;
        }

        if (stack == null) {
            stack = new ItemStack(Material.BARRIER);
        }

        ItemMeta itemMeta= stack.getItemMeta();
        if (itemMeta != null) {
            itemMeta.setDisplayName(displayName);

            if(lore != null ){
                itemMeta.setLore(lore);
            }

            // Silk Touch hidden by HIDE_ENCHANTS gives the enchant shimmer with no enchantment
            // line; true ignores level restrictions.
            if (glow) {
                itemMeta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }

            stack.setItemMeta(itemMeta);
        }

        return stack;
    }

    /**
     * Builds the stack the same way, but lore goes through applyPlaceholders into a new list, so
     * the stored lore is unchanged. A null meta is replaced from the item factory, so name, lore
     * and glow are always applied.
     */
    public ItemStack toItemStack(HashMap<String, String> placeholders, Cell cell) {
        ItemStack stack;
        if (itemStack == null) {
            stack = xMaterial.parseItem();
            if (stack != null) {
                stack.setAmount(amount);
            }
        } else {
            stack = itemStack;
        }

        if (stack == null) {
            stack = new ItemStack(Material.BARRIER);
        }
        ItemMeta itemMeta= stack.getItemMeta();

        if (itemMeta == null) {
            itemMeta = Bukkit.getItemFactory().getItemMeta(stack.getType());
        }
        itemMeta.setDisplayName(displayName);

        if(lore != null ){
            ArrayList<String> list = new ArrayList<>();
            for(String s : lore){
                //Apply Lore PlaceHolders
                String finishedLine = applyPlaceholders(placeholders, s, cell);
                list.add(finishedLine);
            }
            itemMeta.setLore(list);
        }

        if (glow) {
            itemMeta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }

        stack.setItemMeta(itemMeta);


        return stack;
    }

    /**
     * Returns one space for a null line, and skips keys that are null or have null values. %COST%
     * with non-empty metadata and a cell becomes rent times metadata: a rent of 50 per day with
     * metadata "3" gives 150. That replacement removes %COST% from the line, so the map's own
     * %COST% value is then skipped. Other values pass through quoteReplacement, so "$5" is
     * inserted as written.
     */
    private String applyPlaceholders(HashMap<String, String> placeholders, String lore, Cell cell) {
        if (lore == null){
            return " ";
        }
        String returnString = lore;
        // Keys are used as regex patterns, because String.replaceAll is used; values are taken
        // literally.
        for (final String key : placeholders.keySet()) {
            if (key != null && placeholders.get(key) != null) {
                if(key.equalsIgnoreCase("%COST%") && !getGuiActionMetaData().equalsIgnoreCase("") && cell != null){
                        returnString = returnString.replaceAll(key, String.valueOf(cell.getRentalPerDay() * Integer.valueOf(getGuiActionMetaData())));
                }
                if (returnString.contains(key)) {
                    returnString = returnString.replaceAll(key, Matcher.quoteReplacement(placeholders.get(key)));
                }
            }
        }
        return returnString;
    }

    public int getSlotID() {
        return slotID;
    }

    public GUIAction getAction() {
        return action;
    }

    public GUIItem setAction(GUIAction action) {
        this.action = action;
        return this;
    }

    public String getGuiActionMetaData() {
        return guiActionMetaData;
    }

    public void setGuiActionMetaData(String guiActionMetaData) {
        this.guiActionMetaData = guiActionMetaData;
    }

}
