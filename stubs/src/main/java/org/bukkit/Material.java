/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit;

import java.util.Locale;

/** The materials that the plug-in and its config.yml name; SKULL_ITEM and WATCH are the 1.11 names. */
public enum Material {
	AIR, BARRIER, BOOK, CLOCK, COMPASS, DIAMOND_SWORD, EMERALD, ENDER_PEARL, GRAY_STAINED_GLASS_PANE, IRON_SWORD,
	PAPER, PLAYER_HEAD, PURPLE_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, SKULL_ITEM, WATCH;

	/** "minecraft:iron_sword", "iron sword" and "IRON_SWORD" all give IRON_SWORD; an unknown name gives null. */
	public static Material matchMaterial(String name) {
		String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("\\s+", "_");
		for (Material material : values()) {
			if (material.name().equals(key)) {
				return material;
			}
		}
		return null;
	}
}
