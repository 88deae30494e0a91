package me.jet315.prisoncells.task;

import me.jet315.prisoncells.JetsPrisonCells;
import me.jet315.prisoncells.cells.Cell;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Ticks every cell once a minute. It starts itself when constructed.
 */
public class CellTask extends BukkitRunnable {

    /**
     * 1200 ticks is one minute at 20 ticks per second, for the first run and between runs.
     */
    public CellTask() {
        runTaskTimer(JetsPrisonCells.getInstance(), 1200L, 1200L);
    }

    @Override
    public void run() {
        for (Cell cell : JetsPrisonCells.getInstance().getCellManager().getCellHashMap().values()) {
            cell.tick();
        }
    }
}
