/*
 * A rentable prison cell: it holds its block region, its members and their ranks, the time its
 * rent ends, its doors and its stat displays. It stores all of these in one YAML file per cell, in
 * files/cells under the plugin data folder. Each call to tick checks whether the rent has run out.
 * If it has, tick closes any GUI sessions open on this cell, and setUnclaimed fires
 * CellExpireEvent, resets the blocks, strips all ranks and saves. Many setters end with
 * updateStatHolders and/or save, so the file and the displays track each change. Doors and stat
 * holders are keyed by block-rounded locations. isOwned has a side effect: it promotes a lone
 * member to the highest rank.
 */
package me.jet315.prisoncells.cells;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.door.CellDoor;
import me.jet315.prisoncells.cells.location.CellRegion;
import me.jet315.prisoncells.cells.reset.ResetType;
import me.jet315.prisoncells.cells.stat.HologramStat;
import me.jet315.prisoncells.cells.stat.SignStat;
import me.jet315.prisoncells.cells.stat.StatHolder;
import me.jet315.prisoncells.cells.stat.StatType;
import me.jet315.prisoncells.events.CellExpireEvent;
import me.jet315.prisoncells.gui.GUISession;
import me.jet315.prisoncells.schematic.SchematicManager;
import me.jet315.prisoncells.users.CellRank;
import me.jet315.prisoncells.users.CellUser;
import me.jet315.prisoncells.utils.CellFilePath;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.material.Openable;

public class Cell implements Sizeable, Saveable {

    private String cellName;
    private CellRegion cellRegion;
    private Location homeLocation = null;
    private long price;
    private long rentalPerDay;
    private ArrayList<CellUser> cellUsers = new ArrayList<>();
    /**
     * Epoch milliseconds when the rental ends; a value at or before now means expired once tick
     * sees the cell as owned.
     */
    private long ownedUntil = System.currentTimeMillis();
    /**
     * Read from plugin properties when the object is built, so the plugin instance and its
     * properties must exist before any Cell is constructed.
     */
    private int doorShutDelay = JetsPrisonCells.getInstance().getProperties().getAutoShutDoorDelay();
    private ResetType resetType = ResetType.DEFAULT;
    private Location schematicLocation = null;
    private String cellPermission = null;
    /**
     * Keyed by the holder's location rounded to block coordinates; iteration in updateStatHolders
     * is weakly consistent, as with any ConcurrentHashMap.
     */
    private ConcurrentHashMap<Location, StatHolder> statHolders = new ConcurrentHashMap<>();
    /**
     * Keyed by the rounded bottom block of each door; getCellDoor and removeCellDoor also try the
     * block below, so the top half of a door resolves to the same entry.
     */
    private HashMap<Location, CellDoor> cellDoors = new HashMap<>();

    /**
     * Builds a new cell in memory only; price and daily rent come from plugin defaults, and
     * nothing is read or written until save is called.
     */
    public Cell(String cellName, CellRegion cellRegion) {
        //Used to create a new cell
        this.cellName = cellName;
        this.cellRegion = cellRegion;
        price = JetsPrisonCells.getInstance().getProperties().getDefaultRentalCost();
        rentalPerDay = JetsPrisonCells.getInstance().getProperties().getRentPricePerDay();
    }

    /**
     * With loadFromFile true, every field comes from load, and since cellRegion is still null,
     * load also reads the region; with false, the defaults match the other constructor but the
     * region stays unset until setCellRegion.
     */
    public Cell(String cellName, boolean loadFromFile) {
        //Used when loading a cell from file
        this.cellName = cellName;
        if(loadFromFile)
            load();
        else{
            price = JetsPrisonCells.getInstance().getProperties().getDefaultRentalCost();
            rentalPerDay = JetsPrisonCells.getInstance().getProperties().getRentPricePerDay();
        }


    }

    /**
     * Ownership simply means having at least one member. When exactly one member remains and that
     * user's rank for this cell is missing or lower than the highest rank's priority, the highest
     * rank is written into the user's cells map. For example, if the owner leaves and one
     * lower-ranked member stays, the next isOwned call (from tick or getOwnedUntil) makes that
     * member the boss.
     */
    public boolean isOwned() {
        if (cellUsers.size() == 0) {
            return false;
        }
        if (cellUsers.size() == 1) {
            CellUser cellUser = cellUsers.get(0);
            if (cellUser.getCellRank(this) == null || cellUser.getCellRank(this).getPriority() != JetsPrisonCells.getInstance().getCellRanksManager().getHighestRank().getPriority()) {
                //If only one cell user, make him the boss
                this.cellUsers.get(0).getCells().put(this, JetsPrisonCells.getInstance().getCellRanksManager().getHighestRank());
            }
        }
        return true;
    }

