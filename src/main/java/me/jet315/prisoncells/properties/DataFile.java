/*
 * Base for the plugin's YAML files in its data folder. The constructor makes sure the folder and
 * the named file exist, copying the bundled resource of the same name when the file is absent. It
 * then parses the file into the configuration that subclasses read through getConfig. saveFile
 * writes the in-memory configuration back to disk, and reload parses the file again, discarding
 * unsaved changes.
 */
package me.jet315.prisoncells.properties;

import java.io.File;
import java.io.IOException;

import me.jet315.prisoncells.JetsPrisonCells;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class DataFile {

    protected JetsPrisonCells instance;
    private File file;
    private FileConfiguration config;
    private String configName;

    public DataFile(JetsPrisonCells instance, String configName){
        this.instance = instance;
        this.configName = configName;
        // The file is created first so that a freshly copied default is on disk before loading.
        this.createFile(configName);
        this.loadYml(configName);
    }

    /*
     *
     * Copies the default file from the plugin's resources
     * into the plugin data folder if it does not exist yet.
     *
     */
    private void createFile(String configName) {
        try {
            if (!this.instance.getDataFolder().exists()) {
                this.instance.getDataFolder().mkdirs();
            }
            this.file = new File(this.instance.getDataFolder(), configName);
            if (!this.file.exists()) {
                this.instance.getLogger().info(configName+" not found, creating!");
                // A failure here is only printed, and the constructor still goes on to load the
                // file.
                this.instance.saveResource(configName, false);
            } else {
                this.instance.getLogger().info(configName+" found, loading!");
            }
        }catch(Exception e){
            System.out.println(configName+" failed to load..");
            e.printStackTrace();
        }
    }

    /*
     *  Loads the config
     */
    private void loadYml(String configName){
        // Each call replaces the configuration with a new object, so references taken from
        // getConfig before a reload keep the old values.
        this.config = YamlConfiguration.loadConfiguration(new File(this.instance.getDataFolder(),configName));

    }

    public abstract void enable();

    public File getFile() {
        return file;
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveFile() {
        try {
            config.save(this.file);
        } catch (IOException e) {
            // A failed save is printed only, and the in-memory changes stay unsaved.
            System.out.println(e);
        }
    }

    protected void reload() {
        loadYml(configName);
    }
}
