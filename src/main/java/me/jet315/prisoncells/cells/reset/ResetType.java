/*
 * Lists the three reset modes a cell can use: ROLLBACK, CLEAR and DEFAULT.
 */
package me.jet315.prisoncells.cells.reset;

public enum ResetType {
    ROLLBACK, CLEAR, DEFAULT;
}