    public void tick() {

        // Unowned cells are not checked for expiry, updated or saved.
        if (!isOwned()) {
            return;
        }

        if(ownedUntil <= System.currentTimeMillis()){
            // Sessions are copied into a list first, because closing an inventory may remove
            // entries from the live session map during the loop.
            ArrayList<GUISession> guiSessions = new ArrayList<>(JetsPrisonCells.getInstance().getGuiManager().getActiveSessions().values());
            for(GUISession session: guiSessions){
                // Identity comparison: only sessions holding this exact Cell object are closed,
                // before setUnclaimed resets it.
                if(session.getCell() == this){
                    session.getPlayer().closeInventory();
                }
            }
            setUnclaimed();
        }

        // Displays are refreshed and the file rewritten on every owned tick, whether or not
        // anything changed.
        updateStatHolders();
        save();
    }

    /**
     * Returns the first member whose rank for this cell has priority 0, or null if none does. As a
     * side effect, members whose cells map has no entry for this cell are pruned from cellUsers.
     */
    public CellUser getCellOwner() {
        if (cellUsers == null || cellUsers.size() == 0) {
            return null;
        }
        // Walks a copy, so an unlinked user can be removed and the search goes on.
        for (CellUser cellUser : (ArrayList<CellUser>) cellUsers.clone()) {
            if(cellUser.getCells().get(this) == null){
                //CellUser not linked here, remove
                cellUsers.remove(cellUser);
                continue;
            }
            if (cellUser.getCells().get(this).getPriority() == 0) {
                return cellUser;
            }
        }
        return null;
    }


    //All methods for cell doors
    public CellDoor getCellDoor(Location bottomLocation){
        // Rounding makes any point inside the block hit the same key; for example x=10.7, y=65.2
        // becomes 10, 65.
        Location location = roundLocation(bottomLocation);
        if(cellDoors.containsKey(location)){
            return cellDoors.get(location);
        }else{
            // Fallback for the top half of a two-block door: a lookup at y=65 misses, and the
            // block below, at y=64, matches the key stored from the bottom location.
            if(cellDoors.containsKey(bottomLocation.getBlock().getRelative(BlockFace.DOWN).getLocation())){
                return cellDoors.get(bottomLocation.getBlock().getRelative(BlockFace.DOWN).getLocation());
            }
            return null;
        }
    }

    public void addCellDoor(Location topLocation, Location bottomLocation){
        // Only blocks whose legacy MaterialData is Openable are registered; anything else is
        // ignored silently, and nothing is saved here.
        if(bottomLocation.getBlock().getState().getData() instanceof Openable) {
            cellDoors.put(roundLocation(bottomLocation), new CellDoor(this, topLocation, bottomLocation));
        }
    }

    public HashMap<Location, CellDoor> getCellDoors() {
        return cellDoors;
    }

    /**
     * Uses the same rounded-then-block-below lookup as getCellDoor; the change reaches disk only
     * on the next save.
     */
    public void removeCellDoor(Location location){
        Location loc = roundLocation(location);
        if(cellDoors.containsKey(loc)) {
            cellDoors.remove(loc);
        }else if(cellDoors.containsKey(location.getBlock().getRelative(BlockFace.DOWN).getLocation())){
                cellDoors.remove(location.getBlock().getRelative(BlockFace.DOWN).getLocation());
        }
    }

    //All methods for stat holders
    public StatHolder getStatHolder(Location location){
        return this.statHolders.get(roundLocation(location));
    }

    /**
     * The holder is stored under its rounded location and refreshed at once; it is persisted only
     * by a later save.
     */
    public void addStatHolder(StatHolder statHolder){
        Location location = roundLocation(statHolder.getLocation());
        this.statHolders.put(location, statHolder);
        statHolder.update();
    }

    public void removeStatHolder(Location location){
        this.statHolders.remove(roundLocation(location));
    }

    public void updateStatHolders(){
        for(StatHolder statHolder : this.statHolders.values()){
            statHolder.update();
        }
    }

    @Override
    public CellRegion getCellRegion() {
        return cellRegion;
    }

    @Override
    public void setCellRegion(CellRegion cellRegion) {
        this.cellRegion = cellRegion;
    }

