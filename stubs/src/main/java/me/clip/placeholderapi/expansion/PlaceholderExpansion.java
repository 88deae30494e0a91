// Stand-in for PlaceholderAPI's PlaceholderExpansion: fills %identifier_param% for a player once
// registered with the "PlaceholderAPI" plugin.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /**
     * The text for one placeholder; null leaves it as it is.
     */
    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    /**
     * False when no PlaceholderAPI plugin runs.
     */
    public boolean register() {
        PlaceholderAPIPlugin placeholderAPI = (PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        if (placeholderAPI == null) {
            return false;
        }
        placeholderAPI.registerExpansion(this);
        return true;
    }
}
