// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit;

public class Location implements Cloneable {
	private float pitch;

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	@Override
	public Location clone() {
		Location copy = new Location();
		copy.pitch = pitch;
		return copy;
	}
}
