/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on one slot of the view that a player has open. */
public class InventoryClickEvent {
	private final InventoryView view;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int slot) {
		this.view = view;
		this.slot = slot;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}

	public ItemStack getCurrentItem() {
		// Top inventory only, unlike Bukkit's raw slot.
		return getInventory().getItem(slot);
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
