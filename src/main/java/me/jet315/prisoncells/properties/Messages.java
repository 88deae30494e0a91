/*
 * Loads the player-facing message texts from the configuration that the DataFile superclass
 * exposes through getConfig, and keeps them in fields that plain getters return. Each text has its
 * '&' colour codes converted into Minecraft formatting codes once, when it is loaded, so callers
 * get display-ready strings. The constructor calls enable, and enable calls loadProperties, so
 * every field is filled before the constructor returns. Most keys are read without a fallback, so
 * their text comes only from the configuration. The schematic-region key and the block from the
 * cell home key onward pass literal default text, which is used when the key is absent.
 */
package me.jet315.prisoncells.properties;

import java.util.ArrayList;

import me.jet315.prisoncells.JetsPrisonCells;

import org.bukkit.ChatColor;

/**
 * Placeholder tokens such as %PREFIX%, %CELL% or %TIMEOUT% are kept here as literal text. Only '&'
 * codes are converted, so whatever later replaces the tokens works on the converted string.
 */
public class Messages extends DataFile {
    private String cellInteractDeny;
    private String cellBreakDeny;
    private String cellPlaceDeny;
    /**
     * Unlike the String fields, both sign lists are created at declaration. This lets
     * loadProperties add converted lines to them instead of assigning a new list.
     */
    private ArrayList<String> claimedSign = new ArrayList<>();
    private ArrayList<String> unclaimedSign = new ArrayList<>();
    private String wandGiveMessage;
    private String cellCreateAlreadyExists;
    private String cellRegionInvalid;
    private String cellRegionSchematicInvalid;
    private String cellCreated;
    /**
     * Loaded from the key "cell_reload", not a key named after the field.
     */
    private String reloadMessage;
    private String cellDoesNotExist;
    private String cellSchematicSaved;
    private String cellSchematicRollback;
    private String cellSchematicDelete;
    private String cellSchematicUnknownCommand;
    private String cellSuccessfullyDeleted;
    private String cellInteractDoorDeny;
    private String cellDoorAdded;
    private String cellDoorRemoved;
    private String cellDoorNotFound;
    private String cellPriceNotValid;
    private String cellPriceSet;
    private String errorOccurred;
    private String guiSetRankSuccessful;
    /**
     * Read from the key "gui_set_rank_removed", so the field name and key differ.
     */
    private String guiRemoveRank;
    private String doorMaxSeconds;
    private String doorLowestSeconds;
    /**
     * These two fields come from "door_set_seconds_plus" and "door_set_seconds_minus", which
     * include "set" although the field names do not.
     */
    private String doorSecondsPlus;
    private String doorSecondsMinus;
    private String rentOverMaximumAllowed;
    private String rentNotEnoughMoney;
    private String rentExtended;
    private String claimNotEnoughFunds;
    private String unclaimedCell;
    private String cellSignNotFound;
    private String cellSignAdded;
    private String claimSuccessful;
    private String homeTeleportNotSetup;
    private String homeTeleportCooldown;
    private String homeTeleportCancel;
    /**
     * Loaded from the bare key "home_teleport".
     */
    private String homeTeleportMessage;
    private String homeTeleportNoPermission;
    private String homeLocationSet;
    private String homeLocationRemoved;
    /**
     * The keys for this field and the next are singular ("member_specific_no_permission",
     * "member_no_permission") while the field names are plural.
     */
    private String memberSpecificNoPermissions;
    private String memberNoPermissions;
    private String memberAddPlayer;
    private String memberAddAdded;
    private String memberRemovePlayer;
    private String memberRemoveRemoved;
    private String memberTimeExpired;
    private String memberNotFound;
    private String memberAddAlreadyAdded;
    private String memberRemoveNotFound;
    private String memberSpecificCannotSet;
    private String cellCommand;
    private String cellCommandOwnMultipleCells;
    private String memberNotEnoughFundsToAdd;
    private String memberMaximumMembersAllowed;
    private String cellCommandHomeNoHome;
    private String cellAutoNoneFound;
    private String cellAutoTeleport;
    private String cellAutoNoPermission;
    private String cellAutoTeleportCooldown;
    private String claimMaxCells;
    /**
     * Key is "cell_resettype_changed", written as one word "resettype".
     */
    private String cellResetTypeChanged;
    /**
     * Filled from "cell_evict_successful"; its fallback text carries a %CELL% token.
     */
    private String cellEvict;
    private String cellRenameSuccessful;
    private String cannotRemovePlayerWithHigherRank;
    private String cellRentalSet;
    private String placeholderNoCellsOwned;
    /**
     * Filled from "claim_max_cells_other", next to claimMaxCells, which uses "claim_max_cells".
     */
    private String maxCellsOther;
    /**
     * Key is "cell_set_permission"; the fallback carries %CELL% and %PERMISSION% tokens.
     */
    private String cellPermissionSet;
    /**
     * Key is "cell_no_permissions_to_rent".
     */
    private String noPermissionToRentCell;

