package me.jet315.prisoncells.utils;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Player names to UUIDs and back, cached as players are resolved.
 */
public class CacheUtils {

    /**
     * Keyed by the lower-cased name, so lookups ignore case.
     */
    private static HashMap<String, UUID> nameToUUID = new HashMap<>();
    private static HashMap<UUID, String> uuidToName = new HashMap<>();

    /**
     * Returns null when the server knows no name for the UUID.
     */
    public static String getPlayerUsername(UUID uuid) {
        if (uuidToName.containsKey(uuid)) {
            return uuidToName.get(uuid);
        }
        String name = Bukkit.getOfflinePlayer(uuid).getName();
        if (name != null) {
            uuidToName.put(uuid, name);
            nameToUUID.put(name.toLowerCase(), uuid);
        }
        return name;
    }

    /**
     * Online players are searched first, then the players the server has seen. Returns null for a
     * name never seen.
     */
    public static UUID getPlayerUUID(String name) {
        if (nameToUUID.containsKey(name.toLowerCase())) {
            return nameToUUID.get(name.toLowerCase());
        }
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                nameToUUID.put(player.getName().toLowerCase(), player.getUniqueId());
                uuidToName.put(player.getUniqueId(), player.getName());
                return player.getUniqueId();
            }
        }
        for (OfflinePlayer offlinePlayer : Bukkit.getOfflinePlayers()) {
            // An offline player's name can be null, which never matches.
            if (name.equalsIgnoreCase(offlinePlayer.getName())) {
                nameToUUID.put(offlinePlayer.getName().toLowerCase(), offlinePlayer.getUniqueId());
                uuidToName.put(offlinePlayer.getUniqueId(), offlinePlayer.getName());
                return offlinePlayer.getUniqueId();
            }
        }
        return null;
    }
}
