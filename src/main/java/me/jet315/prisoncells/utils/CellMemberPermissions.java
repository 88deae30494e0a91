/*
 * Pairs a permission node with the member count it allows. There are no setters, so both values
 * stay as the constructor set them.
 */
package me.jet315.prisoncells.utils;

/**
 * One "permission:amount" entry of MaxCellMembersAllowed in config.yml.
 */
public class CellMemberPermissions {

    private String permission;
    private int membersAllowed;

    public CellMemberPermissions(String permission, int membersAllowed) {
        this.permission = permission;
        this.membersAllowed = membersAllowed;
    }

    public String getPermission() {
        return permission;
    }

    public int getMembersAllowed() {
        return membersAllowed;
    }
}
