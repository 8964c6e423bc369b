/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A player: what they are sent, open and where they are moved is printed by the server. */
public class Player implements CommandSender, OfflinePlayer {
	private final String name;
	private final UUID id;
	private final Collection<String> permissions;
	private InventoryView view;

	public Player(String name, UUID id, Collection<String> permissions) {
		this.name = name;
		this.id = id;
		this.permissions = permissions;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	public Player getPlayer() {
		return this;
	}

	/**
	 * Only the names passed in at join count here, unlike Bukkit, which also grants default and
	 * operator permissions.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print(name + " gets message: " + message);
	}

	/**
	 * Gives null until openInventory and after closeInventory, unlike Bukkit, which returns the
	 * player's own inventory view when nothing else is open.
	 */
	public InventoryView getOpenInventory() {
		return view;
	}

	public InventoryView openInventory(Inventory inventory) {
		view = new InventoryView(this, inventory);
		Bukkit.getServer().print(name + " opens " + inventory);
		return view;
	}

	public void closeInventory() {
		if (view != null) {
			Bukkit.getServer().print(name + " closes \"" + view.getTitle() + "\"");
			view = null;
		}
	}

	public boolean teleport(Location location) {
		Bukkit.getServer().print(name + " is teleported to " + location);
		return true;
	}
}
