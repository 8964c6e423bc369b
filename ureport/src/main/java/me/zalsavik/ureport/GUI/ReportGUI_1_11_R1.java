/*
 * Builds a nine-slot menu that shows one stored report about a player, and handles clicks inside
 * it. openReportGUI reads the player's name, the report date and five configurable slots from
 * plugin.data and the plugin config, and places them in fixed slots. The click handler finds the
 * menu by its title and takes the report id from the text after '#'. It reads the player's UUID
 * from the first lore line of the skull in slot 0, then matches the clicked item's display name to
 * delete the report, teleport, or run configured console commands. Both methods depend on the
 * title prefix, the skull lore and the display names matching.
 */
package me.zalsavik.ureport.GUI;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.zalsavik.ureport.core.UReport;

import net.minecraft.server.v1_11_R1.Item;
import net.minecraft.server.v1_11_R1.MinecraftKey;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Implements ReportGUI using the 1_11_R1 server item registry, and acts as a Bukkit listener, so
 * its click handler runs only once the class is registered for events.
 */
public class ReportGUI_1_11_R1 implements Listener, ReportGUI {
	
	/**
	 * Gives access to the report store (data), the config that defines the custom slots, and the
	 * noperm message.
	 */
	private UReport plugin;
	public OfflinePlayer ofp;
	
	public ReportGUI_1_11_R1(UReport plugin){
		this.plugin = plugin;
	}
	@Override
	public void openReportGUI(String reportId, UUID user, Player p) {
		// Setting up the inventory to display.
		Inventory inv = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', "&5Report #" + reportId));
		ArrayList<String> lore = new ArrayList<String>();
		ArrayList<String> skullLore = new ArrayList<String>();
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (byte)3);
		SkullMeta skullm = (SkullMeta)skull.getItemMeta();
		skullm.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&6" + plugin.data.getString(user.toString() + ".Name")));
		skullm.setOwner(plugin.data.getString(user.toString() + ".Name"));
		// The UUID is stored as the skull's only lore line so the click handler can rebuild the
		// data path from slot 0.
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
		
		ItemStack date = new ItemStack(Material.WATCH);
		ItemMeta datem = date.getItemMeta();
		lore.clear();
		datem.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&eDate"));
		// The date is read from the path <uuid>.<reportId>.Date, the same section that the delete
		// branch removes.
		lore.add(plugin.data.getString(user.toString() + "." + reportId + ".Date"));
		datem.setLore(lore);
		date.setItemMeta(datem);
		
		//Custom slots.
		
		ItemStack i1 = new ItemStack(getMaterial(plugin.getConfig().getString("Report_Slots.1.Item")), plugin.getConfig().getInt("Report_Slots.1.Amount"), (byte) plugin.getConfig().getInt("Report_Slots.1.Data"));
		ItemMeta i1m = i1.getItemMeta();
		lore.clear();
		i1m.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.1.Name")));
		// Lore lines come from the config list with '&' colour codes translated, in the same
		// order.
		i1m.setLore(getMyLore(plugin.getConfig().getStringList("Report_Slots.1.Lore")));
		i1.setItemMeta(i1m);
		  
		ItemStack i2 = new ItemStack(getMaterial(plugin.getConfig().getString("Report_Slots.2.Item")), plugin.getConfig().getInt("Report_Slots.2.Amount"), (byte) plugin.getConfig().getInt("Report_Slots.2.Data"));
		ItemMeta i2m = i2.getItemMeta();
		lore.clear();
		i2m.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.2.Name")));
		i2m.setLore(getMyLore(plugin.getConfig().getStringList("Report_Slots.2.Lore")));
		i2.setItemMeta(i2m);
		
		ItemStack i3 = new ItemStack(getMaterial(plugin.getConfig().getString("Report_Slots.3.Item")), plugin.getConfig().getInt("Report_Slots.3.Amount"), (byte) plugin.getConfig().getInt("Report_Slots.3.Data"));		
		ItemMeta i3m = i3.getItemMeta();
		lore.clear();
		i3m.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.3.Name")));
		i3m.setLore(getMyLore(plugin.getConfig().getStringList("Report_Slots.3.Lore")));
		i3.setItemMeta(i3m);
		
