package fr.solrador.sam.cmd.subcmd;

import org.bukkit.entity.Player;

/**
 * One subcommand handler. A null player means the console, and args still begins with the
 * subcommand word.
 */
public abstract class SubCmd {
    public abstract boolean execute(Player player, String[] args);

    /** Reads a message ID; a non-numeric one is taken as -1, which no message has. */
    protected static int parseId(String arg) {
        try { return Integer.parseInt(arg); } catch (NumberFormatException e) { return -1; }
    }
}
