// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
