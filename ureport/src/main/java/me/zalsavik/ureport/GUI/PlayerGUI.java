package me.zalsavik.ureport.GUI;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * A general Player GUI interface class. 
 *
 */
public interface PlayerGUI {

	/**
	 * Open the player GUI.
	 * 
	 * @param p The player opening the GUI.
	 * @param pname The player's reports being opened.
	 * @param id The UUID of the player's reports being opened.
	 */
	void openPGUI(Player p, String pname, UUID id);

}
