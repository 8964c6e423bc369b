package me.zalsavik.ureport.GUI;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * A general Report GUI interface class.
 *
 */
public interface ReportGUI {

	/**
	 * Open the report GUI.
	 * 
	 * @param reportId The number of the report being opened.
	 * @param user The UUID of the reported player.
	 * @param p The player opening the GUI.
	 */
	void openReportGUI(String reportId, UUID user, Player p);

}
