/* Stand-in for the 1.11 Minecraft server's internals, not part of the plug-in. */
package org.bukkit.craftbukkit.v1_11_R1.inventory;

import net.minecraft.server.v1_11_R1.Item;

import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
	private CraftItemStack() {
	}

	public static ItemStack asNewCraftStack(Item item) {
		return new ItemStack(item.material);
	}
}
