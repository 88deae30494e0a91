/*
 * Kinds a StatHolder reports from getType; SignStat reports SIGN.
 */
package me.jet315.prisoncells.cells.stat;

public enum StatType {
    HOLOGRAM, SIGN
}
