/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

/** A place in a world, kept by the world's name. */
public class Location {
	private final String world;
	private final double x, y, z;
	private final float yaw, pitch;

	public Location(String world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("world", world);
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		map.put("yaw", (double) yaw);
		map.put("pitch", (double) pitch);
		return map;
	}

	public static Location deserialize(Map<String, Object> map) {
		return new Location((String) map.get("world"), number(map, "x"), number(map, "y"), number(map, "z"),
				(float) number(map, "yaw"), (float) number(map, "pitch"));
	}

	private static double number(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public String toString() {
		// Shorter than Bukkit's Location{...} text, and without yaw or pitch.
		return world + " " + x + " " + y + " " + z;
	}
}
