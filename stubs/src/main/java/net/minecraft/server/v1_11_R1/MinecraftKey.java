/* Stand-in for the 1.11 Minecraft server's internals, not part of the plug-in. */
package net.minecraft.server.v1_11_R1;

import java.util.Locale;

/** An item key such as "minecraft:iron_sword"; a key without a namespace is in "minecraft". */
public class MinecraftKey {
	private final String key;

	public MinecraftKey(String key) {
		String lower = key.toLowerCase(Locale.ROOT);
		this.key = lower.contains(":") ? lower : "minecraft:" + lower;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof MinecraftKey && ((MinecraftKey) other).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
}
