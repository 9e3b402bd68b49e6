package fr.solrador.sam.listeners;

import fr.solrador.sam.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Registers join, quit and chat handlers that drive the in-chat message editor; per-player state
 * lives in the plugin's editTool, tempMsg, editManager and exitMsg maps.
 */
@SuppressWarnings("deprecation")
public class PlayerListener implements Listener {

	//Attributs
	private Main plugin;
	
	//Constructeur
	public PlayerListener(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Notification de mise à jour
	 * @param e
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Only holders of automessage.* are told, and only when the update check set needUpdate.
		if(p.hasPermission("automessage.*") && plugin.needUpdate) {
			p.sendMessage(plugin.lang(p, "prefix", true) + " " + plugin.lang(p, "update_available", true));
		}
	}
	
	/**
	 * Lors d'un déconnexion, vérification si le joueur était en train d'effectuer une édition
	 * @param e
	 */
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		Player player = e.getPlayer();
		// Editor state is keyed by Player, so it is dropped on quit; exitMsg is left as is.
		if(plugin.editTool.containsKey(player)) {
			plugin.tempMsg.remove(player);
			plugin.editTool.remove(player);
			if(plugin.editManager.containsKey(player)) {plugin.editManager.remove(player);}
		}
	}

	/**
	 * Events The chat
	 * @param e
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerChatEvent(AsyncPlayerChatEvent e) {
		
		String message = e.getMessage();
		Player player = e.getPlayer();
	    
		//Vérification si le joueur est en cours d'édition
		if(plugin.editTool.containsKey(player)) {
			// While editing, every chat line is consumed as editor input and never reaches other
			// players.
			e.setCancelled(true);
			//Reconnaissance de la commande de sauvegarde
			if(message.equalsIgnoreCase("!save")) {plugin.mm.saveMessage(player); plugin.exitMsg.remove(player);}
			
			//Reconnaissance de la commande d'annulation
			else if(message.equalsIgnoreCase("!exit")) {
				// "!exit" needs two sends: the first only records a warning flag, the second
				// discards the draft.
				if(plugin.exitMsg.containsKey(player)) {
					plugin.tempMsg.remove(player);
					plugin.editTool.remove(player);
					plugin.exitMsg.remove(player);
					player.sendMessage(plugin.lang(player, "quit_success", true));
				} else {
					plugin.exitMsg.put(player, true);
					player.sendMessage(plugin.lang(player, "quit_warning", true));
				}
			}
			//Ajout du fragement de message dans le texte
			else {plugin.mm.addToTemp(player, message);}
		}
	}
}
