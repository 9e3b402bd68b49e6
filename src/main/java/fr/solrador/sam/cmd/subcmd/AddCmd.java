/*
 * Creates a new automatic message. From the console the text comes from the arguments and is
 * stored at once through mm.addMessage; a player with automessage.* is instead put into an ADD
 * session held in the plugin's shared editTool and tempMsg maps.
 */
package fr.solrador.sam.cmd.subcmd;

import fr.solrador.sam.Main;

import org.bukkit.entity.Player;

public class AddCmd extends SubCmd {
    private Main plugin;

    public AddCmd(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(Player player, String[] args) {
        if (player == null) {
            if (args.length < 2) {
                this.plugin.getLogger().warning("Usage : /automessage add <Text>");
            } else {
                StringBuilder sb = new StringBuilder();
                for(String part : args) {
                    sb.append(part + " ");
                }

                // Rejoins every argument with a space after each, so ["add","Hello","world"] gives
                // "add Hello world " and cutting four characters leaves "Hello world ".
                String messageStr = sb.toString();
                // strip the leading "add "
                messageStr = messageStr.substring(4);
                this.plugin.mm.addMessage(messageStr);
                this.plugin.getLogger().info(this.plugin.lang(null, "add_success", false));
            }
        } else if (player.hasPermission("automessage.*")) {
            // A player already in editTool from an earlier add or edit is refused rather than
            // having that session replaced.
            if (this.plugin.editTool.containsKey(player)) {
                player.sendMessage(this.plugin.lang(player, "already_edit", true));
            } else {
                this.plugin.editTool.put(player, Main.Action.ADD);
                this.plugin.tempMsg.put(player, "");
                player.sendMessage(this.plugin.lang(player, "edit_enter", true));
            }
        } else {
            player.sendMessage(this.plugin.lang(player, "prefix", true) + this.plugin.lang(player, "no_perms", true));
        }

        return true;
    }
}
