/*
 * Supplies PlaceholderAPI values under the jetsprisoncells identifier, answered from the first
 * cell the online player owns.
 */
package me.jet315.prisoncells.listeners;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.users.CellUser;

import org.bukkit.OfflinePlayer;

public class PlaceHolderListener extends PlaceholderExpansion {


    /**
     * Returns the text "null" for offline players, players with no CellUser and unknown
     * identifiers. Identifiers match without regard to case, so CellName works like cellname.
     */
    @Override
    public String onRequest(OfflinePlayer p, String identifier) {
        if (!p.isOnline()) {
            return "null";
        }
        CellUser cellUser = JetsPrisonCells.getInstance().getPlayerManager().getCellUser(p.getUniqueId());


        if (cellUser == null) {
            return "null";

        }

        if(cellUser.getOwnedCells().size() == 0){
            return JetsPrisonCells.getInstance().getMessages().getPlaceholderNoCellsOwned();
        }

        // Only the first owned cell is reported, even when the player owns several.
        Cell cell = cellUser.getOwnedCells().get(0);


        if(identifier.equalsIgnoreCase("cellname")){
            return cell.getCellName();
        }

        if(identifier.equalsIgnoreCase("cellplayers")){
            return String.valueOf(cell.getCellUsers().size());
        }

        return "null";
    }


    @Override
    public String getIdentifier() {
        return "jetsprisoncells";
    }

    @Override
    public String getAuthor() {
        return "cellmaker";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }





}
