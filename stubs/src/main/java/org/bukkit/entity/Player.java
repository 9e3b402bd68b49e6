// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    Spigot spigot();

    /** The chat channel that carries clickable components. */
    abstract class Spigot {
        public abstract void sendMessage(BaseComponent... components);
    }
}
