// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

/** A thrown bottle o' enchanting lands and drops this much experience. */
public class ExpBottleEvent extends Event {
	private int exp;

	public ExpBottleEvent(int exp) {
		this.exp = exp;
	}

	public int getExperience() {
		return exp;
	}

	public void setExperience(int exp) {
		this.exp = exp;
	}
}
