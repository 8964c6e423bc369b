package me.zalsavik.ureport.GUI;

import org.bukkit.entity.Player;

/**
 * A general Main GUI interface class.
 *
 */
public interface MainGUI {

	/**
	 * Open the main GUI.
	 * 
	 * @param p The player opening the GUI.
	 * @param page The page to open it on.
	 */
	void openMGUI(Player p, int page);

}
