/*
 * Prints the command reference, one translated line per sub-command plus the plugin version from
 * its description file. The console gets plain logger lines; a player gets the same lines in chat,
 * preceded by a row of clickable actions built with the BungeeCord chat API. No permission is
 * checked here.
 */
package fr.solrador.sam.cmd.subcmd;

import fr.solrador.sam.Main;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class HelpCmd extends SubCmd {
    private Main plugin;

    public HelpCmd(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(Player player, String[] args) {
        if (player == null) {
            this.plugin.getLogger().info(this.plugin.lang(null, "help_header", false));
            this.plugin.getLogger().info(this.plugin.lang(null, "version_help", false) + this.plugin.pdf.getVersion());
            this.plugin.getLogger().info(this.plugin.lang(null, "add_help", false));
            this.plugin.getLogger().info(this.plugin.lang(null, "list_help", false));
            this.plugin.getLogger().info(this.plugin.lang(null, "edit_help", false));
            this.plugin.getLogger().info(this.plugin.lang(null, "delete_help", false));
            this.plugin.getLogger().info(this.plugin.lang(null, "reload_help", false));
            this.plugin.getLogger().info(this.plugin.lang(null, "help_footer", false));
        } else {
            player.sendMessage(this.plugin.lang(player, "help_header", true));
            // The row starts from an empty builder; each event call attaches to the part appended
            // just before it, so the add label runs "/automessage add" on click and the reload
            // label runs "/automessage reload", each with its own hover tooltip, with a single
            // space between them.
            ComponentBuilder message = new ComponentBuilder("");
            ClickEvent add_click = new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/automessage add");
            BaseComponent[] add_hover_txt = (new ComponentBuilder(this.plugin.lang(player, "add_hover", true))).create();
            HoverEvent add_hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, add_hover_txt);
            BaseComponent[] reload_hover_txt = (new ComponentBuilder(this.plugin.lang(player, "reload_hover", true))).create();
            HoverEvent reload_hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, reload_hover_txt);
            ClickEvent reload_click = new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/automessage reload");
            message.append(this.plugin.lang(player, "add_action", true)).event(add_click).event(add_hover);
            message.append(" ");
            message.append(this.plugin.lang(player, "reload_action", true)).event(reload_click).event(reload_hover);
            // The components go through player.spigot() because plain sendMessage would carry only
            // text, without the click and hover events.
            player.spigot().sendMessage(message.create());
            // For players the version follows the translated label in green, while the console
            // line carries it uncoloured.
            player.sendMessage(this.plugin.lang(player, "version_help", true) + ChatColor.GREEN + this.plugin.pdf.getVersion());
            player.sendMessage(this.plugin.lang(player, "add_help", true));
            player.sendMessage(this.plugin.lang(player, "list_help", true));
            player.sendMessage(this.plugin.lang(player, "edit_help", true));
            player.sendMessage(this.plugin.lang(player, "delete_help", true));
            player.sendMessage(this.plugin.lang(player, "reload_help", true));
            player.sendMessage(this.plugin.lang(player, "help_footer", true));
        }

        return true;
    }
}
