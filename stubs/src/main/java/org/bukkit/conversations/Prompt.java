// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

public interface Prompt {
	Prompt END_OF_CONVERSATION = null;

	String getPromptText(ConversationContext context);

	/** False for a prompt that only shows its text and goes on. */
	boolean blocksForInput(ConversationContext context);

	Prompt acceptInput(ConversationContext context, String input);
}
