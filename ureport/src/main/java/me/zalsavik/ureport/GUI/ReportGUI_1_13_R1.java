/*
 * Shows one stored report as a nine-slot chest menu and turns clicks in that menu into report
 * actions. openReportGUI reads the reported player's name and the report's date from the plugin's
 * data store and fills the slots. It stores the reported player's UUID as the only lore line of
 * the head in slot 0. onInventoryClickEvent recognises the menu by its title, takes the report id
 * from that title and the UUID from that head, and then deletes the report, teleports the clicker,
 * or runs the console commands configured for one of five slots. The title and the slot 0 lore are
 * the only state passed from opening to clicking.
 */
package me.zalsavik.ureport.GUI;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zalsavik.ureport.api.ItemPhraser;
import me.zalsavik.ureport.core.UReport;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Must be registered as a listener for the click handler to run; plugin supplies the data store,
 * the config, the save call and the no-permission message.
 */
public class ReportGUI_1_13_R1 implements Listener, ReportGUI {
	private UReport plugin;
	public OfflinePlayer ofp;
	
	public ReportGUI_1_13_R1(UReport plugin){
		this.plugin = plugin;
	}

	@Override
	public void openReportGUI(String reportId, UUID user, Player p) {
		// The colour-translated "&5Report #" prefix is what the click handler looks for in titles,
		// and the text after '#' becomes the report id, so both methods depend on this format; for
		// id 12 the title ends in "Report #12".
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', "&5Report #" + reportId));

		ArrayList<String> lore = new ArrayList<String>();
		ArrayList<String> skullLore = new ArrayList<String>();

		ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
		SkullMeta skullm = (SkullMeta) skull.getItemMeta();
		skullm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6" + plugin.data.getString(user.toString() + ".Name")));
		skullm.setOwningPlayer(Bukkit.getOfflinePlayer(user));
		skullLore.add(user.toString());
		skullm.setLore(skullLore);
		skull.setItemMeta(skullm);

		inv.setItem(0, skull);

		ItemStack close = new ItemStack(Material.BARRIER);
		ItemMeta closem = close.getItemMeta();
		closem.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&4Delete"));
		close.setItemMeta(closem);
			
		ItemStack location = new ItemStack(Material.COMPASS);
		ItemMeta locationm = location.getItemMeta();
		locationm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6Location"));
		lore.add("Click to teleport!");
		locationm.setLore(lore);
		location.setItemMeta(locationm);
			
		ItemStack date = new ItemStack(Material.CLOCK);
		ItemMeta datem = date.getItemMeta();
		// The same lore list is reused, so it is emptied here to leave the clock with only the
		// date line and not the teleport hint as well.
		lore.clear();
		datem.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&eDate"));
		lore.add(plugin.data.getString(user.toString() + "." + reportId + ".Date"));
		datem.setLore(lore);
		date.setItemMeta(datem);

		inv.setItem(1, location);
		inv.setItem(2, date);
		// Slots 3 to 7 are built from config entries Report_Slots.1 to 5 in order; the click
		// handler matches them by their configured Name, not by slot position.
		inv.setItem(3, ItemPhraser.phraseItem("Report_Slots.1"));
		inv.setItem(4, ItemPhraser.phraseItem("Report_Slots.2"));
		inv.setItem(5, ItemPhraser.phraseItem("Report_Slots.3"));
		inv.setItem(6, ItemPhraser.phraseItem("Report_Slots.4"));
		inv.setItem(7, ItemPhraser.phraseItem("Report_Slots.5"));
		inv.setItem(8, close);

		p.openInventory(inv);
	}
		
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e)
	{
		// Any inventory whose title contains the prefix is handled, for a click in either part of
		// the view; cancelling the event keeps items from being taken or moved.
		if (e.getInventory().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&5Report #"))) 
		{
			String reportId = getReportId(e.getInventory().getTitle());
			Player p = (Player)e.getWhoClicked();
			e.setCancelled(true);

			// Read before the empty-click check, from the head that openReportGUI puts in slot 0.
			String uuid = e.getInventory().getItem(0).getItemMeta().getLore().get(0);
			// Clicking an empty slot, air or an item without meta only closes the menu.
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || 
					(!e.getCurrentItem().hasItemMeta())) 
			{
				p.closeInventory();
				return;
			}

			// Branches are tried in order and the first equal display name wins, so the fixed
			// Delete and Location buttons come before a configured slot with the same name.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&4Delete"))) {

				if(p.hasPermission("ureport.delete")) {
					// Setting the report's section to null removes it, and then the per-user
					// report count is lowered by one; a count of 1 becomes 0.
					plugin.data.set(uuid + "." + reportId, null);
					plugin.data.set(uuid + ".Reports", plugin.data.getInt(uuid + ".Reports") - 1);
					plugin.saveConfig();
					p.sendMessage(ChatColor.RED + "That report has been deleted!");
					p.closeInventory();
					
					@SuppressWarnings("unchecked")
					ArrayList<String> players = (ArrayList<String>) plugin.data.get("reportedUsers");
					// Once the count reaches 0, the UUID is removed from the reportedUsers list
					// and the list is written back and saved; a count still above 0 leaves the
					// list as it is.
					if(plugin.data.getInt(uuid + ".Reports") == 0) {
						if(players.contains(uuid)) {
							players.remove(uuid);
							plugin.data.set("reportedUsers", players);
							plugin.saveConfig();
						}
					}
					
				} else {
					p.sendMessage(plugin.noperm);
				}
				
			} else if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&6Location"))) {
				if(p.hasPermission("ureport.teleport")) {
					// The stored value under "<uuid>.<reportId>.Location" is cast straight to
					// Location.
					Location loc = (Location) plugin.data.get(uuid + "." + reportId + ".Location");
					p.closeInventory();
					p.teleport(loc);
					p.sendMessage(ChatColor.GOLD + "You have been teleported!");
				} else {
					p.sendMessage(plugin.noperm);
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.1.Name")))) {
				if(p.hasPermission(plugin.getConfig().getString("Report_Slots.1.Permission"))) {
					p.closeInventory();
					// Each ';'-separated part runs as the console, with %player% replaced by the
					// reported player's stored name and %amdinplayer% by the clicker's name; "kick
					// %player%;say done" dispatches two commands.
					for(String cmd : getCommands(plugin.getConfig().getString("Report_Slots.1.Command"))){
						Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
								cmd.replace("%player%", plugin.data.getString(uuid + ".Name")).replace("%amdinplayer%", p.getName()));
					}
				} else {
					p.sendMessage(plugin.noperm);
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.2.Name")))) {
				if(p.hasPermission(plugin.getConfig().getString("Report_Slots.2.Permission"))) {
					p.closeInventory();
					for(String cmd : getCommands(plugin.getConfig().getString("Report_Slots.2.Command"))){
						Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
								cmd.replace("%player%", plugin.data.getString(uuid + ".Name")).replace("%amdinplayer%", p.getName()));
					}
				} else {
					p.sendMessage(plugin.noperm);
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.3.Name")))) {
				if(p.hasPermission(plugin.getConfig().getString("Report_Slots.3.Permission"))) {
					p.closeInventory();
					for(String cmd : getCommands(plugin.getConfig().getString("Report_Slots.3.Command"))){
						Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
								cmd.replace("%player%", plugin.data.getString(uuid + ".Name")).replace("%amdinplayer%", p.getName()));
					}
				} else {
					p.sendMessage(plugin.noperm);
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.4.Name")))) {
				if(p.hasPermission(plugin.getConfig().getString("Report_Slots.4.Permission"))) {
					p.closeInventory();
					for(String cmd : getCommands(plugin.getConfig().getString("Report_Slots.4.Command"))){
						Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
								cmd.replace("%player%", plugin.data.getString(uuid + ".Name")).replace("%amdinplayer%", p.getName()));
					}
				} else {
					p.sendMessage(plugin.noperm);
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.5.Name")))) {
				if(p.hasPermission(plugin.getConfig().getString("Report_Slots.5.Permission"))) {
					p.closeInventory();
					for(String cmd : getCommands(plugin.getConfig().getString("Report_Slots.5.Command"))){
						Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(),
								cmd.replace("%player%", plugin.data.getString(uuid + ".Name")).replace("%amdinplayer%", p.getName()));
					}
				} else {
					p.sendMessage(plugin.noperm);
				}
			}  
		}
	}
	/**
	 * Builds a new list in which each line has its '&' colour codes translated, in the same order;
	 * an empty input gives an empty list.
	 */
	protected ArrayList<String> getMyLore(List<String> list)
	{
		ArrayList<String> ls = new ArrayList<String>();
		for (String lore : list) {
			ls.add(ChatColor.translateAlternateColorCodes('&', lore));
		}
		return ls;
	}
	
	/**
	 * Returns the text between the first and second '#', so a title ending in "Report #42" gives
	 * "42"; a string with no '#' throws ArrayIndexOutOfBoundsException.
	 */
	protected String getReportId(String s)
	{
		return s.split("#")[1];
	}
	
	/**
	 * Splits a command string on ';', so "a;b" gives two commands; String.split drops trailing
	 * empty parts, so "a;" gives just one.
	 */
	protected String[] getCommands(String s)
	{
		return s.split(";");
	}
}
