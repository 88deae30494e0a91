/*
 * Holds the configured cell ranks as a list and answers lookups by scanning it. Names match
 * ignoring case. The highest rank is the first with priority 0; the lowest is the one with the
 * largest priority number, the earlier one on ties. Each lookup returns null when nothing matches
 * or the list is empty.
 */
package me.jet315.prisoncells.manager;

import java.util.ArrayList;

import me.jet315.prisoncells.users.CellRank;

public class CellRanksManager {
    public ArrayList<CellRank> cellRanks = new ArrayList<>();

    public CellRank getCellRankByName(String name) {
        for (CellRank cellRank : cellRanks) {
            if (cellRank.getRankName().equalsIgnoreCase(name)) {
                return cellRank;
            }
        }
        return null;
    }
    public CellRank getHighestRank(){
        for (CellRank cellRank : cellRanks) {
            if (cellRank.getPriority() == 0) {
                return cellRank;
            }
        }
        return null;
    }
    public CellRank getLowestRank(){
        CellRank cellRank = null;
        for (CellRank rank : cellRanks) {
            if(cellRank == null){
                cellRank = rank;
            }else if (cellRank.getPriority() < rank.getPriority()) {
                cellRank = rank;
            }
        }
        return cellRank;
    }

    public ArrayList<CellRank> getCellRanks() {
        return cellRanks;
    }
}
