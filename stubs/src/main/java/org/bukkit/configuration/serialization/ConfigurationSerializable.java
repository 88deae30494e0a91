// Stand-in for the Bukkit API's ConfigurationSerializable (Minecraft 1.13.2): an object a YAML file
// keeps as a map tagged "==" with its class; the class reads it back with a static deserialize(Map).
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
