package me.zalsavik.ureport.api;

import java.util.ArrayList;

import me.zalsavik.ureport.core.UReport;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds items from config.yml.
 *
 */
public class ItemPhraser {

	/**
	 * Build the item set out at a path of config.yml, such as "Report_Slots.1": its Item key
	 * ("minecraft:iron_sword"), Amount, Name and Lore, with '&' colour codes.
	 * 
	 * @param path The config path of the item.
	 * @return The item.
	 */
	public static ItemStack phraseItem(String path) {
		// This reads the config of the loaded UReport instance, so it only works after the plugin
		// is enabled.
		YamlConfiguration config = JavaPlugin.getPlugin(UReport.class).getConfig();
		// Amount is 0 when the key is absent. Item must be a name that matchMaterial accepts.
		ItemStack item = new ItemStack(Material.matchMaterial(config.getString(path + ".Item")), config.getInt(path + ".Amount"));
		ItemMeta itemm = item.getItemMeta();
		itemm.setDisplayName(ChatColor.translateAlternateColorCodes('&', config.getString(path + ".Name")));
		ArrayList<String> lore = new ArrayList<String>();
		for (String line : config.getStringList(path + ".Lore")) {
			lore.add(ChatColor.translateAlternateColorCodes('&', line));
		}
		itemm.setLore(lore);
		item.setItemMeta(itemm);
		return item;
	}

}
