/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);

	String getName();
}
