/*
 * Removes a stored message by numeric ID, answering the console through the logger and a player in
 * chat; players need the automessage.* permission.
 */
package fr.solrador.sam.cmd.subcmd;

import fr.solrador.sam.Main;

import org.bukkit.entity.Player;

public class DeleteCmd extends SubCmd {
    private Main plugin;

    public DeleteCmd(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(Player player, String[] args) {
        if (player == null) {
            if (args.length < 2) {
                this.plugin.getLogger().info(this.plugin.lang(null, "delete_help", false));
            } else {
                // parseId maps non-numeric input to -1, so "abc" reaches the unknown_id reply
                // instead of throwing; looking the ID up in messages first means mm.deleteMessage
                // is only called for an ID that exists.
                int id = parseId(args[1]);
                if (this.plugin.messages.get(id) == null) {
                    this.plugin.getLogger().info(this.plugin.lang(null, "unknown_id", false));
                } else {
                    this.plugin.mm.deleteMessage(id);
                    this.plugin.getLogger().info(this.plugin.lang(null, "delete_success", true));
                }
            }
        } else if (player.hasPermission("automessage.*")) {
            // Same checks as the console branch, so "/automessage delete" alone shows delete_help
            // and "/automessage delete 7" with no message 7 shows unknown_id.
            if (args.length < 2) {
                player.sendMessage(this.plugin.lang(player, "delete_help", true));
            } else {
                int id = parseId(args[1]);
                if (this.plugin.messages.get(id) == null) {
                    player.sendMessage(this.plugin.lang(player, "unknown_id", true));
                } else {
                    this.plugin.mm.deleteMessage(id);
                    player.sendMessage(this.plugin.lang(player, "delete_success", true));
                }
            }
        } else {
            player.sendMessage(this.plugin.lang(player, "prefix", true) + this.plugin.lang(player, "no_perms", true));
        }

        return true;
    }
}
