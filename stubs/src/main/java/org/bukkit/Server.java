/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: loads a plug-in jar through its plugin.yml, lets players join, type commands and
 * click, and prints what each player sees and what the console runs. Its main reads those lines
 * from standard input:
 *
 * <pre>
 * join &lt;player&gt; [permission ...]
 * &lt;player&gt; /&lt;command&gt; [args]
 * &lt;player&gt; click &lt;slot&gt;
 * /&lt;command&gt; [args]      (typed at the console)
 * </pre>
 */
public class Server {
	/** Every line printed so far, in order. */
	public final List<String> printed = new ArrayList<String>();
	private final String version;
	private final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<UUID, Player> players = new HashMap<UUID, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[console] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A server of that version, which keeps plug-in data under folder/plugins. */
	public Server(String version, File folder) {
		this.version = version;
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public String getBukkitVersion() {
		return version;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase(Locale.ROOT));
	}

	/** A player who has joined, or one with no name. */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player player = players.get(id);
		return player != null ? player : new Player(null, id, Collections.<String>emptySet());
	}

	/** As on an offline-mode server, the UUID comes from the name. */
	public OfflinePlayer getOfflinePlayer(String name) {
		UUID id = uuid(name);
		Player player = players.get(id);
		return player != null ? player : new Player(name, id, Collections.<String>emptySet());
	}

	private static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		if (sender == console) {
			print("console runs: " + line);
		}
		String[] words = line.trim().split(" +");
		Command command = getPluginCommand(words[0]);
		if (command != null) {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		if (sender instanceof Player) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}
		return false;
	}

	/** Loads a plug-in from a jar or a folder of classes, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		Map<String, Object> names = (Map<String, Object>) description.get("commands");
		if (names != null) {
			for (String name : names.keySet()) {
				// Only the command names are read; Bukkit also registers aliases and checks each
				// command's permission.
				commands.put(name.toLowerCase(Locale.ROOT), new Command(name));
			}
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(new File(folder, "plugins"), (String) description.get("name")));
		// Enabled at once, with no onLoad call as Bukkit makes before enabling.
		pluginManager.enablePlugin(plugin);
		print("Enabled " + description.get("name") + " " + description.get("version") + " on " + version);
		return plugin;
	}

	/** Takes one input line of the console main. */
	public void line(String line) {
		String[] words = line.trim().split(" +");
		Player player = players.get(uuid(words[0]));
		if (words[0].startsWith("/")) {
			dispatchCommand(console, line.trim().substring(1));
		} else if (words[0].equals("join") && words.length > 1) {
			players.put(uuid(words[1]), new Player(words[1], uuid(words[1]), Arrays.asList(words).subList(2, words.length)));
			print(words[1] + " joined the game");
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			dispatchCommand(player, line.substring(line.indexOf('/') + 1));
		} else if (player != null && words.length == 3 && words[1].equals("click")) {
			InventoryView view = player.getOpenInventory();
			if (view == null) {
				print(player.getName() + " has no view open");
			} else {
				pluginManager.callEvent(new InventoryClickEvent(view, Integer.parseInt(words[2])));
			}
		} else {
			print("Unknown line: " + line);
		}
	}

	public void stop() {
		pluginManager.disablePlugins();
		print("Server stopped");
	}

	public void print(String line) {
		printed.add(line);
		System.out.println(line);
	}

	/** Arguments: the server version, such as 1.14.4-R0.1-SNAPSHOT, and the plug-in jar. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(args[0], new File("."));
		server.load(new File(args[1]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.trim().isEmpty()) {
				continue;
			}
			try {
				server.line(line);
			} catch (RuntimeException e) {
				server.print("Error: " + e);
			}
		}
		server.stop();
	}
}
