/*
 * Common contract for cell displays placed at a location: report where and what kind, load,
 * refresh, and react to a player's click.
 */
package me.jet315.prisoncells.cells.stat;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public interface StatHolder {

    Location getLocation();

    StatType getType();

    void load(JavaPlugin plugin);

    void update();

    void onClick(Player clicker);

}
