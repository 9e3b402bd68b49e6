/*
 * Decides whether a different release is published and records the answer in the plugin's
 * needUpdate flag, which the join listener reads to notify privileged players. isLatestVersion
 * first calls hasInternet, then fetches the published version string through lastOnlineVersion and
 * compares it with the running version. needUpdate becomes true only when a string was fetched and
 * differs; every other path sets it false and logs a message.
 */
package fr.solrador.sam.utils;

import fr.solrador.sam.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Updater {
	
	//Attributs
	private Main plugin;
	
	//Constructeur
	public Updater(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Vérification si le plugin est à jour
	 */
	public void isLatestVersion() {
		String version = plugin.pdf.getVersion();
		if(hasInternet()) {
			String lastVersion = lastOnlineVersion();
			if(lastVersion == null) {
				plugin.getLogger().warning("Unable to find the latest release version on spigot update will not be available");
				plugin.needUpdate = false;
			}
			else {
				// The comparison is text equality ignoring case, so any difference counts as an
				// update: running "1.3" against a published "1.2" still sets needUpdate to true.
				if(lastVersion.equalsIgnoreCase(version)) {
					plugin.getLogger().info("Plugin is up to date");
					plugin.needUpdate = false;
				}
				else {
					plugin.getLogger().info("An update has been found in spigot, you're runnig version " + version + " The latest version is " + lastVersion);
					plugin.needUpdate = true;
				}
			}
		}
		else {
			plugin.getLogger().warning("Unable to connect internet, plugin can't check if update is available");
			plugin.needUpdate = false;
		}
	}
	
	/**
	 * Vérification de la connectivité
	 * @return connectivité
	 */
	private boolean hasInternet() {
		try {
			URL url = new URL("http://www.google.com");
			url.openConnection();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Récupération de la dernière version disponible
	 * @return dernière version disponible
	 */
	private String lastOnlineVersion() {
		//Récupération de la page internet du site
		try {
		    URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=64417");
		    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		    connection.setUseCaches(true);
		    connection.setDoOutput(true);

		    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		    String input;
		    String content = "";
		    //Lecture de la version dans la page internet
		    while ((input = br.readLine()) != null) {
		    	// Lines are joined with no separator, so a one-line body "1.2" yields exactly
		    	// "1.2".
		    	content += input;
		    }
		    br.close();
		    return content;
		} 
		catch (Exception e) {
			// Any exception while connecting or reading returns null, which isLatestVersion
			// reports as the version not being found.
			return null;
		}
		
	}
}
