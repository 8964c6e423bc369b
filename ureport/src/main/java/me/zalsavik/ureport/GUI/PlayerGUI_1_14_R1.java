/*
 * Lists one reported player's reports in a single-row menu and opens the one chosen. openPGUI
 * places the player's head in slot 0 with the player's UUID as its only lore line. Slots 1 to 8
 * get a paper item for each numbered report found in the data. The click listener matches the menu
 * by the suffix of its view title and reads the UUID back from slot 0. It hands that UUID and the
 * clicked item's report number to the plugin's report GUI.
 */
package me.zalsavik.ureport.GUI;

import java.util.ArrayList;
import java.util.UUID;

import me.zalsavik.ureport.core.UReport;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * 1.14 Player GUI code.
 *
 */
public class PlayerGUI_1_14_R1 implements Listener, PlayerGUI {
	private UReport plugin;
	protected int page;
	protected int lastMax;

	/**
	 * Initialize the Player GUI.
	 * 
	 * @param plugin The UReport plugin.
	 */
	public PlayerGUI_1_14_R1(UReport plugin) {
		this.plugin = plugin;
		this.page = 1;
		this.lastMax = 8;
	}

	/**
	 * Open the Player GUI.
	 * 
	 * @param p The player opening the GUI.
	 * @param pname The players name.
	 * @param id The player's UUID.
	 */
	@Override
	public void openPGUI(Player p, String pname, UUID id) {
		// The title suffix is what the click listener looks for; report numbers 1 to 8 fill the
		// slots after the head.
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', "&a" + pname + "&9 reports!"));

		for (int i = 1; i <= 8; i++) {
			ArrayList<String> skullLore = new ArrayList<String>();
			ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
			SkullMeta skullm = (SkullMeta) skull.getItemMeta();
			skullm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6" + pname));
			skullm.setOwningPlayer(Bukkit.getOfflinePlayer(id));
			// The click listener recovers whose reports these are from this UUID lore line.
			skullLore.add(id.toString());
			skullm.setLore(skullLore);
			skull.setItemMeta(skullm);
			inv.setItem(0, skull);
			// Only numbers with a Reporter key get a paper, so gaps remain; for example, reports 2
			// and 5 fill only slots 2 and 5.
			if (plugin.data.contains(id.toString() + "." + String.valueOf(i) + ".Reporter")) {
				ArrayList<String> lore = new ArrayList<String>();
				ItemStack reportItem = new ItemStack(Material.PAPER, 1);
				ItemMeta reportItemM = reportItem.getItemMeta();
				reportItemM.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5Report #" + String.valueOf(i)));
				lore.add("Reporter: " + plugin.data.getString(id.toString() + "." + String.valueOf(i) + ".Reporter"));
				lore.add("Reason: " + plugin.data.getString(id.toString() + "." + String.valueOf(i) + ".Reason"));
				lore.add(plugin.data.getString(id.toString() + "." + String.valueOf(i) + ".Date"));
				reportItemM.setLore(lore);
				reportItem.setItemMeta(reportItemM);
				inv.setItem(i, reportItem);
				}
		}
		p.openInventory(inv);
	}
	
	/**
	 * Listener for Player GUI.
	 * 
	 * @param e InventoryClickEvent
	 */
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		if(e.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&9 reports!"))) {
			Player p = (Player) e.getWhoClicked();
			// Cancelling the click keeps items from being removed from the menu.
			e.setCancelled(true);
			ArrayList<String> lore = new ArrayList<String>(); 
			// This reads slot 0's lore before checking the click, so the head in slot 0 is needed
			// for every click here.
			lore.addAll(e.getInventory().getItem(0).getItemMeta().getLore());
			if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta()) {
				p.closeInventory();
				return;
			}
			if(lore.get(0) != null) {
			// The report number is taken from the clicked paper's display name, built in openPGUI
			// as "Report #" followed by the number.
			plugin.rGUI.openReportGUI(plugin.getReportNumber(e.getCurrentItem().getItemMeta().getDisplayName()), UUID.fromString(lore.get(0)), p);
			}else {
				p.sendMessage(ChatColor.RED + "Error: Invalid!");
			}
		}
	}

}
