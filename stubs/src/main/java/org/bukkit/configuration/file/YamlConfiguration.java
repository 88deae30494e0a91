// Stand-in for the Bukkit API's YamlConfiguration (Minecraft 1.13.2), on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> values = toMap();
        return values.isEmpty() ? "" : new Yaml(options).dump(values);
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        clear();
        try {
            Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
            if (loaded instanceof Map) {
                fromMap((Map<?, ?>) loaded);
            } else if (loaded != null) {
                throw new InvalidConfigurationException("Top level is not a map.", null);
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new InvalidConfigurationException(e.getMessage(), e);
        }
    }

    /**
     * A file that is missing gives an empty configuration, as does one that is unreadable, with the
     * error printed.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (NoSuchFileException e) {
            // Bukkit passes over a missing file in silence.
        } catch (IOException | InvalidConfigurationException e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
