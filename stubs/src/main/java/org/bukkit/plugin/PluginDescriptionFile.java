// Stand-in for the Bukkit API's PluginDescriptionFile (Minecraft 1.13.2): what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final List<String> authors = new ArrayList<>();
    private final List<String> commands = new ArrayList<>();
    private final Map<String, String> permissionDefaults = new LinkedHashMap<>();

    public PluginDescriptionFile(String name, String version, String main, List<String> commands) {
        this.name = name;
        this.version = version;
        this.main = main;
        this.commands.addAll(commands);
    }

    /**
     * Reads name, version, main, author(s), the command names and each permission's default.
     */
    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> yml = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
        // A missing name, version or main becomes the text "null" here; Bukkit rejects such a
        // file, and turns spaces in a name into underscores.
        this.name = String.valueOf(yml.get("name"));
        this.version = String.valueOf(yml.get("version"));
        this.main = String.valueOf(yml.get("main"));
        if (yml.get("author") != null) {
            authors.add(String.valueOf(yml.get("author")));
        }
        if (yml.get("authors") instanceof List) {
            for (Object author : (List<?>) yml.get("authors")) {
                authors.add(String.valueOf(author));
            }
        }
        if (yml.get("commands") instanceof Map) {
            for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
                commands.add(String.valueOf(command));
            }
        }
        if (yml.get("permissions") instanceof Map) {
            for (Map.Entry<?, ?> permission : ((Map<?, ?>) yml.get("permissions")).entrySet()) {
                Object def = permission.getValue() instanceof Map ? ((Map<?, ?>) permission.getValue()).get("default") : null;
                // Nodes lacking a default get "op"; Bukkit's top-level default-permission key is
                // not read.
                permissionDefaults.put(String.valueOf(permission.getKey()), def == null ? "op" : String.valueOf(def));
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    public List<String> getCommands() {
        return Collections.unmodifiableList(commands);
    }

    /**
     * Node to its default: "true", "false", "op" or "not op".
     */
    public Map<String, String> getPermissionDefaults() {
        return Collections.unmodifiableMap(permissionDefaults);
    }
}
