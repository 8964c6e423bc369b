/*
 * Builds a nine-slot chest menu for one stored report and acts on clicks inside it. openReportGUI
 * fills the menu from the plugin's data store and slot config, putting the reported player's UUID
 * in the lore of the head in slot 0. onInventoryClickEvent finds the menu by the view title, gets
 * the report id from that title and the UUID from that head, and then deletes the report,
 * teleports the clicker, or dispatches configured console commands. The title format and the slot
 * 0 lore link the two methods, so changing either side means changing the other.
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
 * The click handler only receives events once this is registered as a listener; plugin provides
 * the data store, config, save call and no-permission message.
 */
public class ReportGUI_1_14_R1 implements Listener, ReportGUI{
	private UReport plugin;
	public OfflinePlayer ofp;
	
	public ReportGUI_1_14_R1(UReport plugin){
		this.plugin = plugin;
	}

	@Override
	public void openReportGUI(String reportId, UUID user, Player p) {
		// The click handler finds this menu by the translated "&5Report #" prefix and reads the id
		// after '#', so the title format must stay as it is; id 7 ends the title with "Report #7".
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
		// The lore list is shared with the compass, so it is cleared here so the clock carries
		// only the date.
		lore.clear();
		datem.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&eDate"));
		lore.add(plugin.data.getString(user.toString() + "." + reportId + ".Date"));
		datem.setLore(lore);
		date.setItemMeta(datem);

		inv.setItem(1, location);
		inv.setItem(2, date);
		// Slots 3 to 7 are built from Report_Slots.1 to 5; clicks on them are matched by
		// configured Name, not by position.
		inv.setItem(3, ItemPhraser.phraseItem("Report_Slots.1"));
		inv.setItem(4, ItemPhraser.phraseItem("Report_Slots.2"));
		inv.setItem(5, ItemPhraser.phraseItem("Report_Slots.3"));
		inv.setItem(6, ItemPhraser.phraseItem("Report_Slots.4"));
		inv.setItem(7, ItemPhraser.phraseItem("Report_Slots.5"));
		inv.setItem(8, close);

		p.openInventory(inv);
	}
	/**
	 * Unchecked suppression covers the cast of the reportedUsers value to ArrayList in the delete
	 * branch.
	 */
	@SuppressWarnings("unchecked")
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e)
	{
		// The title is read from the event's view, and any view whose title contains the prefix is
		// handled; the click is cancelled so nothing can be moved out of the menu.
		if (e.getView().getTitle().contains(ChatColor.translateAlternateColorCodes('&', "&5Report #"))) 
		{
			String reportId = getReportId(e.getView().getTitle());
			Player p = (Player)e.getWhoClicked();
			e.setCancelled(true);

			// Taken from slot 0's head before the empty-click check below.
			String uuid = e.getInventory().getItem(0).getItemMeta().getLore().get(0);
			// An empty slot, air or an item without meta closes the menu and stops here.
			if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || 
					(!e.getCurrentItem().hasItemMeta())) 
			{
				p.closeInventory();
				return;
			}

			// The first equal display name decides the action, so Delete and Location are checked
			// before any configured slot that shares their name.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', "&4Delete"))) {

				if(p.hasPermission("ureport.delete")) {
					// Nulling the "<uuid>.<reportId>" section removes the report, then
					// "<uuid>.Reports" drops by one; 3 becomes 2.
					plugin.data.set(uuid + "." + reportId, null);
					plugin.data.set(uuid + ".Reports", plugin.data.getInt(uuid + ".Reports") - 1);
					plugin.saveConfig();
					p.sendMessage(ChatColor.RED + "That report has been deleted!");
					p.closeInventory();

					ArrayList<String> players = (ArrayList<String>) plugin.data.get("reportedUsers");
					// Only when the count is 0 is the UUID taken out of reportedUsers and the list
					// written back and saved; at 2 the list stays as it is.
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
					// The Location saved under the report is cast directly from the data store.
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
					// Each ';'-separated command is dispatched from the console after %player%
					// becomes the reported player's stored name and %amdinplayer% the clicker's
					// name; "warn %player%;say ok" runs twice.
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
	 * Returns a fresh list with '&' colour codes translated on each line, keeping order; an empty
	 * list gives an empty list.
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
	 * Gives the part after the first '#' and before any second one, so "Report #42" yields "42"; a
	 * string with no '#' throws ArrayIndexOutOfBoundsException.
	 */
	protected String getReportId(String s)
	{
		return s.split("#")[1];
	}
	/**
	 * Splits on ';', so "a;b" yields two commands, and trailing empty parts such as the end of
	 * "a;" are dropped by String.split.
	 */
	protected String[] getCommands(String s)
	{
		return s.split(";");
	}
}
