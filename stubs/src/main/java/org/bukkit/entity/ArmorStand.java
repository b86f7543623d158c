// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.entity;

public interface ArmorStand extends Entity {
	void setCustomName(String name);

	void setCustomNameVisible(boolean visible);

	void remove();
}
