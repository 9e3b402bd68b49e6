/*
 * Lists every stored message with its ID. Console output is one logger line per entry in the order
 * the messages map's entry set yields them, framed by list_header and help_footer, or
 * empty_messages when the map has none. A player sees the header, a row of clickable add and
 * reload actions, then one chat line per message with edit and delete links that run the matching
 * command with that message's ID, leading into EditCmd or DeleteCmd. No permission is checked.
 */
package fr.solrador.sam.cmd.subcmd;

import fr.solrador.sam.Main;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;

import org.bukkit.entity.Player;

public class ListCmd extends SubCmd {
    private Main plugin;

    public ListCmd(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean execute(Player player, String[] args) {
        if (player == null) {
            this.plugin.getLogger().info(this.plugin.lang(null, "list_header", false));
            // Checking the size first makes an empty map print empty_messages rather than nothing
            // between header and footer.
            if (this.plugin.messages.size() > 0) {
                Set<Map.Entry<Integer, String>> setHm = this.plugin.messages.entrySet();
                Iterator<Map.Entry<Integer, String>> it = setHm.iterator();

                while(it.hasNext()) {
                    Map.Entry<Integer, String> e = it.next();
                    this.plugin.getLogger().info("ID : " + e.getKey() + " - " + e.getValue());
                }
            } else {
                this.plugin.getLogger().info(this.plugin.lang(null, "empty_messages", false));
            }

            this.plugin.getLogger().info(this.plugin.lang(null, "help_footer", false));
        } else {
            player.sendMessage(this.plugin.lang(player, "list_header", true));
            // Same action row as in HelpCmd: each event call attaches to the component appended
            // just before it.
            ComponentBuilder message = new ComponentBuilder("");
            ClickEvent add_click = new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/automessage add");
            BaseComponent[] add_hover_txt = (new ComponentBuilder( this.plugin.lang(player, "add_hover", true))).create();
            HoverEvent add_hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, add_hover_txt);
            BaseComponent[] reload_hover_txt = (new ComponentBuilder(this.plugin.lang(player, "reload_hover", true))).create();
            HoverEvent reload_hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, reload_hover_txt);
            ClickEvent reload_click = new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/automessage reload");
            message.append(this.plugin.lang(player, "add_action", true)).event(add_click).event(add_hover);
            message.append(" ");
            message.append(this.plugin.lang(player, "reload_action", true)).event(reload_click).event(reload_hover);
            player.spigot().sendMessage(message.create());
            if (this.plugin.messages.size() > 0) {
                Set<Map.Entry<Integer, String>> setHm = this.plugin.messages.entrySet();
                Iterator<Map.Entry<Integer, String>> it = setHm.iterator();

                while(it.hasNext()) {
                    Map.Entry<Integer, String> e = it.next();
                    // A new builder per entry keeps each message on its own chat line with its own
                    // click targets.
                    ComponentBuilder componentBuilder = new ComponentBuilder("");
                    // The click commands embed the key, so for ID 4 the links run "/automessage
                    // edit 4" and "/automessage delete 4".
                    ClickEvent edit_click = new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/automessage edit " + e.getKey());
                    BaseComponent[] edit_hover_txt = (new ComponentBuilder( this.plugin.lang(player, "edit_hover", true))).create();
                    HoverEvent edit_hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, edit_hover_txt);
                    ClickEvent delete_click = new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/automessage delete " + e.getKey());
                    BaseComponent[] delete_hover_txt = (new ComponentBuilder( this.plugin.lang(player, "delete_hover", true))).create();
                    HoverEvent delete_hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, delete_hover_txt);
                    // The hover tooltip holds the whole message formatted by bcFormat for this
                    // player, so the full text stays readable when the visible line is shortened.
                    BaseComponent[] hover_txt = (new ComponentBuilder(this.plugin.bc.bcFormat(e.getValue(), player))).create();
                    HoverEvent hover = new HoverEvent(HoverEvent.Action.SHOW_TEXT, hover_txt);
                    // long messages are shortened; the full text is shown on hover
                    if (e.getValue().length() > 25) {
                        componentBuilder.append("ID : " + e.getKey() + " - " + this.plugin.bc.bcFormat(e.getValue().substring(0, 25) + "[...]", player)).event(hover);
                    } else {
                        componentBuilder.append("ID : " + e.getKey() + " - " + this.plugin.bc.bcFormat(e.getValue(), player)).event(hover);
                    }

                    // The edit and delete labels follow on the same line, two spaces after the
                    // text and separated from each other by " - ".
                    componentBuilder.append("  ");
                    componentBuilder.append(this.plugin.lang(player, "edit_action", true)).event(edit_click).event(edit_hover);
                    componentBuilder.append(" - ");
                    componentBuilder.append(this.plugin.lang(player, "delete_action", true)).event(delete_click).event(delete_hover);
                    player.spigot().sendMessage(componentBuilder.create());
                }
            } else {
                // For players the list ends here without help_footer, unlike the console output.
                player.sendMessage(this.plugin.lang(player, "empty_messages", true));
            }
        }

        return true;
    }
}
