/*
 * Holds one rank's fixed data: its priority, internal name, display name and permission list. The
 * class has no setters, and permission checks look straight in that list.
 */
package me.jet315.prisoncells.users;

import java.util.ArrayList;

import me.jet315.prisoncells.users.permissions.CellPermission;

/**
 * A rank read from cellranks.yml. Priority 0 is the highest rank; larger numbers are lower ranks.
 */
public class CellRank {

    private int priority;
    private String rankName;
    private String displayName;
    private ArrayList<CellPermission> permissions;

    public CellRank(int priority, String rankName, String displayName, ArrayList<CellPermission> permissions) {
        this.priority = priority;
        this.rankName = rankName;
        this.displayName = displayName;
        // The list is stored as passed, not copied, so later changes the caller makes to it show
        // up in hasPermission.
        this.permissions = permissions;
    }

    public int getPriority() {
        return priority;
    }

    public String getRankName() {
        return rankName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * CELL_STAR grants every permission.
     */
    public boolean hasPermission(CellPermission cellPermission) {
        return permissions.contains(cellPermission) || permissions.contains(CellPermission.CELL_STAR);
    }
}
