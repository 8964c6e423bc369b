/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.inventory.meta;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/** A head's meta: the player whose head it is. */
public class SkullMeta extends ItemMeta {
	private OfflinePlayer owningPlayer;

	/** As on the server, the name is looked up to find the player. */
	public boolean setOwner(String owner) {
		return setOwningPlayer(Bukkit.getServer().getOfflinePlayer(owner));
	}

	public OfflinePlayer getOwningPlayer() {
		return owningPlayer;
	}

	public boolean setOwningPlayer(OfflinePlayer player) {
		this.owningPlayer = player;
		return true;
	}
}
