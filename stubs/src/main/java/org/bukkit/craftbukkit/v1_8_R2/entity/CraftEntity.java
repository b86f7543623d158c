// Stand-in for CraftBukkit v1_8_R2 (stubs/): only what the plugins call.
package org.bukkit.craftbukkit.v1_8_R2.entity;

import org.bukkit.entity.Entity;

public abstract class CraftEntity implements Entity {
	private final net.minecraft.server.v1_8_R2.Entity handle = new net.minecraft.server.v1_8_R2.Entity();

	/** The Minecraft server's own entity behind this one. */
	public net.minecraft.server.v1_8_R2.Entity getHandle() {
		return handle;
	}
}
