/*
 * Routes each /automessage invocation to a sub-command chosen by its first argument, creating a
 * fresh handler on every call and passing the Main plugin through to it. Players are handed over
 * as themselves; any other sender, such as the console, is handed over as null, which is how every
 * handler tells the two apart. No argument, or an unrecognised one, shows help.
 */
package fr.solrador.sam.cmd;

import fr.solrador.sam.Main;
import fr.solrador.sam.cmd.subcmd.AddCmd;
import fr.solrador.sam.cmd.subcmd.DeleteCmd;
import fr.solrador.sam.cmd.subcmd.EditCmd;
import fr.solrador.sam.cmd.subcmd.HelpCmd;
import fr.solrador.sam.cmd.subcmd.ListCmd;
import fr.solrador.sam.cmd.subcmd.ReloadCmd;
import fr.solrador.sam.cmd.subcmd.SubCmd;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AutoMessageCmd implements CommandExecutor {
    private Main plugin;

    public AutoMessageCmd(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Always returns true, whatever the handler returned, so Bukkit never prints the command's
     * usage text; EditCmd and ReloadCmd return false, but that value is dropped here.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player)sender;
            if (args.length == 0) {
                HelpCmd subCmd = new HelpCmd(this.plugin);
                subCmd.execute(p, args);
            } else {
                SubCmd subCmd;
                // Matching is exact and case-sensitive, so "List" or "LIST" falls to the default
                // branch and shows help. The whole args array, including the sub-command word, is
                // forwarded, so handlers read their own parameters from index 1 on.
                switch (args[0]) {
                    case "list":
                        subCmd = new ListCmd(this.plugin);
                        subCmd.execute(p, args);
                        break;
                    case "add":
                        subCmd = new AddCmd(this.plugin);
                        subCmd.execute(p, args);
                        break;
                    case "delete":
                        subCmd = new DeleteCmd(this.plugin);
                        subCmd.execute(p, args);
                        break;
                    case "edit":
                        subCmd = new EditCmd(this.plugin);
                        subCmd.execute(p, args);
                        break;
                    case "reload":
                        subCmd = new ReloadCmd(this.plugin);
                        subCmd.execute(p, args);
                        break;
                    default:
                        subCmd = new HelpCmd(this.plugin);
                        subCmd.execute(p, args);
                }
            }
        } else if (args.length == 0) {
            HelpCmd subCmd = new HelpCmd(this.plugin);
            subCmd.execute(null, args);
        } else {
            SubCmd subCmd;
            switch (args[0]) {
                case "list":
                    subCmd = new ListCmd(this.plugin);
                    subCmd.execute(null, args);
                    break;
                case "add":
                    subCmd = new AddCmd(this.plugin);
                    subCmd.execute(null, args);
                    break;
                case "delete":
                    subCmd = new DeleteCmd(this.plugin);
                    subCmd.execute(null, args);
                    break;
                case "edit":
                    subCmd = new EditCmd(this.plugin);
                    subCmd.execute(null, args);
                    break;
                case "reload":
                    subCmd = new ReloadCmd(this.plugin);
                    subCmd.execute(null, args);
                    break;
                default:
                    subCmd = new HelpCmd(this.plugin);
                    subCmd.execute(null, args);
            }
        }

        return true;
    }
}
