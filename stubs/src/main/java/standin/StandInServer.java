// Stand-in for a Bukkit server (none can be had here): it does the host's part for the plug-ins
// in ./plugins and no more. Console lines: "join <name> [op]", "chat <name> <text>" (a text
// starting with "/" is that player's command), "quit <name>", "stop"; any other line is a console
// command. What a player receives is printed after the player's name.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Runs the host's side of the plug-ins on one executor thread. main loads and enables each jar in
 * ./plugins, waiting for each in turn. It then ticks the scheduler every 50 ms and hands each
 * console line to handle, waiting for that line to finish. Because of this, plug-in code, ticks
 * and console commands never run at the same moment.
 */
public class StandInServer implements Server {
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean hasPermission(String name) {
            return true;
        }
    };

    public StandInServer(PrintStream out) {
        this.out = out;
        UpdateEndpoint.install();
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out);
        File folder = new File("plugins");
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        for (File jar : jars == null ? new File[0] : jars) {
            ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader());
            thread.submit(guarded(server, () -> server.load(loader, folder))).get();
        }
        thread.scheduleAtFixedRate(guarded(server, server::tick), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String command = line;
            thread.submit(guarded(server, () -> server.handle(command))).get();
        }
        thread.shutdownNow();
    }

    private interface Job {
        void run() throws Exception;
    }

    /** A job for the server's one thread; its failure is printed, as a server logs it. */
    private static Runnable guarded(StandInServer server, Job job) {
        return () -> {
            try {
                job.run();
            } catch (Exception e) {
                e.printStackTrace(server.out);
            }
        };
    }

    /** Loads a plug-in from the plugin.yml that the class loader holds, into folder/name, and enables it. */
    public JavaPlugin load(ClassLoader loader, File folder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand());
        }
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        plugin.init(this, description, new File(folder, description.getName()), logger);
        out.println("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    public void tick() {
        scheduler.tick();
    }

    /** Carries out one console line. */
    public void handle(String line) {
        String[] words = line.trim().split(" +", 3);
        switch (words[0]) {
            case "join":
                Player player = new StandInPlayer(words[1], words.length > 2 && words[2].equals("op"));
                players.put(words[1], player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
                break;
            case "chat":
                chat(players.get(words[1]), words[2]);
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
                players.remove(words[1]);
                break;
            default:
                dispatch(console, line.trim());
        }
    }

    private void chat(Player player, String text) {
        if (text.startsWith("/")) {
            dispatch(player, text.substring(1));
            return;
        }
        // Unlike Bukkit, which fires AsyncPlayerChatEvent off the main thread, this fires it on
        // the server thread. The broadcast below also ignores the event's format, message and
        // recipients, unlike Bukkit, which uses them to build and address the chat line.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            for (Player online : players.values()) {
                online.sendMessage("<" + player.getName() + "> " + text);
            }
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** An online player: what it receives is printed after its name; it holds every permission when op. */
    private final class StandInPlayer extends Player.Spigot implements Player {
        private final String name;
        private final boolean op;

        private StandInPlayer(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            // the plug-in's permission defaults to op in its plugin.yml
            return op;
        }

        @Override
        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        @Override
        public Spigot spigot() {
            return this;
        }

        /** Prints the text, and after each clickable part the command that a click runs. */
        @Override
        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder();
            String lastClick = null;
            for (BaseComponent component : components) {
                text.append(component.toPlainText());
                String click = component.getClickEvent() == null ? null : component.getClickEvent().getValue();
                if (click != null && !click.equals(lastClick)) {
                    text.append(" {").append(click).append('}');
                }
                lastClick = click;
            }
            sendMessage(text.toString());
        }
    }
}
