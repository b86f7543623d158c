// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), GOLD('6'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The text without its colour codes. */
	public static String stripColor(String input) {
		// Null input throws here, whereas Bukkit returns null.
		return input.replaceAll("\u00A7.", "");
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
