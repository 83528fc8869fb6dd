// Stand-in for the game server's API (org.bukkit).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the calling thread as the host advances time; a task may schedule tasks. */
public class BukkitScheduler {
    private static class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(Plugin plugin, Runnable runnable, long period, long nextRun) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.nextRun = nextRun;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    /** A delay under one tick runs on the next tick; a period of 0 runs the task once. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, period, currentTick + Math.max(1, delay)));
        return ++lastId;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** Advances time tick by tick, running each tick's due tasks in the order they were scheduled. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.nextRun > currentTick || !tasks.contains(task)) continue;
                if (task.period > 0) task.nextRun += task.period;
                else tasks.remove(task);
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    Logger.getLogger("Server").log(Level.SEVERE, "Task of " + task.plugin.getName() + " threw", e);
                }
            }
        }
    }
}