    /**
     * The superclass constructor runs first, so getConfig is usable by the time enable reads from
     * it. Calling enable here means a caller never sees a Messages whose String fields are still
     * null because loading was skipped.
     */
    public Messages(JetsPrisonCells plugin, String filename) {
        super(plugin, filename);
        enable();
    }

    /**
     * Public entry point for loading. It only delegates to loadProperties, so the work happens in
     * one place while the override satisfies the superclass.
     */
    @Override
    public void enable() {
        loadProperties();
    }

    /**
     * Reads each key, converts '&' codes with ChatColor.translateAlternateColorCodes and stores
     * the result in the matching field. Assignments follow declaration order except near the end,
     * where cellRenameSuccessful is set after maxCellsOther. Each line is independent, so a new
     * message needs its own field, its own line here and a getter.
     */
    private void loadProperties() {
        // Conversion example: the text "&cNo permission" becomes "§cNo permission", where §
        // followed by c is the red formatting code. An '&' that is not followed by a valid colour
        // or format character is left as it is.
        cellInteractDeny = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_interact_deny"));
        cellBreakDeny = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_break_deny"));
        cellPlaceDeny = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_place_deny"));
        // Each configured sign line is converted on its own and appended in configuration order.
        // If the "Sign.claimed" list is empty or absent, claimedSign gets no new entries.
        for (String message : getConfig().getStringList("Sign.claimed")) {
            claimedSign.add(ChatColor.translateAlternateColorCodes('&', message));
        }
        // Uses the same per-line conversion as the claimed sign, reading "Sign.unclaimed" into
        // unclaimedSign.
        for (String message : getConfig().getStringList("Sign.unclaimed")) {
            unclaimedSign.add(ChatColor.translateAlternateColorCodes('&', message));
        }
        wandGiveMessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("wand_give_message"));
        cellCreateAlreadyExists = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_create_already_exists"));
        cellRegionInvalid = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_region_invalid"));
        // Unlike the keys above it, this read passes a fallback. If
        // "cell_region_schematic_invalid" is absent, the literal "%PREFIX%&cWorldEdit region is
        // invalid..." is converted instead, turning "&c" into the red code while %PREFIX% stays
        // literal.
        cellRegionSchematicInvalid = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_region_schematic_invalid", "%PREFIX%&cWorldEdit region is invalid. Use //wand to get a wand!"));
        cellCreated = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_created"));
        reloadMessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_reload"));
        cellDoesNotExist = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_does_not_exist"));
        cellSchematicSaved = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_schematic_saved"));
        cellSchematicRollback = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_schematic_rollback"));
        cellSchematicDelete = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_schematic_delete"));
        cellSchematicUnknownCommand = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_schematic_unknown_command"));
        cellSuccessfullyDeleted = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_successfully_deleted"));
        cellInteractDoorDeny = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_interact_door_deny"));
        cellDoorAdded = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_door_added"));
        cellDoorRemoved = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_door_removed"));
        cellDoorNotFound = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_door_not_found"));
        cellPriceNotValid = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_price_not_valid"));
        cellPriceSet = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_price_set"));
        cellPriceSet = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_price_set"));
        errorOccurred = ChatColor.translateAlternateColorCodes('&', getConfig().getString("error_occurred"));
        guiSetRankSuccessful = ChatColor.translateAlternateColorCodes('&', getConfig().getString("gui_set_rank_successful"));
        guiRemoveRank = ChatColor.translateAlternateColorCodes('&', getConfig().getString("gui_set_rank_removed"));
        doorMaxSeconds = ChatColor.translateAlternateColorCodes('&', getConfig().getString("door_max_seconds"));
        doorLowestSeconds = ChatColor.translateAlternateColorCodes('&', getConfig().getString("door_lowest_seconds"));
        doorSecondsPlus = ChatColor.translateAlternateColorCodes('&', getConfig().getString("door_set_seconds_plus"));
        doorSecondsMinus = ChatColor.translateAlternateColorCodes('&', getConfig().getString("door_set_seconds_minus"));
        rentOverMaximumAllowed = ChatColor.translateAlternateColorCodes('&', getConfig().getString("rent_over_maximum_allowed"));
        rentNotEnoughMoney = ChatColor.translateAlternateColorCodes('&', getConfig().getString("rent_not_enough_money"));
        rentExtended = ChatColor.translateAlternateColorCodes('&', getConfig().getString("rent_extended"));
        claimNotEnoughFunds = ChatColor.translateAlternateColorCodes('&', getConfig().getString("claim_not_enough_funds"));
        unclaimedCell = ChatColor.translateAlternateColorCodes('&', getConfig().getString("unclaimed_cell"));
        cellSignNotFound = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_sign_not_found"));
        cellSignAdded = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_sign_added"));
        claimSuccessful = ChatColor.translateAlternateColorCodes('&', getConfig().getString("claim_successful"));
        homeTeleportNotSetup = ChatColor.translateAlternateColorCodes('&', getConfig().getString("home_teleport_not_setup"));
        homeTeleportCooldown = ChatColor.translateAlternateColorCodes('&', getConfig().getString("home_teleport_cooldown"));
        homeTeleportCancel = ChatColor.translateAlternateColorCodes('&', getConfig().getString("home_teleport_cancel"));
        homeTeleportMessage = ChatColor.translateAlternateColorCodes('&', getConfig().getString("home_teleport"));
        homeTeleportNoPermission = ChatColor.translateAlternateColorCodes('&', getConfig().getString("home_teleport_no_permission"));
        homeLocationSet = ChatColor.translateAlternateColorCodes('&', getConfig().getString("home_location_set"));
        homeLocationRemoved = ChatColor.translateAlternateColorCodes('&', getConfig().getString("home_location_removed"));
        memberSpecificNoPermissions = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_specific_no_permission"));
        memberNoPermissions = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_no_permission"));
        memberAddPlayer = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_add_player"));
        memberAddAdded = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_add_added"));
        memberRemovePlayer = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_remove_player"));
        memberRemoveRemoved = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_remove_removed"));
        memberTimeExpired = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_time_expired"));
        memberNotFound = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_not_found"));
        memberAddAlreadyAdded = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_add_already_added"));
        memberRemoveNotFound = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_remove_not_found"));
        memberSpecificCannotSet = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_specific_cannot_set"));
        cellCommand = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_command"));
        cellCommandOwnMultipleCells = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_command_own_multiple_cells"));
        memberNotEnoughFundsToAdd = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_not_enough_funds_to_add"));
        memberMaximumMembersAllowed = ChatColor.translateAlternateColorCodes('&', getConfig().getString("member_maximum_members_allowed"));
        // From here to the end, every read supplies a fallback. A configuration without these keys
        // still gives non-null texts, for example "&cNo home found" converts to "§cNo home found".
        cellCommandHomeNoHome = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_command_home_no_home", "&cNo home found"));
        cellAutoNoneFound = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_auto_none_found", "&cNo cells found"));
        cellAutoTeleport = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_auto_teleport", "&aTeleported to a free cell!"));
        cellAutoNoPermission = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_auto_no_permission", "&cNo permission!"));
        // The fallback keeps %TIMEOUT% as plain text between the converted colour code and
        // "seconds!".
        cellAutoTeleportCooldown = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_auto_teleport_cooldown", "&cPlease wait %TIMEOUT% seconds!"));
        claimMaxCells = ChatColor.translateAlternateColorCodes('&', getConfig().getString("claim_max_cells", "&cYou have already the maximum cells you are allowed to rent!"));
        cellResetTypeChanged = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_resettype_changed", "%PREFIX%&cCell reset type changed to %TYPE%"));
        cellEvict = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_evict_successful", "%PREFIX%&cSuccessfully removed players from cell %CELL%!"));
        cannotRemovePlayerWithHigherRank = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cannot_remove_player_with_higher_rank", "%PREFIX%&cCannot remove players with a higher rank than you!"));
        // In the fallback "$%NUMBER%", the '$' is not a colour marker and stays literal. The
        // result reads as a dollar sign followed by the %NUMBER% token, for example "...to
        // $%NUMBER%" is unchanged apart from "&a" becoming "§a".
        cellRentalSet = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_rental_set", "%PREFIX%&aYou have set the rental price of the cell %CELL% to $%NUMBER%"));
        placeholderNoCellsOwned = ChatColor.translateAlternateColorCodes('&', getConfig().getString("placeholder_no_cells_owned", "&cNo cells owned"));
        maxCellsOther = ChatColor.translateAlternateColorCodes('&', getConfig().getString("claim_max_cells_other", "%PREFIX%&cThat user cannot own any more cells!"));
        // Set after maxCellsOther even though the field is declared earlier; the order has no
        // effect because no line reads another field.
        cellRenameSuccessful = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_rename_successful", "%PREFIX%&aThe cell has been renamed to %NEWNAME%"));
        cellPermissionSet = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_set_permission", "%PREFIX%&cSuccessfully set permission for cell %CELL% to %PERMISSION%!"));
        noPermissionToRentCell = ChatColor.translateAlternateColorCodes('&', getConfig().getString("cell_no_permissions_to_rent", "%PREFIX%&cYou do not have the required permission to rent this cell!"));
    }

    public String getCellInteractDeny() {
        return cellInteractDeny;
    }

    public String getCellBreakDeny() {
        return cellBreakDeny;
    }

    public String getCellPlaceDeny() {
        return cellPlaceDeny;
    }

    /**
     * Returns the same list instance the class fills, not a copy. Changes made by a caller to the
     * returned list are therefore seen by every later caller.
     */
    public ArrayList<String> getClaimedSign() {
        return claimedSign;
    }

    /**
     * Like getClaimedSign, this hands out the live list that loadProperties appends to.
     */
    public ArrayList<String> getUnclaimedSign() {
        return unclaimedSign;
    }

    public String getWandGiveMessage() {
        return wandGiveMessage;
    }

    public String getCellCreateAlreadyExists() {
        return cellCreateAlreadyExists;
    }

    /**
     * Returns the text from "cell_region_invalid", which has no fallback, unlike
     * getCellRegionSchematicInvalid.
     */
    public String getCellRegionInvalid() { return cellRegionInvalid; }

    public String getCellCreated() {
        return cellCreated;
    }

    public String getReloadMessage() {
        return reloadMessage;
    }

    /**
     * Read without a fallback, so its value comes only from the "cell_does_not_exist" key.
     */
    public String getCellDoesNotExist() { return cellDoesNotExist; }

    public String getCellSchematicSaved() {return cellSchematicSaved;}

    public String getCellSchematicRollback() {
        return cellSchematicRollback;
    }

    public String getCellSchematicDelete() {
        return cellSchematicDelete;
    }

    public String getCellSchematicUnknownCommand() {
        return cellSchematicUnknownCommand;
    }

    public String getCellSuccessfullyDeleted() {return cellSuccessfullyDeleted;
    }

    public String getCellInteractDoorDeny() {
        return cellInteractDoorDeny;
    }

    public String getCellDoorAdded() {
        return cellDoorAdded;
    }

    public String getCellDoorRemoved() {
        return cellDoorRemoved;
    }

    public String getCellDoorNotFound() {
        return cellDoorNotFound;
    }

    public String getCellPriceNotValid() {
        return cellPriceNotValid;
    }

    /**
     * Returns the converted "cell_price_set" text.
     */
    public String getCellPriceSet() {
        return cellPriceSet;
    }

    public String getErrorOccurred() {
        return errorOccurred;
    }

    public String getGuiSetRankSuccessful() {
        return guiSetRankSuccessful;
    }

    /**
     * Returns the text stored from "gui_set_rank_removed".
     */
    public String getGuiRemoveRank() {
        return guiRemoveRank;
    }

    public String getDoorMaxSeconds() {
        return doorMaxSeconds;
    }

    public String getDoorLowestSeconds() {
        return doorLowestSeconds;
    }

    public String getDoorSecondsPlus() {
        return doorSecondsPlus;
    }

    public String getDoorSecondsMinus() {
        return doorSecondsMinus;
    }
    public String getRentOverMaximumAllowed() {
        return rentOverMaximumAllowed;
    }

    public String getRentNotEnoughMoney() {
        return rentNotEnoughMoney;
    }

    public String getRentExtended() {
        return rentExtended;
    }

    public String getClaimNotEnoughFunds() {
        return claimNotEnoughFunds;
    }

    public String getUnclaimedCell() {
        return unclaimedCell;
    }

    public String getCellSignNotFound() {
        return cellSignNotFound;
    }

    public String getCellSignAdded() {
        return cellSignAdded;
    }

    public String getClaimSuccessful() {
        return claimSuccessful;
    }

    public String getHomeTeleportNotSetup() {
        return homeTeleportNotSetup;
    }

    public String getHomeTeleportCooldown() {
        return homeTeleportCooldown;
    }

    public String getHomeTeleportCancel() {
        return homeTeleportCancel;
    }

    /**
     * Returns the text loaded from the key "home_teleport".
     */
    public String getHomeTeleportMessage() {
        return homeTeleportMessage;
    }

    public String getHomeTeleportNoPermission() {
        return homeTeleportNoPermission;
    }

    public String getHomeLocationSet() {
        return homeLocationSet;
    }

    public String getHomeLocationRemoved() {
        return homeLocationRemoved;
    }

    public String getMemberSpecificNoPermissions() {
        return memberSpecificNoPermissions;
    }

    public String getMemberNoPermissions() {
        return memberNoPermissions;
    }

    public String getMemberAddPlayer() {
        return memberAddPlayer;
    }

    public String getMemberAddAdded() {
        return memberAddAdded;
    }

    public String getMemberRemovePlayer() {
        return memberRemovePlayer;
    }

    public String getMemberRemoveRemoved() {
        return memberRemoveRemoved;
    }

    public String getMemberTimeExpired() {
        return memberTimeExpired;
    }

    public String getMemberNotFound() {
        return memberNotFound;
    }

    public String getMemberAddAlreadyAdded() {
        return memberAddAlreadyAdded;
    }

    public String getMemberRemoveNotFound() {
        return memberRemoveNotFound;
    }

    public String getMemberSpecificCannotSet() {
        return memberSpecificCannotSet;
    }

    public String getCellCommand() {
        return cellCommand;
    }

    public String getCellCommandOwnMultipleCells() {
        return cellCommandOwnMultipleCells;
    }

    public String getMemberNotEnoughFundsToAdd() {
        return memberNotEnoughFundsToAdd;
    }
    public String getMemberMaximumMembersAllowed() {
        return memberMaximumMembersAllowed;
    }

    /**
     * Returns either the configured "cell_command_home_no_home" text or the converted fallback "No
     * home found" in red.
     */
    public String getCellCommandHomeNoHome() {
        return cellCommandHomeNoHome;
    }

    public String getCellAutoNoneFound() {
        return cellAutoNoneFound;
    }

    public String getCellAutoTeleport() {
        return cellAutoTeleport;
    }

    public String getCellAutoNoPermission() {
        return cellAutoNoPermission;
    }

    /**
     * When the key is absent, the text is the fallback carrying the %TIMEOUT% token.
     */
    public String getCellAutoTeleportCooldown() {
        return cellAutoTeleportCooldown;
    }

    public String getClaimMaxCells() {
        return claimMaxCells;
    }

    /**
     * The fallback contains %PREFIX% and %TYPE% tokens, left unreplaced by this class.
     */
    public String getCellResetTypeChanged() {
        return cellResetTypeChanged;
    }

    /**
     * Returns the only text outside the end block that has a fallback.
     */
    public String getCellRegionSchematicInvalid() {
        return cellRegionSchematicInvalid;
    }

    /**
     * Returns the text from "cell_evict_successful", whose fallback has a %CELL% token.
     */
    public String getCellEvict() {
        return cellEvict;
    }

    public String getCannotRemovePlayerWithHigherRank() {
        return cannotRemovePlayerWithHigherRank;
    }

    /**
     * The fallback holds both %CELL% and %NUMBER%, the latter after a literal '$'.
     */
    public String getCellRentalSet() {
        return cellRentalSet;
    }

    /**
     * Returns the "placeholder_no_cells_owned" text, whose fallback is "No cells owned" in red
     * with no %PREFIX% token.
     */
    public String getPlaceholderNoCellsOwned() {
        return placeholderNoCellsOwned;
    }

    /**
     * Returns the text from "claim_max_cells_other".
     */
    public String getMaxCellsOther() {
        return maxCellsOther;
    }

    /**
     * The fallback carries the %NEWNAME% token.
     */
    public String getCellRenameSuccessful() {
        return cellRenameSuccessful;
    }

    /**
     * Returns the text from "cell_set_permission", whose fallback holds %CELL% and %PERMISSION%.
     */
    public String getCellPermissionSet() {
        return cellPermissionSet;
    }

    /**
     * Returns the text from "cell_no_permissions_to_rent", the last key loadProperties reads.
     */
    public String getNoPermissionToRentCell() {
        return noPermissionToRentCell;
    }
}
