package me.jet315.prisoncells.utils;

import java.util.UUID;

import me.jet315.prisoncells.JetsPrisonCells;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * One "permission:amount" entry of MaxCellsAllowed in config.yml.
 */
public class MaxCellsAllowedPermission {

    private String permission;
    private int amount;

    public MaxCellsAllowedPermission(String permission, int amount) {
        this.permission = permission;
        this.amount = amount;
    }

    /**
     * The highest amount among the entries whose permission the player holds, or 0 when none.
     */
    public static int maxCellsAllowed(Player player) {
        int maxCells = 0;
        for (MaxCellsAllowedPermission maxCellsAllowedPermission : JetsPrisonCells.getInstance().getProperties().getMaxCellsAllowedPermissions()) {
            if (player.hasPermission(maxCellsAllowedPermission.permission) && maxCellsAllowedPermission.amount > maxCells) {
                maxCells = maxCellsAllowedPermission.amount;
            }
        }
        return maxCells;
    }

    /**
     * The same as for a Player, asked through Vault so offline players can be checked too.
     */
    public static int maxCellsAllowed(UUID uuid) {
        OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);
        int maxCells = 0;
        for (MaxCellsAllowedPermission maxCellsAllowedPermission : JetsPrisonCells.getInstance().getProperties().getMaxCellsAllowedPermissions()) {
            if (JetsPrisonCells.permission.playerHas(null, offlinePlayer, maxCellsAllowedPermission.permission) && maxCellsAllowedPermission.amount > maxCells) {
                maxCells = maxCellsAllowedPermission.amount;
            }
        }
        return maxCells;
    }
}