		ItemStack i4 = new ItemStack(getMaterial(plugin.getConfig().getString("Report_Slots.4.Item")), plugin.getConfig().getInt("Report_Slots.4.Amount"), (byte) plugin.getConfig().getInt("Report_Slots.4.Data"));
		ItemMeta i4m = i4.getItemMeta();
		lore.clear();
		i4m.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.4.Name")));
		i4m.setLore(getMyLore(plugin.getConfig().getStringList("Report_Slots.4.Lore")));
		i4.setItemMeta(i4m);
		
		ItemStack i5 = new ItemStack(getMaterial(plugin.getConfig().getString("Report_Slots.5.Item")), plugin.getConfig().getInt("Report_Slots.5.Amount"), (byte) plugin.getConfig().getInt("Report_Slots.5.Data"));	
		ItemMeta i5m = i5.getItemMeta();
		lore.clear();
		i5m.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.5.Name")));
		i5m.setLore(getMyLore(plugin.getConfig().getStringList("Report_Slots.5.Lore")));
		i5.setItemMeta(i5m);
		
		// Layout: 0 skull, 1 location, 2 date, 3 to 7 custom slots 1 to 5, 8 delete.
		inv.setItem(1, location);
		inv.setItem(2, date);
		inv.setItem(3, i1);
		inv.setItem(4, i2);
		inv.setItem(5, i3);
		inv.setItem(6, i4);
		inv.setItem(7, i5);
		inv.setItem(8, close);
		p.openInventory(inv);
		
	}

	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent e) {
		// Any inventory whose title contains the coloured "Report #" prefix is treated as this
		// menu.
		if ((e.getInventory().getName().contains(ChatColor.translateAlternateColorCodes('&', "&5Report #")))) {
			String reportId = getReportId(e.getInventory().getName());
			Player p = (Player) e.getWhoClicked();
			// The click is cancelled before any branch, so no item can be moved out, including on
			// clicks that only close the menu.
			e.setCancelled(true);
			// Read before the clicked item is checked; this relies on slot 0 holding the skull
			// with its UUID lore.
			String uuid = e.getInventory().getItem(0).getItemMeta().getLore().get(0);
			// A click on an empty slot, or on an item without meta, just closes the menu.
			if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR){
				p.closeInventory();
				return;
			}
			if(!e.getCurrentItem().hasItemMeta()){
				p.closeInventory();
				return;
			}
			// Names are compared in a fixed order: Delete, Location, then slots 1 to 5. If two
			// custom slots share a name, the earlier slot's action wins; for example, slot 2 named
			// like slot 1 runs slot 1's commands.
			if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals( ChatColor.translateAlternateColorCodes('&', "&4Delete"))) {
				if (p.hasPermission("ureport.delete")) {
					// Removes the whole report section, then lowers the player's Reports counter
					// by one and saves.
					plugin.data.set(uuid + "." + reportId, null);
					plugin.data.set(uuid + ".Reports", plugin.data.getInt(uuid + ".Reports") - 1);
					plugin.saveConfig();
					p.sendMessage(ChatColor.RED + "That report has been deleted!");
					p.closeInventory();
					ArrayList<String> players = (ArrayList<String>) plugin.data.get("reportedUsers");
					// The UUID leaves the reportedUsers list only when the counter reaches 0; a
					// player with 2 reports still stays listed after one deletion.
					if(plugin.data.getInt(uuid + ".Reports") == 0){
						if(players.contains(uuid)){
							players.remove(uuid);
							plugin.data.set("reportedUsers", players);
							plugin.saveConfig();
						}
					}
				} else
					p.sendMessage(plugin.noperm);
			}else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(ChatColor.translateAlternateColorCodes('&', "&6Location"))) {
				if (p.hasPermission("ureport.teleport")) {
					// The location is stored as a Location object under the report's section; the
					// menu is closed before the teleport.
					Location loc = (Location) plugin.data.get(uuid + "." + reportId + ".Location");
					p.closeInventory();
					p.teleport(loc);
					p.sendMessage(ChatColor.GOLD + "You have been teleported!");
				} else
					p.sendMessage(plugin.noperm);
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.1.Name")))) {
				// Each custom slot has its own permission node, read from
				// Report_Slots.N.Permission.
				if (p.hasPermission(plugin.getConfig().getString("Report_Slots.1.Permission"))) {
					p.closeInventory();
					  // The Command value is split on ';' and each part runs as the console, with
					  // %player% replaced by the stored name. For the value "kick %player%;say
					  // done" and the name Steve, this runs "kick Steve" and then "say done".
					  for (String cmd : getCommands(plugin.getConfig().getString("Report_Slots.1.Command"))) {
		                     Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), cmd.replace("%player%", plugin.data.getString(uuid + ".Name")));
		                  } 
				} else {
					 p.sendMessage(plugin.noperm);
				}	
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.2.Name")))) {
				if (p.hasPermission(plugin.getConfig().getString("Report_Slots.2.Permission"))) {
					p.closeInventory();
					  for (String cmd : getCommands(plugin.getConfig().getString("Report_Slots.2.Command"))) {
			                     Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), cmd.replace("%player%", plugin.data.getString(uuid + ".Name")));
			                  } 
				} else {
					 p.sendMessage(plugin.noperm);
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.3.Name")))) {
				if (p.hasPermission(plugin.getConfig().getString("Report_Slots.3.Permission"))) {
					p.closeInventory();
					  for (String cmd : getCommands(plugin.getConfig().getString("Report_Slots.3.Command"))) {
			                     Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), cmd.replace("%player%", plugin.data.getString(uuid + ".Name")));
			                  } 
				} else {
					 p.sendMessage(plugin.noperm);
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.4.Name")))) {
				if (p.hasPermission(plugin.getConfig().getString("Report_Slots.4.Permission"))) {
					p.closeInventory();
					  for (String cmd : getCommands(plugin.getConfig().getString("Report_Slots.4.Command"))) {
			                     Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), cmd.replace("%player%", plugin.data.getString(uuid + ".Name")));
			                  } 
				} else {
					 p.sendMessage(plugin.noperm);
				}
			} else if (e.getCurrentItem().getItemMeta().getDisplayName()
					.equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Report_Slots.5.Name")))) {
				if (p.hasPermission(plugin.getConfig().getString("Report_Slots.5.Permission"))) {
					p.closeInventory();
					  for (String cmd : getCommands(plugin.getConfig().getString("Report_Slots.5.Command"))) {
		                     Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), cmd.replace("%player%", plugin.data.getString(uuid + ".Name")));
		                  } 
				} else {
					 p.sendMessage(plugin.noperm);
				}
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	protected Material getMaterial(String key){ //Item method for getting the Material.
		// The config value, such as a namespaced item id, is parsed into a MinecraftKey and looked
		// up in the server item registry. The result is wrapped as a Bukkit stack only to read its
		// Material.
		MinecraftKey mk = new MinecraftKey(key);
		ItemStack item = CraftItemStack.asNewCraftStack(Item.REGISTRY.get(mk)); //Converts minecraft:<something> to a Material.
		return item.getType();
	}
	
	/**
	 * Returns a new list with '&' colour codes translated in each line; the input list is only
	 * read.
	 */
	protected ArrayList<String> getMyLore(List<String> list){
		ArrayList<String> ls = new ArrayList<String>();
		for(String lore : list){
			ls.add(ChatColor.translateAlternateColorCodes('&', lore));
		}
		return ls;
	}
	
	protected String getReportId(String s){
		// Returns the text between the first and the second '#': a title ending in "Report #12"
		// gives "12".
		return s.split("#")[1];
	}
	
	protected String[] getCommands(String s){
		// Each ';'-separated part becomes one command. No trimming is done, so a space after ';'
		// stays at the start of the next command.
		return s.split(";");
	}
}
