/*
 * Asks the message manager to reload and reports reload_success, to the logger for the console or
 * in chat for a player holding automessage.*; other players get no_perms.
 */
package fr.solrador.sam.cmd.subcmd;

import fr.solrador.sam.Main;

import org.bukkit.entity.Player;

public class ReloadCmd extends SubCmd {
    private Main plugin;

    public ReloadCmd(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(Player player, String[] args) {
        if (player == null) {
            this.plugin.mm.reload();
            this.plugin.getLogger().info(this.plugin.lang(null, "reload_success", false));
        } else if (player.hasPermission("automessage.*")) {
            this.plugin.mm.reload();
            player.sendMessage(this.plugin.lang(player, "reload_success", true));
        } else {
            player.sendMessage(this.plugin.lang(player, "prefix", true) + this.plugin.lang(player, "no_perms", true));
        }

        // This false result is ignored by AutoMessageCmd, which always returns true.
        return false;
    }
}
