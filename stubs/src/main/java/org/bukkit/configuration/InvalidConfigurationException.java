// Stand-in for the Bukkit API's InvalidConfigurationException (Minecraft 1.13.2).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
