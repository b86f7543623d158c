// Stand-in for the Minecraft 1.8 server's entity (stubs/): only what the plugins call.
package net.minecraft.server.v1_8_R2;

import java.util.UUID;

public class Entity {
	private final UUID uniqueID = UUID.randomUUID();
	private boolean invulnerable;

	public boolean isInvulnerable() {
		return invulnerable;
	}

	/** The entity keeps no tag of its own. */
	public NBTTagCompound getNBTTag() {
		return null;
	}

	/** Writes the entity's data into the tag. */
	public void c(NBTTagCompound tag) {
		tag.setLong("UUIDMost", uniqueID.getMostSignificantBits());
		tag.setLong("UUIDLeast", uniqueID.getLeastSignificantBits());
		tag.setBoolean("Invulnerable", invulnerable);
	}

	/** Reads the entity's data back from the tag. */
	public void f(NBTTagCompound tag) {
		// Only Invulnerable is read back, while the server's entity restores every saved field.
		invulnerable = tag.getBoolean("Invulnerable");
	}
}
