/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	private String displayName;
	private List<String> lore;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		this.displayName = name;
	}

	public List<String> getLore() {
		return lore;
	}

	/** Keeps a copy, so the caller may change its list afterwards. */
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public String toString() {
		return "\"" + displayName + "\"" + (lore != null ? " " + lore : "");
	}
}
