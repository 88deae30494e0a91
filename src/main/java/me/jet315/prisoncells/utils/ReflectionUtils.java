package me.jet315.prisoncells.utils;

import org.bukkit.Bukkit;

public class ReflectionUtils {

    /**
     * The Minecraft version in the server's version string, e.g. "1.13.2" from "... (MC: 1.13.2)".
     */
    public static String mcVersion;

    static {
        String version = Bukkit.getVersion();
        int start = version.indexOf("(MC: ") + 5;
        mcVersion = version.substring(start, version.indexOf(')', start));
    }
}
