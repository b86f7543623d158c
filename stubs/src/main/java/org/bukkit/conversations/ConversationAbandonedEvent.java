// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

public class ConversationAbandonedEvent {
	private final ConversationContext context;
	private final boolean gracefulExit;

	public ConversationAbandonedEvent(ConversationContext context, boolean gracefulExit) {
		this.context = context;
		this.gracefulExit = gracefulExit;
	}

	public ConversationContext getContext() {
		return context;
	}

	/** True when the conversation reached END_OF_CONVERSATION, false when it was escaped. */
	public boolean gracefulExit() {
		return gracefulExit;
	}
}
