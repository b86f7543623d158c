// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

/** Holds how many of each material a player carries. */
public class PlayerInventory {
	private final Map<Material, Integer> items = new EnumMap<>(Material.class);

	public void addItem(ItemStack... stacks) {
		for (ItemStack stack : stacks) {
			items.merge(stack.getType(), stack.getAmount(), Integer::sum);
		}
	}

	@Override
	public String toString() {
		return items.toString();
	}
}
