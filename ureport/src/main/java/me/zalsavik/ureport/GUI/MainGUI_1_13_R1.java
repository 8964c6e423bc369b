/*
 * Shows all reported players to admins as a paged chest menu and handles clicks in it. The
 * reportadmin command opens page 1 through openMGUI. openMGUI reads the reportedUsers UUID list
 * from the plugin's data, lays out up to 27 heads, and then calls setBottom to add the navigation
 * row. The click listener finds the menu by its title and reads the page number back from that
 * title. It then reopens the menu on a nearby page or passes the clicked head's player to the
 * plugin's player GUI.
 */
package me.zalsavik.ureport.GUI;

import java.util.ArrayList;
import java.util.UUID;

import me.zalsavik.ureport.core.UReport;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * 1.13 Main gui code.
 *
 */
public class MainGUI_1_13_R1 implements Listener, CommandExecutor, MainGUI {
	private UReport plugin;
	/**
	 * Set from the head most recently clicked in this menu; every head click this listener handles
	 * overwrites it, whichever player made the click.
	 */
	public OfflinePlayer ofp;

	/**
	 * Initialize the Main GUI.
	 * 
	 * @param plugin UReport plugin.
	 */
	public MainGUI_1_13_R1(UReport plugin) {
		this.plugin = plugin;
	}

	/**
	 * Open the main GUI.
	 * 
	 * @param p    Player opening the GUI.
	 * @param page Page to open it on.
	 */
	@Override
	public void openMGUI(Player p, int page) {
		// The 36 slots make four rows: slots 0 to 26 hold heads and slots 27 to 35 hold the
		// navigation row. The page number goes after the colon so that getPage can read it back on
		// click.
		Inventory inv = Bukkit.createInventory(null, 36,
				ChatColor.translateAlternateColorCodes('&', "&9Report GUI &7Page:" + page));

		// Each entry must parse as a UUID; it also serves as the key prefix for that player's Name
		// and Reports values.
		ArrayList<String> reportedUsers = (ArrayList<String>) plugin.data.get("reportedUsers");
		int size = reportedUsers.size();
		int i = getMin(page);
		int slot = 0;
		// Walks from getMin(page) up to whichever is smaller, size or getMax(page), filling slots
		// from 0; for example, page 2 with 40 users shows indices 27 to 39 in slots 0 to 12.
		while (i < size) {
			if (i < this.getMax(page)) {
				ArrayList<String> lore = new ArrayList<String>();
				String pname = plugin.data.getString(reportedUsers.get(i) + ".Name");
				ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
				SkullMeta skullm = (SkullMeta) skull.getItemMeta();
				skullm.setDisplayName(ChatColor.GOLD + pname);
				skullm.setOwningPlayer(Bukkit.getOfflinePlayer(UUID.fromString(reportedUsers.get(i))));

				lore.add(ChatColor.translateAlternateColorCodes('&',
						"Number of Reports: &6" + plugin.data.getInt(reportedUsers.get(i) + ".Reports")));
				lore.add("Click to see the reports!");
				skullm.setLore(lore);
				skull.setItemMeta(skullm);
				inv.setItem(slot, skull);
				i++;
				slot++;
			} else {
				break;
			}
		}
		this.setBottom(inv, reportedUsers, page);
		p.openInventory(inv);
	}

