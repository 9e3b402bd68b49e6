/*
 * Replaces the text of an existing message. The console gives the new text inline and it is
 * written at once; a player instead opens an EDIT session, recording the action in editTool, the
 * target ID in editManager and an empty buffer in tempMsg, all keyed by that player.
 */
package fr.solrador.sam.cmd.subcmd;

import fr.solrador.sam.Main;

import org.bukkit.entity.Player;

public class EditCmd extends SubCmd {
    private Main plugin;

    public EditCmd(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(Player player, String[] args) {
        if (player == null) {
            // The console needs the ID and at least one word of text, so three arguments; the
            // player branch below needs only the ID.
            if (args.length < 3) {
                this.plugin.getLogger().info(this.plugin.lang(null, "edit_help", false));
            } else {
                int id = parseId(args[1]);
                if (this.plugin.messages.get(id) == null) {
                    this.plugin.getLogger().info(this.plugin.lang(null, "unknown_id", false));
                } else {
                    StringBuilder sb = new StringBuilder();
                    for(String part : args) {
                        sb.append(part + " ");
                    }

                    String messageStr = sb.toString();
                    // strip the leading "edit <id> "
                    messageStr = messageStr.substring(args[0].length() + args[1].length() + 2);
                    this.plugin.mm.editMessage(id, messageStr);
                    this.plugin.getLogger().info(this.plugin.lang(null, "edit_success", false));
                }
            }
        } else if (player.hasPermission("automessage.*")) {
            if (args.length < 2) {
                player.sendMessage(this.plugin.lang(player, "edit_help", true));
            } else {
                int id = parseId(args[1]);
                if (this.plugin.messages.get(id) == null) {
                    player.sendMessage(this.plugin.lang(player, "unknown_id", true));
                } else if (this.plugin.editTool.containsKey(player)) {
                    player.sendMessage(this.plugin.lang(player, "already_edit", true));
                } else {
                    this.plugin.editTool.put(player, Main.Action.EDIT);
                    this.plugin.editManager.put(player, id);
                    this.plugin.tempMsg.put(player, "");
                    player.sendMessage(this.plugin.lang(player, "edit_enter", true));
                }
            }
        } else {
            player.sendMessage(this.plugin.lang(player, "prefix", true) + this.plugin.lang(player, "no_perms", true));
        }

        return false;
    }
}
