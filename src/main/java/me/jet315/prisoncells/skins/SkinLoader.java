package me.jet315.prisoncells.skins;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import me.jet315.prisoncells.JetsPrisonCells;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Makes player heads show their player. Owner names are cached by UUID in skins.yml in the data
 * folder, read when first needed and written on shutdown.
 */
public class SkinLoader {

    /**
     * Null until the first head is skinned, so a server that never shows a head reads and writes
     * nothing.
     */
    private static HashMap<UUID, String> skinCache = null;

    /**
     * Items that are not player heads are returned unchanged.
     */
    public static ItemStack getSkinnedHead(UUID uuid, ItemStack item) {
        ItemMeta itemMeta = item.getItemMeta();
        if (itemMeta instanceof SkullMeta) {
            if (skinCache == null) {
                skinCache = new HashMap<>();
                YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(JetsPrisonCells.getInstance().getDataFolder(), "skins.yml"));
                for (String key : config.getKeys(false)) {
                    skinCache.put(UUID.fromString(key), config.getString(key));
                }
            }
            String ownerName = skinCache.get(uuid);
            if (ownerName == null) {
                ownerName = Bukkit.getOfflinePlayer(uuid).getName();
                if (ownerName != null) {
                    skinCache.put(uuid, ownerName);
                }
            }
            SkullMeta skullMeta = (SkullMeta) itemMeta;
            skullMeta.setOwner(ownerName);
            item.setItemMeta(skullMeta);
        }
        return item;
    }

    public static void saveCacheToConfig() {
        if (skinCache == null) {
            return;
        }
        YamlConfiguration config = new YamlConfiguration();
        for (UUID uuid : skinCache.keySet()) {
            config.set(uuid.toString(), skinCache.get(uuid));
        }
        try {
            config.save(new File(JetsPrisonCells.getInstance().getDataFolder(), "skins.yml"));
        } catch (IOException e) {
            System.out.println("JetsPrisonCells >> Unable to save skins.yml");
            e.printStackTrace();
        }
    }
}
