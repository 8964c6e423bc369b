/* Stand-in for the Minecraft server and its Bukkit API, not part of the plug-in. */
package org.bukkit.event;

public interface Listener {
}
