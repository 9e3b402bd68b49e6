// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Timer tasks, run by tick() on the server's one thread; there are 20 ticks a second. */
public final class BukkitScheduler {
    private final class Task implements BukkitTask {
        private final int id = ++lastId;
        private final Runnable runnable;
        private final long period;
        private long next;

        private Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.next = currentTick + Math.max(1, delay);
            this.period = Math.max(1, period);
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int lastId;
    private long currentTick;

    /**
     * Unlike Bukkit's runTaskTimer, this one takes no owning plug-in and is package-private.
     */
    BukkitTask runTaskTimer(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, delay, period);
        tasks.put(task.id, task);
        return task;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** Advances one tick and runs each task that is due. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.next <= currentTick && tasks.containsKey(task.id)) {
                task.next += task.period;
                task.runnable.run();
            }
        }
    }
}
