/*
 * Names the views a GUI session can show for a cell.
 */
package me.jet315.prisoncells.gui;

public enum InventoryType {

    UNCLAIMEDVIEW, VISITORVIEW, OWNERVIEW, RENTALVIEW, MEMBERMANAGEMENTVIEW, MEMBERMANAGEMENTPLAYERVIEW
}
