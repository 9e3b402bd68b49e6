// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs this task after delay ticks, then every period ticks, until it is cancelled. */
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        // Runs on the ticking thread here; Bukkit uses another thread.
        return Bukkit.getScheduler().runTaskTimer(this, delay, period);
    }
}
