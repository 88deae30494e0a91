/*
 * Keeps per-cell YAML files in the files/cells folder inside the plugin data folder. enable
 * creates those folders if they are missing, then builds a Cell from the name stored in each file
 * and registers it with the cell manager. saveCellsForShutdown asks each loaded cell to save
 * itself and then empties the manager's map.
 */
package me.jet315.prisoncells.properties;

import java.io.File;
import java.io.IOException;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;
import me.jet315.prisoncells.utils.CellFilePath;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Cells {
    public void enable(){
        createFolder();
        loadCells();

    }

    public void saveCellsForShutdown(){
        for(Cell cell: JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()){
            cell.save();
        }
        // After this clear the map is empty, so cells must be loaded again through enable before
        // they can be used.
        JetsPrisonCells.getInstance().getCellManager().getCellHashMap().clear();
    }

    /*
     * Creates folder in "files" folder, to store cell .yml files in
     */
    private void createFolder(){
        File containingFolder = new File(JetsPrisonCells.getInstance().getDataFolder()+File.separator+"files");
        // mkdir creates a single level only, so files must exist before cells can be made inside
        // it.
        if(!containingFolder.exists()) containingFolder.mkdir();

        File cellsFolder = new File(JetsPrisonCells.getInstance().getDataFolder()+File.separator+"files"+File.separator+"cells");
        if(!cellsFolder.exists()) cellsFolder.mkdir();
    }

    private void loadCells(){
        File cellsFolder = new File(JetsPrisonCells.getInstance().getDataFolder()+File.separator+"files"+File.separator+"cells");
        File[] files = cellsFolder.listFiles();
        // One configuration object is reused to load each file in turn.
        YamlConfiguration yml = new YamlConfiguration();
        if(files != null && files.length > 0) {
            for (File file : files) {
                try {
                    yml.load(file);
                    String cellName = yml.getString(CellFilePath.NAME.getFilePath());
                    // Only the name read from the file is passed to the Cell constructor.
                    Cell cell = new Cell(cellName, true);
                    JetsPrisonCells.getInstance().getCellManager().addCellToMap(cell);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InvalidConfigurationException e) {
                    e.printStackTrace();
                }
            }
        }
    }



}
