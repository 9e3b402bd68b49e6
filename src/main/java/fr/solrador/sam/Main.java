package fr.solrador.sam;

import fr.solrador.sam.cmd.AutoMessageCmd;
import fr.solrador.sam.listeners.PlayerListener;
import fr.solrador.sam.utils.Broadcaster;
import fr.solrador.sam.utils.MessageManager;
import fr.solrador.sam.utils.Updater;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/**
 * Classe principale : charge les fichiers, enregistre la commande et le listener, vérifie les mises
 * à jour et lance la diffusion des messages.
 */
public class Main extends JavaPlugin {

	//Action en cours dans l'éditeur d'un joueur
	public enum Action {ADD, EDIT}

	//Attributs
	public PluginDescriptionFile pdf;
	public MessageManager mm;
	public Broadcaster bc;
	public BukkitTask runnable;
	public boolean needUpdate;
	/**
	 * Index of the next message to broadcast; Broadcaster sets it back to 0 once it reaches the
	 * message count.
	 */
	public int messageID;
	public HashMap<Integer, String> messages;
	public HashMap<Player, Action> editTool;
	public HashMap<Player, String> tempMsg;
	public HashMap<Player, Integer> editManager;
	public HashMap<Player, Boolean> exitMsg;
	private FileConfiguration message;
	private FileConfiguration lang;

	@Override
	public void onEnable() {
		pdf = getDescription();
		//Création des fichiers absents du dossier du plugin
		saveDefaultConfig();
		// Only absent files are copied, so edits made to existing ones are kept.
		for(String name : new String[] {"messages.yml", "lang.yml"}) {
			if(!new File(getDataFolder(), name).exists()) {saveResource(name, false);}
		}
		// The maps are created before loadMessages, which fills messages, and before the command
		// and listener get the plug-in.
		messages = new HashMap<Integer, String>();
		editTool = new HashMap<Player, Action>();
		tempMsg = new HashMap<Player, String>();
		editManager = new HashMap<Player, Integer>();
		exitMsg = new HashMap<Player, Boolean>();
		mm = new MessageManager(this);
		bc = new Broadcaster(this);
		loadLang();
		loadMessages();
		getCommand("automessage").setExecutor(new AutoMessageCmd(this));
		getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		new Updater(this).isLatestVersion();
		//Lancement de la diffusion, toutes les "interval" secondes
		long interval = getConfig().getInt("interval") * 20L;
		// The first broadcast comes with no delay, then one every period.
		runnable = new BukkitRunnable(){
			public void run(){
				bc.broadcast();
			}
		}
		.runTaskTimerAsynchronously(this, 0L, interval);
	}

	/**
	 * Texte de lang.yml pour la clé ; en couleur pour un joueur, sans couleur pour la console
	 * @param player
	 * @param key
	 * @param colour
	 * @return texte
	 */
	public String lang(Player player, String key, boolean colour) {
		String text = lang.getString(key);
		if(colour) {return bc.bcFormat(text, player);}
		// Codes are translated first so stripColor can remove them: "&cNo message" becomes "No
		// message".
		return ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', text));
	}

	public FileConfiguration getMessage() {
		return message;
	}

	/**
	 * Enregistrement du fichier des messages
	 */
	public void saveMessage() {
		try {
			message.save(new File(getDataFolder(), "messages.yml"));
		} catch (IOException e) {
			// A failed save is only logged; the changes stay in memory until the next load.
			getLogger().severe("Unable to save messages.yml : " + e.getMessage());
		}
	}

	/**
	 * Lecture du fichier des messages : les ids vont de 0 à n-1 dans l'ordre de la liste
	 */
	public void loadMessages() {
		message = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "messages.yml"));
		List<String> list = message.getStringList("messages");
		for(int i = 0; i < list.size(); i++) {
			messages.put(i, list.get(i));
		}
	}

	/**
	 * Lecture du fichier de langue
	 */
	public void loadLang() {
		lang = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "lang.yml"));
	}
}