    public ArrayList<CellUser> getCellUsers() {
        return cellUsers;
    }

    /**
     * Returns a rank only if this exact user object is in the member list. A user who is not
     * listed gets null, even when that user's own map holds a rank for this cell.
     */
    public CellRank getCellRank(CellUser cellUser) {
        for (CellUser target : this.cellUsers) {
            if (target == cellUser) {
                return cellUser.getCellRank(this);
            }
        }
        return null;
    }

    /**
     * Duplicates are not added. No rank is assigned here, and save drops any member whose rank for
     * this cell is null, so the rank should be set on the user before this call.
     */
    public void addCellUserToCell(CellUser cellUser) {
        if (!this.cellUsers.contains(cellUser)) {
            this.cellUsers.add(cellUser);
        }
        updateStatHolders();
        save();
    }

    /**
     * Only removes the user from the list; the user's own rank entry for this cell is left alone,
     * and nothing is saved.
     */
    public void removeCellUserFromCell(CellUser cellUser) {
        if (this.cellUsers.contains(cellUser)) {
            this.cellUsers.remove(cellUser);
        }
    }

    /**
     * Replaces the list reference directly; getCellUsers likewise returns the live list, so
     * callers' changes affect this cell.
     */
    public void setCellUsers(ArrayList<CellUser> cellUsers) {
        this.cellUsers = cellUsers;
    }

    public String getCellName() {
        return cellName;
    }


    /**
     * Order matters. The event fires first, while members and blocks are still intact; then the
     * blocks are reset and each member's rank for this cell is cleared through a copy of the list.
     * Finally the list is replaced, the door delay returns to the default, and ownedUntil is set
     * one second in the past, so the cell reads as expired.
     */
    public void setUnclaimed() {
        CellExpireEvent cellExpireEvent = new CellExpireEvent(this); //Create new expire event and call it
        Bukkit.getPluginManager().callEvent(cellExpireEvent);
        rollBackCell();
        for(CellUser cellUser: ((ArrayList<CellUser>) this.cellUsers.clone()))
            cellUser.setCellRank(this, null);
        this.cellUsers = new ArrayList<>();
        this.doorShutDelay = JetsPrisonCells.getInstance().getProperties().getAutoShutDoorDelay();
        this.ownedUntil = System.currentTimeMillis() - 1000;
        updateStatHolders();
        save();
    }

    /**
     * CLEAR empties the region and ROLLBACK pastes the schematic named after the cell at
     * schematicLocation; any other reset type leaves the blocks as they are. A failed paste is
     * logged and the unclaim carries on.
     */
    private void rollBackCell() {
        if (this.resetType == ResetType.CLEAR) {
            SchematicManager.getInstance(JetsPrisonCells.getInstance()).clearCellRegion(this.cellRegion);
        } else if (this.resetType == ResetType.ROLLBACK) {
            try {
                SchematicManager.getInstance(JetsPrisonCells.getInstance()).pasteSchematic(this.cellName, this.schematicLocation);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("JetsPrisonCells >> Unable to rollback cell " + this.cellName + " please recreate schematic.");
            }
        }
    }

    /**
     * Unlike addCellUserToCell, this does not check for duplicates. The user gets the highest
     * rank, so save keeps the user.
     */
    public void setClaimed(long ownedUntil, CellUser cellUser) {
        this.ownedUntil = ownedUntil;
        this.cellUsers.add(cellUser);
        cellUser.setCellRank(this, JetsPrisonCells.getInstance().getCellRanksManager().getHighestRank());
        updateStatHolders();
        save();
    }

