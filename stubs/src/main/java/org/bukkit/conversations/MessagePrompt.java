// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

public abstract class MessagePrompt implements Prompt {
	public boolean blocksForInput(ConversationContext context) {
		return false;
	}

	public Prompt acceptInput(ConversationContext context, String input) {
		return getNextPrompt(context);
	}

	protected abstract Prompt getNextPrompt(ConversationContext context);
}
