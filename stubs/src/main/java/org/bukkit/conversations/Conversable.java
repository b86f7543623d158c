// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

public interface Conversable {
	void sendRawMessage(String message);

	boolean beginConversation(Conversation conversation);

	void abandonConversation(Conversation conversation);
}
