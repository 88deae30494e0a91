/*
 * Lists the click actions a GUI item can carry, including NONE.
 */
package me.jet315.prisoncells.gui;

public enum GUIAction {
    PLAYERMEMBERMANAGE, ADDMEMBER, REMOVEMEMBER, NONE, CLOSE, MEMBERS, DOOR, RENT, CLAIM, UNCLAIM, VISIT, RANK, BACK
}
