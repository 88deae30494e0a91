// Stand-in for the Bukkit API's BukkitTask (Minecraft 1.13.2): a scheduled run of a task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * A class here, whereas Bukkit's BukkitTask is an interface that also has isSync.
 */
public class BukkitTask {

    private final int taskId;
    private final Plugin owner;
    final Runnable task;
    long nextRun;
    final long period;
    private volatile boolean cancelled;

    BukkitTask(int taskId, Plugin owner, Runnable task, long nextRun, long period) {
        this.taskId = taskId;
        this.owner = owner;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }

    public Plugin getOwner() {
        return owner;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
