// Stand-in for Vault's Permission service: whether a player, online or not, holds a node. The host
// registers a working one.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;

public abstract class Permission {

    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);
}