	/**
	 * Listener for main gui.
	 * 
	 * @param e InventoryClickEvent
	 */
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		// The title is the only marker for this menu, so this text must match the prefix that
		// openMGUI builds.
		if (e.getInventory().getTitle()
				.contains(ChatColor.translateAlternateColorCodes('&', "&9Report GUI &7Page:"))) {
			Player p = (Player) e.getWhoClicked();
			// Cancelling the click stops admins from taking or moving items in the menu.
			e.setCancelled(true);
			int page = this.getPage(e.getInventory().getTitle());
			ArrayList<String> reportedUsers = (ArrayList<String>) plugin.data.get("reportedUsers");
			int size = reportedUsers.size();
			// A click on an empty slot or an item with no meta closes the menu. The gray filler
			// panes have a display name, so they pass this check and match no branch below.
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR
					|| !e.getCurrentItem().hasItemMeta()) {
				p.closeInventory();
				return;
			}
			ItemStack item = e.getCurrentItem();
			if (item.getType() == Material.PLAYER_HEAD) {
				SkullMeta sm = (SkullMeta) item.getItemMeta();
				// The head's owning player gives the UUID, and the data file the name, passed to the
				// player GUI.
				ofp = sm.getOwningPlayer();
				// The name comes from the data file and the UUID from the head's owner, and both
				// go to the player GUI.
				plugin.pGUI.openPGUI(p, plugin.data.getString(ofp.getUniqueId() + ".Name"), ofp.getUniqueId());
			} else if (item.getType() == Material.RED_STAINED_GLASS_PANE) {
				// With 27 per page, page 2 covers up to index 53: 54 users get the last-page
				// message, while 55 users open page 3.
				if (size <= this.getMax(page))

					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&9This is the last page!"));
				else if (size > this.getMax(page)) {
					p.closeInventory();
					this.openMGUI(p, page + 1);
				}
			} else if (item.getType() == Material.PURPLE_STAINED_GLASS_PANE) {
				// The previous pane is placed only when the page is not 1, so a click here never
				// goes below page 1.
				p.closeInventory();
				this.openMGUI(p, page - 1);
			}
		}
	}

	/**
	 * Listener for main admin command.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String s, String[] args) {
		// A console sender gets true and nothing happens. A player without ureport.admin falls
		// through to false, which Bukkit treats as a usage error.
		if ((cmd.getName().equalsIgnoreCase("reportadmin"))) {
			if (!(sender instanceof Player)) {
				return true;
			}
			Player p = (Player) sender;
			if (p.hasPermission("ureport.admin")) {
				this.openMGUI(p.getPlayer(), 1);
				return true;
			}
		}
		return false;
	}

	/**
	 * Only page decides the navigation items; reportedUsers is not read here.
	 */
	private void setBottom(Inventory inv, ArrayList<String> reportedUsers, int page) {
		ItemStack def = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
		ItemMeta defm = def.getItemMeta();
		defm.setDisplayName(ChatColor.translateAlternateColorCodes('&', " "));
		def.setItemMeta(defm);
		inv.setItem(27, def);
		inv.setItem(28, def);
		inv.setItem(29, def);
		inv.setItem(31, def);
		inv.setItem(33, def);
		inv.setItem(34, def);
		inv.setItem(35, def);

		// The stack amount shows the target page on the pane, for example 3 while viewing page 2.
		ItemStack next = new ItemStack(Material.RED_STAINED_GLASS_PANE, page + 1);
		ItemMeta nextm = next.getItemMeta();
		nextm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&cNext Page >"));
		next.setItemMeta(nextm);
		inv.setItem(32, next);
		// On page 1, slot 30 stays empty because there is no earlier page.
		if (page != 1) {
			ItemStack prev = new ItemStack(Material.PURPLE_STAINED_GLASS_PANE, page - 1);
			ItemMeta prevm = prev.getItemMeta();
			prevm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&5< Previous Page"));
			prev.setItemMeta(prevm);
			inv.setItem(30, prev);
		}

	}

	/**
	 * Exclusive end index for a page: page 3 ends before index 81.
	 */
	private int getMax(int page) {
		return page * 27;
	}

	/**
	 * Inclusive start index for a page: page 3 starts at index 54.
	 */
	private int getMin(int page) {
		return page * 27 - 27;
	}

	/**
	 * Takes the text after the colon in the title built by openMGUI, for example "3" from
	 * "…Page:3"; the fixed title text has only that one colon.
	 */
	private int getPage(String s) {
		return Integer.valueOf(s.split(":")[1]);
	}

}
