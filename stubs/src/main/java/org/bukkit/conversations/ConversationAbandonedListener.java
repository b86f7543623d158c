// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

public interface ConversationAbandonedListener {
	void conversationAbandoned(ConversationAbandonedEvent event);
}
