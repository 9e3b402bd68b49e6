package fr.solrador.sam.utils;

import fr.solrador.sam.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Diffuse les messages enregistrés, l'un après l'autre, à tous les joueurs en ligne.
 */
public class Broadcaster {

	//Attributs
	private Main plugin;

	//Constructeur
	public Broadcaster(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Envoi du message courant à chaque joueur, puis passage au suivant
	 */
	public void broadcast() {
		// With no messages nothing is sent and messageID stays as it is.
		if(plugin.messages.isEmpty()) {return;}
		//Retour au premier message après le dernier, ou quand une suppression a laissé la position au-delà
		if(plugin.messageID >= plugin.messages.size()) {plugin.messageID = 0;}
		String message = plugin.messages.get(plugin.messageID);
		for(Player player : Bukkit.getOnlinePlayers()) {
			player.sendMessage(bcFormat(message, player));
		}
		// Moved on after sending; a value past the end is wrapped on the next call.
		plugin.messageID++;
	}

	/**
	 * Mise en forme : codes couleur "&" et %player% remplacé par le nom du joueur
	 * @param message
	 * @param player
	 * @return message mis en forme
	 */
	public String bcFormat(String message, Player player) {
		// A null player leaves %player% as written.
		if(player != null) {message = message.replace("%player%", player.getName());}
		return ChatColor.translateAlternateColorCodes('&', message);
	}
}
