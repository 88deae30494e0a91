/*
 * Builds the plugin's chest menus from configuration held in three maps keyed by menu type: the
 * item list, the title and the slot count. Each build records a GUISession for the viewer in
 * activeSessions, replacing any earlier one, so the most recently built menu is the one on file.
 * General menus fill placeholders such as cost, owner and rank from the cell and viewer; the two
 * member-management menus instead draw player heads tagged with each member's UUID. An item with
 * slot ID -1 is special: a background filler in general menus, a head template in the member list.
 */
package me.jet315.prisoncells.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.gui.GUIAction;
import me.jet315.prisoncells.gui.GUIItem;
import me.jet315.prisoncells.gui.GUISession;
import me.jet315.prisoncells.gui.InventoryBuilder;
import me.jet315.prisoncells.gui.InventoryType;
import me.jet315.prisoncells.skins.SkinLoader;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.CellUser;
import me.jet315.prisoncells.utils.CacheUtils;
import me.jet315.prisoncells.utils.NBTUtils;
import me.jet315.prisoncells.utils.TimeUtils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIManager {
    private HashMap<InventoryType, ArrayList<GUIItem>> inventories = new HashMap<>();
    private HashMap<InventoryType, String> inventoryTitles = new HashMap<>();
    private HashMap<InventoryType, Integer> inventorySizes = new HashMap<>();

    /**
     * Keyed by player UUID; only the latest menu per player is kept.
     */
    private HashMap<UUID, GUISession> activeSessions = new HashMap<>();

    public Inventory createInventory(Player p, InventoryType type, Cell guiCell) {
        // Member views skip the general placeholder path. Requesting the per-player view here
        // shows the cell owner; that method records its own session.
        if(type == InventoryType.MEMBERMANAGEMENTVIEW){
            Inventory memberInventory = generateMemberManagementInventory(p,guiCell);
            activeSessions.put(p.getUniqueId(), new GUISession(p, guiCell, memberInventory, InventoryType.MEMBERMANAGEMENTVIEW));
            return memberInventory;
        }else if(type == InventoryType.MEMBERMANAGEMENTPLAYERVIEW){
            return generateMemberManagementInventorySpecific(p,guiCell,guiCell.getCellOwner());
        }
        InventoryBuilder inventoryBuilder = new InventoryBuilder(p,inventoryTitles.get(type),inventorySizes.get(type));
        // The array is read as minutes at index 0, hours at 1 and days at 2.
        int[] times = TimeUtils.calculateTimeLeft(guiCell.getOwnedUntil());
        String length = JetsPrisonCells.getInstance().getProperties().getLengthFormat()
                .replaceAll("%DAYS%", String.valueOf(times[2]))
                .replaceAll("%HOURS%",String.valueOf(times[1]))
                .replaceAll("%MINS%",String.valueOf(times[0]));

        String cost = String.valueOf(guiCell.getPrice());
        // Owner and rank stay empty strings for an unowned cell, and rank also stays empty when
        // the viewer holds no rank in it.
        String owner = "";
        if(guiCell.isOwned()){
            owner = CacheUtils.getPlayerUsername(guiCell.getCellOwner().getPlayersUUID());
        }
        String doorDelay = String.valueOf(guiCell.getDoorShutDelay());
        String player = p.getName();

        String rank = "";
        if(guiCell.isOwned()){
            CellRank cellRank = JetsPrisonCells.getInstance().getPlayerManager().getCellRankByUUID(guiCell,p.getUniqueId());
            if(cellRank != null) {
                rank = cellRank.getRankName();
            }
        }

        HashMap<String,String> placeholderMap = new HashMap<>();
        placeholderMap.put("%LENGTH%", length);
        placeholderMap.put("%COST%", cost);
        placeholderMap.put("%OWNER%", owner);
        placeholderMap.put("%DOOR_DELAY%", doorDelay);
        placeholderMap.put("%PLAYER%", player);
        placeholderMap.put("%RANK%", rank);



        // Only the first slot -1 item is used, spread over every slot from 0 to size-1 (0 to 26
        // for a 27-slot menu); this pass runs first so the placed items below overwrite it.
        for(GUIItem guiItem: inventories.get(type)) {
            if(guiItem.getSlotID() == -1){
                //Fill every slot with the first background item
                inventoryBuilder.setItemList(0,inventorySizes.get(type)-1,guiItem.toItemStack(placeholderMap,guiCell));
                break;
            }
        }

        // Item order matters only when two items share a slot; the later one wins.
        for(GUIItem guiItem: inventories.get(type)) {
            if(guiItem.getSlotID() == -1){
                continue;
            }
            inventoryBuilder.setItem(guiItem.getSlotID(), guiItem.toItemStack(placeholderMap,guiCell));
        }

        Inventory inventory = inventoryBuilder.toInventory();
        activeSessions.put(p.getUniqueId(), new GUISession(p, guiCell, inventory, type));
        return inventory;
    }

    /**
     * No background fill here, which leaves empty slots for heads. Any item with slot -1 or the
     * PLAYERMEMBERMANAGE action becomes the head template (the last such one in the list), and all
     * other items go to their fixed slots.
     */
    private Inventory generateMemberManagementInventory(Player p, Cell guiCell) {
        InventoryBuilder inventoryBuilder = new InventoryBuilder(p, inventoryTitles.get(InventoryType.MEMBERMANAGEMENTVIEW), inventorySizes.get(InventoryType.MEMBERMANAGEMENTVIEW));
        GUIItem playerHead = null;
        for(GUIItem guiItem: inventories.get(InventoryType.MEMBERMANAGEMENTVIEW)){
            if(guiItem.getSlotID() == -1 || guiItem.getAction() == GUIAction.PLAYERMEMBERMANAGE) {
                playerHead = guiItem;
                continue;
            }
            inventoryBuilder.setItem(guiItem.getSlotID(),guiItem.toItemStack());
        }
        Inventory inventory = inventoryBuilder.toInventory();
        // Without a template the menu is returned with no heads.
        if(playerHead == null) return inventory;
        HashMap<String,String> placeholders = new HashMap<>();
        HashMap<String,String> nbtData = new HashMap<>();
        // Each member takes the first empty slot in the cell's user order; once no slot is free,
        // the remaining members are left out.
        for(CellUser cellUser: guiCell.getCellUsers()){
            //Add player head
            int slot = inventory.firstEmpty();
            if(slot == -1){
                break;
            }
            // The two maps are reused, so they are cleared per member to keep one member's values
            // off the next head.
            placeholders.clear();
            nbtData.clear();
            placeholders.put("%RANK%",cellUser.getCellRank(guiCell).getRankName());
            placeholders.put("%PLAYER%",CacheUtils.getPlayerUsername(cellUser.getPlayersUUID()));
            // The head carries the member's UUID as NBT under playeruuid, so the item itself
            // identifies the member.
            nbtData.put("playeruuid",cellUser.getPlayersUUID().toString());
            ItemStack newItemStack = playerHead.toItemStack(placeholders,guiCell);
            newItemStack = NBTUtils.setNBTData(newItemStack,nbtData);
            newItemStack = SkinLoader.getSkinnedHead(cellUser.getPlayersUUID(),newItemStack);
            inventory.setItem(slot,sanityCheckPlaceholders(newItemStack,placeholders));
        }

        return inventory;
    }
    /**
     * Placeholders are replaced only when the display name still contains %PLAYER% after the
     * earlier steps; the keys are used as regular expressions by replaceAll, the values literally.
     */
    private ItemStack sanityCheckPlaceholders(ItemStack itemStack,HashMap<String,String> placeholders){
        ItemMeta meta = itemStack.getItemMeta();
        if(meta != null){
            if(meta.getDisplayName().contains("%PLAYER%")){
                for(String s: placeholders.keySet()){
                    if(meta.getDisplayName().contains(s)){
                        meta.setDisplayName(meta.getDisplayName().replaceAll(s,Matcher.quoteReplacement(placeholders.get(s))));
                    }
                }
            }
            itemStack.setItemMeta(meta);
        }
        return itemStack;
    }

    /**
     * Builds the menu for one member: the title's %PLAYER% becomes that member's name, the first
     * slot -1 item fills the background, and the PLAYERMEMBERMANAGE item (the last one if several)
     * becomes that member's head at its own slot, with the same placeholders and playeruuid tag as
     * in the list view.
     */
    public Inventory generateMemberManagementInventorySpecific(Player p, Cell guiCell,CellUser cellUser) {
        InventoryBuilder inventoryBuilder = new InventoryBuilder(p,inventoryTitles.get(InventoryType.MEMBERMANAGEMENTPLAYERVIEW).replaceAll("%PLAYER%",Matcher.quoteReplacement(CacheUtils.getPlayerUsername(cellUser.getPlayersUUID()))), inventorySizes.get(InventoryType.MEMBERMANAGEMENTPLAYERVIEW));
        GUIItem infoItem = null;
        for (GUIItem guiItem: inventories.get(InventoryType.MEMBERMANAGEMENTPLAYERVIEW)){
            if(guiItem.getSlotID() == -1) {
                inventoryBuilder.setItemList(0,inventorySizes.get(InventoryType.MEMBERMANAGEMENTPLAYERVIEW)-1,guiItem.toItemStack());
                break;
            }
        }
        for (GUIItem guiItem: inventories.get(InventoryType.MEMBERMANAGEMENTPLAYERVIEW)){
            if(guiItem.getSlotID() == -1) {
                continue;
            }
            if(guiItem.getAction() == GUIAction.PLAYERMEMBERMANAGE){
                infoItem = guiItem;
                continue;
            }
            inventoryBuilder.setItem(guiItem.getSlotID(),guiItem.toItemStack());
        }
        Inventory inventory = inventoryBuilder.toInventory();
        // Without an info item the menu is returned before any session is stored for it.
        if(infoItem == null) return inventory;
        HashMap<String,String> placeholders = new HashMap<>();
        HashMap<String,String> nbtData = new HashMap<>();
        placeholders.put("%RANK%",cellUser.getCellRank(guiCell).getRankName());
        placeholders.put("%PLAYER%",CacheUtils.getPlayerUsername(cellUser.getPlayersUUID()));
        nbtData.put("playeruuid",cellUser.getPlayersUUID().toString());
        ItemStack newItemStack = infoItem.toItemStack(placeholders,guiCell);
        newItemStack = NBTUtils.setNBTData(newItemStack,nbtData);
        newItemStack = SkinLoader.getSkinnedHead(cellUser.getPlayersUUID(),newItemStack);

        inventory.setItem(infoItem.getSlotID(),sanityCheckPlaceholders(newItemStack,placeholders));

        // The session is stored here rather than in createInventory, so both ways of opening this
        // view record it.
        activeSessions.put(p.getUniqueId(), new GUISession(p, guiCell, inventory, InventoryType.MEMBERMANAGEMENTPLAYERVIEW));

        return inventory;
    }

    public HashMap<InventoryType, ArrayList<GUIItem>> getInventories() {
        return inventories;
    }

    public HashMap<UUID, GUISession> getActiveSessions() {
        return activeSessions;
    }

    public HashMap<InventoryType, String> getInventoryTitles() {
        return inventoryTitles;
    }

    public HashMap<InventoryType, Integer> getInventorySizes() {
        return inventorySizes;
    }
}
