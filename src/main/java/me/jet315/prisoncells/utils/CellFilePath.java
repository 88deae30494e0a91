/*
 * Each constant names a cell setting and carries the key it is stored under, read through
 * getFilePath. A key need not match its constant's name: DOOR is stored as "doors".
 */
package me.jet315.prisoncells.utils;

/**
 * The keys of a cell's YAML file.
 */
public enum CellFilePath {
    NAME("name"),
    HOME("home"),
    REGION("region"),
    PRICE("price"),
    RENTAL_PRICE("rentalprice"),
    OWNEDUNTIL("owneduntil"),
    CELLUSERS("cellusers"),
    RESET_TYPE("resettype"),
    STATS("stats"),
    DOOR("doors"),
    SCHEMATICLOCATION("schematiclocation"),
    DOORDELAY("doordelay"),
    CELL_PERMISSION("permission");

    private String filePath;

    CellFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
