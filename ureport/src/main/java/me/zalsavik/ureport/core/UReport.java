package me.zalsavik.ureport.core;

import java.io.File;
import java.io.IOException;

import me.zalsavik.ureport.GUI.MainGUI;
import me.zalsavik.ureport.GUI.MainGUI_1_13_R1;
import me.zalsavik.ureport.GUI.MainGUI_1_14_R1;
import me.zalsavik.ureport.GUI.PlayerGUI;
import me.zalsavik.ureport.GUI.PlayerGUI_1_13_R1;
import me.zalsavik.ureport.GUI.PlayerGUI_1_14_R1;
import me.zalsavik.ureport.GUI.ReportGUI;
import me.zalsavik.ureport.GUI.ReportGUI_1_11_R1;
import me.zalsavik.ureport.GUI.ReportGUI_1_13_R1;
import me.zalsavik.ureport.GUI.ReportGUI_1_14_R1;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The UReport plugin: loads the reports from data.yml and starts the GUIs for the server's version.
 *
 */
public class UReport extends JavaPlugin {
	public YamlConfiguration data;
	public PlayerGUI pGUI;
	public ReportGUI rGUI;
	public String noperm = ChatColor.RED + "You do not have permission to do that!";
	private File dataFile;

	@Override
	public void onEnable() {
		// The bundled config.yml is written only when none exists, so edits are kept.
		saveDefaultConfig();
		dataFile = new File(getDataFolder(), "data.yml");
		if (!dataFile.exists()) {
			// With false, an existing file is never overwritten, so the bundled data.yml is copied
			// only on first start.
			saveResource("data.yml", false);
		}
		data = YamlConfiguration.loadConfiguration(dataFile);

		// 1.11 servers get their own report GUI beside the 1.13 main and player GUIs.
		String version = Bukkit.getBukkitVersion();
		MainGUI mGUI;
		// Strings look like "1.13.2-R0.1-SNAPSHOT". Any version that does not start with 1.13 or
		// 1.11, including 1.12, gets the 1.14 classes.
		if (version.startsWith("1.13") || version.startsWith("1.11")) {
			mGUI = new MainGUI_1_13_R1(this);
			pGUI = new PlayerGUI_1_13_R1(this);
			rGUI = version.startsWith("1.11") ? new ReportGUI_1_11_R1(this) : new ReportGUI_1_13_R1(this);
		} else {
			mGUI = new MainGUI_1_14_R1(this);
			pGUI = new PlayerGUI_1_14_R1(this);
			rGUI = new ReportGUI_1_14_R1(this);
		}
		// mGUI must implement both CommandExecutor and Listener, otherwise these casts throw.
		getCommand("reportadmin").setExecutor((CommandExecutor) mGUI);
		Bukkit.getPluginManager().registerEvents((Listener) mGUI, this);
		Bukkit.getPluginManager().registerEvents((Listener) pGUI, this);
		Bukkit.getPluginManager().registerEvents((Listener) rGUI, this);
	}

	/**
	 * The GUIs call this after they change data, so it writes data to data.yml.
	 */
	@Override
	public void saveConfig() {
		try {
			data.save(dataFile);
		} catch (IOException e) {
			// A failed write is only printed, and the change remains only in memory.
			e.printStackTrace();
		}
	}

	/**
	 * The number in a report item's name: "§5Report #3" gives "3".
	 */
	public String getReportNumber(String name) {
		return name.split("#")[1];
	}
}
