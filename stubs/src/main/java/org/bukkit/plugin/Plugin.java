// Stand-in for the Bukkit API's Plugin (Minecraft 1.13.2).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    String getName();
}
