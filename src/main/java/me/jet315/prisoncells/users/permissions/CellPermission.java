package me.jet315.prisoncells.users.permissions;

/**
 * What a rank may do in its cell. cellranks.yml names these constants, and "cell_*" stands for
 * CELL_STAR.
 */
public enum CellPermission {
    CELL_GUI, CELL_BREAK, CELL_PLACE, CELL_INTERACT, CELL_DOOR_OPEN, CELL_MANAGE_MEMBERS, CELL_STAR
}
