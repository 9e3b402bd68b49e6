package fr.solrador.sam.utils;

import fr.solrador.sam.Main;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Keeps plugin.messages (id to text) and the "messages" list in the message file in step.
 */
public class MessageManager {
	
	//Attributs
	private Main plugin;

	//Constructeur
	public MessageManager(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Ajout d'un message dans le fichier des messages
	 * @param message
	 */
	@SuppressWarnings("unchecked")
	public void addMessage(String message) {
		//Ajout du messages à la liste existante
		ArrayList<String> list = (ArrayList<String>) plugin.getMessage().getStringList("messages");
		// Appended at the end, so the new text gets the next list index.
		list.add(message);
		//Enregistrement de la liste mis à jour
		plugin.getMessage().set("messages", list);
	    plugin.saveMessage();
	    
	    //Mise à jour de la hashmap message du plugin
	    int id = plugin.messages.size();
	    plugin.messages.put(id, message);
	}
	
	/**
	 * Modification d'un message existant
	 * @param id
	 * @param message
	 */
	public void editMessage(int id, String message) {
		//Remplacement des séparateurs de couleur
		String messageEdited = message.replace("\u00a7", "&");
		//Mise à jour de la hashmap
		plugin.messages.put(id, messageEdited);
		
		//Remplacement des séparateurs de couleur 
		ArrayList<String> list = new  ArrayList<String>();
		// Rebuilds the list by ids 0..size-1; each id in that range must be present in the map.
		for(int i = 0; i < plugin.messages.size(); i++) {
			String str = plugin.messages.get(i).replace("\u00a7", "&");
			list.add(str);
		}
		plugin.getMessage().set("messages", list);
		plugin.saveMessage();
	}

	/**
	 * Suppression d'un message existant
	 * @param id
	 */
	public void deleteMessage(int id) {
		//Suppression du message dans la hashmap
		plugin.messages.remove(id);
		
		//Création d'une nouvelle liste avec le contenu de la hashmap
		ArrayList<String> list = new ArrayList<String>();
		// Collects the remaining values in the map's iteration order, closing the gap left by the
		// removed id.
		Set<Map.Entry<Integer, String>> setHm = plugin.messages.entrySet();
		Iterator<Map.Entry<Integer, String>> it = setHm.iterator();
		while(it.hasNext()){
			Map.Entry<Integer, String> e = it.next();
			list.add(e.getValue());
	    }
		
		//Enregistrement de la liste mis à jour
		plugin.getMessage().set("messages", list);
		plugin.saveMessage();
		
		//Mise à jour de la hashmap
		plugin.messages.clear();
		plugin.loadMessages();
	}
	
	/**
	 * Ajout d'un segment de message lors d'une modification ou d'un ajout
	 * @param player
	 * @param message
	 */
	public void addToTemp(Player player, String message) {
		//Concaténation du nouveau segment avec le message en cours
		String prev = plugin.tempMsg.get(player);
		// The draft must already be in tempMsg for this player; a null entry here throws.
		if(prev.isEmpty()) {plugin.tempMsg.put(player, message);}
		else {
			// Chat lines are joined with one space, e.g. "Hello" then "world" gives "Hello world".
			String temp = prev + " " + message;
			plugin.tempMsg.put(player, temp);
		}
	}
	
	/**
	 * Déclenchement de la commande enregistrement du message en cours d'édition ou d'ajout
	 * @param player
	 */
	public void saveMessage(Player player) {
		// Reads the draft before the action branch so both branches can test it for emptiness.
		String finalMsg = plugin.tempMsg.get(player);
		//Si on était en train d'ajouter un message
		if(plugin.editTool.get(player) == Main.Action.ADD) {
			 //Vérification que le message ne soit pas vide
			 if(finalMsg.isEmpty()) {player.sendMessage(plugin.lang(player, "add_error", true));}
			 else {
				 //Lancement de la méthode addMessage
				 addMessage(finalMsg);
				 player.sendMessage(plugin.lang(player, "add_success", true));
			 }
			 // Editor state is cleared even when the save was refused for an empty draft.
			 plugin.tempMsg.remove(player);
			 plugin.editTool.remove(player);
		}
		//Action en cas de modification d'un message
		else {
			//Vérification que le message ne soit pas vide
			if(finalMsg.isEmpty()) {player.sendMessage(plugin.lang(player, "edit_error", true));}
			else {
				// Edit mode expects the target id in editManager.
				int id = plugin.editManager.get(player);
				//Lancement de la méthode EditMessage
				editMessage(id, finalMsg);
				player.sendMessage(plugin.lang(player, "edit_success", true));
			}
			 plugin.editManager.remove(player);
			 plugin.tempMsg.remove(player);
			 plugin.editTool.remove(player);
		}
	}
	
	/**
	 * Commande de rechargement 
	 */
	public void reload() {
		plugin.getLogger().info("Reloading SimpleAutoMessage configuration");
		//Annulation des BukkitRunnable en cours
		Bukkit.getScheduler().cancelTask(plugin.runnable.getTaskId());
		//Reload lang and messages
		plugin.loadLang();
		plugin.messages.clear();
		// Broadcast position restarts at the first message.
		plugin.messageID = 0;
		plugin.loadMessages();
		//Reload runnable, with the interval read again from config.yml
		plugin.reloadConfig();
		long interval = plugin.getConfig().getInt("interval") * 20L;
		plugin.runnable = new BukkitRunnable(){
			public void run(){
				plugin.bc.broadcast();
			}
		}
		.runTaskTimerAsynchronously(plugin, 0L, interval);
	}
	
}
