// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit;

public enum Material {
	AIR, ARMOR_STAND, EXP_BOTTLE, WOOD_AXE, WOOD_PICKAXE
}
