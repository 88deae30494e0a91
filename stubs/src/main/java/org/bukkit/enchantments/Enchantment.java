// Stand-in for the Bukkit API's Enchantment (Minecraft 1.13.2).
package org.bukkit.enchantments;

public class Enchantment {

    public static final Enchantment SILK_TOUCH = new Enchantment("silk_touch");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
