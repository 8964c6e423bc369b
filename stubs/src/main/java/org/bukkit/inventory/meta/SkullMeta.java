/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

/** A head's meta: the player whose head it is, or only a name. */
public class SkullMeta extends ItemMeta {
	private String owner;
	private OfflinePlayer owningPlayer;

	public boolean setOwner(String owner) {
		this.owner = owner;
		this.owningPlayer = null;
		return true;
	}

	public OfflinePlayer getOwningPlayer() {
		return owningPlayer;
	}

	public boolean setOwningPlayer(OfflinePlayer player) {
		this.owningPlayer = player;
		return true;
	}
}
