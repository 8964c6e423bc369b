/* Stand-in for the 1.11 Minecraft server's internals, not part of the plug-in. */
package net.minecraft.server.v1_11_R1;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Material;

/** An item type; REGISTRY holds one for each stand-in Material, under "minecraft:" and its name. */
public class Item {
	public static final Map<MinecraftKey, Item> REGISTRY = new HashMap<MinecraftKey, Item>();

	static {
		for (Material material : Material.values()) {
			REGISTRY.put(new MinecraftKey(material.name().toLowerCase(Locale.ROOT)), new Item(material));
		}
	}

	public final Material material;

	private Item(Material material) {
		this.material = material;
	}
}
