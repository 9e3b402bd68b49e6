// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.event;

/** Handlers are called from the first to the last of these. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
