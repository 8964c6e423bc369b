/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.command;

/** A command that a plug-in names in its plugin.yml, run by the executor the plug-in sets. */
public class Command {
	private final String name;
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** As on the server, a command whose executor returns false sends its sender the usage. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor != null && executor.onCommand(sender, this, label, args);
		if (!done) {
			// Bukkit sends plugin.yml's usage, by default /label.
			sender.sendMessage("/" + label);
		}
		return done;
	}
}
