/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;

/** A head's meta: the name of the player whose head it is. */
public class SkullMeta extends ItemMeta {
	private String owner;

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	public boolean setOwningPlayer(OfflinePlayer player) {
		return setOwner(player.getName());
	}
}
