// Stand-in for the Bukkit API's Material (Minecraft 1.13.2): the materials this server knows.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GRASS_BLOCK, COBBLESTONE, OAK_PLANKS, GLASS, GRAY_STAINED_GLASS_PANE, BLACK_STAINED_GLASS_PANE,
    CHEST, BARRIER, STICK, PAPER, BOOK, CLOCK, COMPASS, ENDER_PEARL, EMERALD, DIAMOND, GOLD_INGOT, IRON_INGOT, ARROW,
    OAK_DOOR, IRON_DOOR, SIGN, WALL_SIGN, PLAYER_HEAD, GREEN_WOOL, RED_WOOL, LIME_WOOL, NAME_TAG, WATER_BUCKET,
    ITEM_FRAME, TORCH;

    /**
     * Null when no material has that name.
     */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
