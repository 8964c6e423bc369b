/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();
}
