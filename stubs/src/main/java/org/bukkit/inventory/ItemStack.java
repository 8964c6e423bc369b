/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** The item's meta, or new meta (a SkullMeta for a head) that setItemMeta must store. */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			// Stored meta is returned itself; Bukkit gives a copy each call.
			return meta;
		}
		return type == Material.PLAYER_HEAD || type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {
		return type + (damage != 0 ? ":" + damage : "") + " x" + amount + (meta != null ? " " + meta : "");
	}
}