    /**
     * Returns false when the file is missing, the region's world is not loaded, or any exception
     * occurs (which is logged). Fields read before a failure keep their new values.
     */
    @Override
    public boolean load() {
        try {
            YamlConfiguration yamlConfiguration = new YamlConfiguration();
            File dataFile = new File(JetsPrisonCells.getInstance().getDataFolder()
                    + File.separator + "files" + File.separator + "cells", getCellName() + ".yml");
            if (!dataFile.exists()) {
                return false;
            } else {
                yamlConfiguration.load(dataFile);
            }

            this.setHomeLocation((Location) yamlConfiguration.get(CellFilePath.HOME.getFilePath(), null));

            // The region is read from the file only when none is set yet; the bounds are stored as
            // strings and parsed with Integer.valueOf.
            if (this.getCellRegion() == null) {
                World world = Bukkit.getWorld(yamlConfiguration.getString(CellFilePath.REGION.getFilePath() + ".world"));
                if (world == null) { //No world, unable to set region
                    return false;
                }
                int zmin = Integer.valueOf(yamlConfiguration.getString(CellFilePath.REGION.getFilePath() + ".zmin"));
                int ymin = Integer.valueOf(yamlConfiguration.getString(CellFilePath.REGION.getFilePath() + ".ymin"));
                int xmin = Integer.valueOf(yamlConfiguration.getString(CellFilePath.REGION.getFilePath() + ".xmin"));


                int zmax = Integer.valueOf(yamlConfiguration.getString(CellFilePath.REGION.getFilePath() + ".zmax"));
                int ymax = Integer.valueOf(yamlConfiguration.getString(CellFilePath.REGION.getFilePath() + ".ymax"));
                int xmax = Integer.valueOf(yamlConfiguration.getString(CellFilePath.REGION.getFilePath() + ".xmax"));

                Location minPoint = new Location(world, xmin, ymin, zmin);
                Location maxPoint = new Location(world, xmax, ymax, zmax);
                this.setCellRegion(new CellRegion(minPoint, maxPoint));
            }

            this.price = yamlConfiguration.getLong(CellFilePath.PRICE.getFilePath(), JetsPrisonCells.getInstance().getProperties().getDefaultRentalCost());
            this.rentalPerDay = yamlConfiguration.getLong(CellFilePath.RENTAL_PRICE.getFilePath(), JetsPrisonCells.getInstance().getProperties().getRentPricePerDay());
            // A missing value defaults to one second ago, so such a cell counts as expired at its
            // first owned tick.
            this.ownedUntil = yamlConfiguration.getLong(CellFilePath.OWNEDUNTIL.getFilePath(), System.currentTimeMillis() - 1000);
            // Each entry is "uuid:rankName". Entries with an unknown rank name are skipped. An
            // existing CellUser in the player map is reused; otherwise a new one is created and
            // registered there.
            for (String cellUserStrings : yamlConfiguration.getStringList(CellFilePath.CELLUSERS.getFilePath())) {
                String[] parts = cellUserStrings.split(":");
                UUID uuid = UUID.fromString(parts[0]);
                CellRank cellRank = JetsPrisonCells.getInstance().getCellRanksManager().getCellRankByName(parts[1]);
                if (cellRank != null) {
                    CellUser cellUser = JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().get(uuid);
                    if (cellUser == null) {
                        HashMap<Cell, CellRank> cellCellRankHashMap = new HashMap<>();
                        cellCellRankHashMap.put(this, cellRank);
                        cellUser = new CellUser(uuid, cellCellRankHashMap);
                        JetsPrisonCells.getInstance().getPlayerManager().getCellPlayerMap().put(uuid, cellUser);
                    } else {
                        cellUser.getCells().put(this, cellRank);
                    }
                    this.cellUsers.add(cellUser);
                }
            }
            // ResetType.valueOf throws on an unknown name, which ends the whole load with false.
            this.resetType = ResetType.valueOf(yamlConfiguration.getString(CellFilePath.RESET_TYPE.getFilePath(), "DEFAULT"));


            // Each entry is "world:x:y:z:TYPE"; SIGN makes a SignStat and every other type makes a
            // HologramStat.
            for (String statString : yamlConfiguration.getStringList(CellFilePath.STATS.getFilePath())) {
                String[] split = statString.split(":");
                World world = Bukkit.getWorld(split[0]);
                int x = Integer.valueOf(split[1]);
                int y = Integer.valueOf(split[2]);
                int z = Integer.valueOf(split[3]);
                StatType statType = StatType.valueOf(split[4]);

                Location location = new Location(world, x, y, z);

                if (statType == StatType.SIGN) {
                    statHolders.put(location, new SignStat(this, location));
                } else {
                    statHolders.put(location, new HologramStat(this, location));
                }

            }

            // Each entry is "world:x1:y1:z1:x2:y2:z2". Both locations use the single world named
            // first; the first triple is the top, and the door is keyed by the second, the bottom.
            for (String doorString : yamlConfiguration.getStringList(CellFilePath.DOOR.getFilePath())) {
                String[] split = doorString.split(":");
                World world = Bukkit.getWorld(split[0]);
                int x1 = Integer.valueOf(split[1]);
                int y1 = Integer.valueOf(split[2]);
                int z1 = Integer.valueOf(split[3]);
                int x2 = Integer.valueOf(split[4]);
                int y2 = Integer.valueOf(split[5]);
                int z2 = Integer.valueOf(split[6]);


                Location location1 = new Location(world, x1, y1, z1);
                Location location2 = new Location(world, x2, y2, z2);

                cellDoors.put(location2, new CellDoor(this, location1, location2));

            }

            schematicLocation = (Location) yamlConfiguration.get(CellFilePath.SCHEMATICLOCATION.getFilePath(), null);

            // setResetType also saves, so this downgrade to DEFAULT is written to disk during the
            // load.
            if (schematicLocation == null && resetType == ResetType.ROLLBACK) {
                System.out.println("JetsPrisonCells >> Schematic has not been set for " + this.getCellName() + " please create a schematic for this cell");
                this.setResetType(ResetType.DEFAULT);
            }

            this.doorShutDelay = yamlConfiguration.getInt(CellFilePath.DOORDELAY.getFilePath(), JetsPrisonCells.getInstance().getProperties().getAutoShutDoorDelay());
            this.cellPermission = yamlConfiguration.getString(CellFilePath.CELL_PERMISSION.getFilePath(), null);
            return true;

        } catch (Exception e) {
            System.out.println("JetsPrisonCells >> Issue loading Cell " + getCellName());
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void save() {
        try {
            YamlConfiguration yamlConfiguration = new YamlConfiguration();
            File dataFile = new File(JetsPrisonCells.getInstance().getDataFolder()
                    + File.separator + "files" + File.separator + "cells", this.getCellName() + ".yml");
            if (dataFile.exists()) {
                dataFile.delete();
                dataFile.createNewFile();
            } else {
                dataFile.createNewFile();
            }
            yamlConfiguration.load(dataFile);
            yamlConfiguration.set(CellFilePath.NAME.getFilePath(), this.getCellName());
            yamlConfiguration.set(CellFilePath.HOME.getFilePath(), this.getHomeLocation());

            // Requires a non-null region; without one the exception is caught and logged, and
            // nothing is written.
            yamlConfiguration.set(CellFilePath.REGION.getFilePath() + ".world", this.getCellRegion().getWorld().getName());

            yamlConfiguration.set(CellFilePath.REGION.getFilePath() + ".zmin", this.getCellRegion().getMinPoint().getBlockZ());
            yamlConfiguration.set(CellFilePath.REGION.getFilePath() + ".ymin", this.getCellRegion().getMinPoint().getBlockY());
            yamlConfiguration.set(CellFilePath.REGION.getFilePath() + ".xmin", this.getCellRegion().getMinPoint().getBlockX());

            yamlConfiguration.set(CellFilePath.REGION.getFilePath() + ".zmax", this.getCellRegion().getMaxPoint().getBlockZ());
            yamlConfiguration.set(CellFilePath.REGION.getFilePath() + ".ymax", this.getCellRegion().getMaxPoint().getBlockY());
            yamlConfiguration.set(CellFilePath.REGION.getFilePath() + ".xmax", this.getCellRegion().getMaxPoint().getBlockX());
            yamlConfiguration.set(CellFilePath.PRICE.getFilePath(), price);
            yamlConfiguration.set(CellFilePath.RENTAL_PRICE.getFilePath(), rentalPerDay);
            yamlConfiguration.set(CellFilePath.OWNEDUNTIL.getFilePath(), ownedUntil);
            ArrayList<String> cellUsers = new ArrayList<>();
            if (this.getCellUsers().size() > 0) {
                // Members whose rank for this cell is null are removed from the live list, through
                // the copy, and are not written.
                for (CellUser cellUser : (ArrayList<CellUser>) this.getCellUsers().clone()) {
                    CellRank cellRank = cellUser.getCellRank(this);
                    if(cellRank == null){
                        //CellRank Null
                        this.getCellUsers().remove(cellUser);
                    }else {
                        cellUsers.add(cellUser.getPlayersUUID() + ":" + cellRank.getRankName());
                    }
                }
            }
            yamlConfiguration.set(CellFilePath.CELLUSERS.getFilePath(), cellUsers);

            Collection<StatHolder> statHolderCollection = statHolders.values();
            ArrayList<String> statHolderList = new ArrayList<>();
            for (StatHolder statHolder : statHolderCollection) {
                Location holderLocation = statHolder.getLocation();
                StatType type = statHolder.getType();
                // Saved in the "world:x:y:z:TYPE" form that load parses.
                statHolderList.add(holderLocation.getWorld().getName() + ":" + holderLocation.getBlockX() + ":" + holderLocation.getBlockY() + ":" + holderLocation.getBlockZ() + ":" + type);
            }
            yamlConfiguration.set(CellFilePath.STATS.getFilePath(), statHolderList);
            yamlConfiguration.set(CellFilePath.RESET_TYPE.getFilePath(), this.resetType.toString());

            Collection<CellDoor> cellDoorCollection = this.cellDoors.values();
            ArrayList<String> cellDoorsStrings = new ArrayList<>();
            for (CellDoor cellDoor : cellDoorCollection) {
                Location topLoc = roundLocation(cellDoor.getTopLoc());
                Location bottomLoc = roundLocation(cellDoor.getBottomLoc());
                // Only the top location's world name is written, matching load, which uses one
                // world for both halves.
                cellDoorsStrings.add(topLoc.getWorld().getName() + ":" + topLoc.getBlockX() + ":" + topLoc.getBlockY() + ":" + topLoc.getBlockZ()
                        + ":" + bottomLoc.getBlockX() + ":" + bottomLoc.getBlockY() + ":" + bottomLoc.getBlockZ());
            }
            yamlConfiguration.set(CellFilePath.DOOR.getFilePath(), cellDoorsStrings);
            yamlConfiguration.set(CellFilePath.SCHEMATICLOCATION.getFilePath(), this.schematicLocation);
            yamlConfiguration.set(CellFilePath.DOORDELAY.getFilePath(), doorShutDelay);
            yamlConfiguration.set(CellFilePath.CELL_PERMISSION.getFilePath(), cellPermission);
            yamlConfiguration.save(dataFile);
        } catch (Exception e) {
            System.out.println("JetsPrisonCells >> Issue Saving Cell " + getCellName());
            e.printStackTrace();
        }
    }

    /**
     * Removes only the file; the in-memory cell and its members are untouched.
     */
    @Override
    public boolean delete() {
        File dataFile = new File(JetsPrisonCells.getInstance().getDataFolder()
                + File.separator + "files" + File.separator + "cells", this.getCellName() + ".yml");
        if (dataFile.exists()) {
            dataFile.delete();
            return true;
        } else {
            return false;
        }
    }

    public Location getHomeLocation() {
        return homeLocation;
    }

    public void setHomeLocation(Location homeLocation) {
        this.homeLocation = homeLocation;
    }

    /**
     * Calling isOwned here can promote a lone member. An unowned cell reports now plus the default
     * rental time instead of its stored value.
     */
    public long getOwnedUntil() {
        if (this.isOwned()) {
            return this.ownedUntil;
        } else {
            return System.currentTimeMillis() + JetsPrisonCells.getInstance().getProperties().getDefaultRentalTime();
        }
    }

    public void setOwnedUntil(long ownedUntil) {
        this.ownedUntil = ownedUntil;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
        updateStatHolders();
        save();
    }

    /**
     * getBlockX floors, so -0.5 becomes -1; the clone keeps the world, yaw and pitch.
     */
    private Location roundLocation(Location loc) { //Rounds Location down to block coordinates, 58.5 = 58
        Location newLoc = loc.clone();
        newLoc.setX(newLoc.getBlockX());
        newLoc.setY(newLoc.getBlockY());
        newLoc.setZ(newLoc.getBlockZ());
        return newLoc;
    }

    public ResetType getResetType() {
        return resetType;
    }

    /**
     * Saves at once; setOwnedUntil, setHomeLocation and setCellPermission do not, so their values
     * reach disk only on a later save.
     */
    public void setResetType(ResetType resetType) {
        this.resetType = resetType;
        save();
    }

    public int getDoorShutDelay() {
        return doorShutDelay;
    }

    public void setDoorShutDelay(int doorShutDelay) {
        this.doorShutDelay = doorShutDelay;
        save();
    }

    public Location getSchematicLocation() {
        return schematicLocation;
    }

    public void setSchematicLocation(Location schematicLocation) {
        this.schematicLocation = schematicLocation;
        save();
    }

    public long getRentalPerDay() {
        return rentalPerDay;
    }

    public void setRentalPerDay(long rentalPerDay) {
        this.rentalPerDay = rentalPerDay;
        save();
    }

    public ConcurrentHashMap<Location, StatHolder> getStatHolders() {
        return statHolders;
    }

    public String getCellPermission() {
        return cellPermission;
    }

    public void setCellPermission(String cellPermission) {
        this.cellPermission = cellPermission;
    }
}
