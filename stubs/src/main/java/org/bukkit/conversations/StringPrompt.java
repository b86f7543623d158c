// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

public abstract class StringPrompt implements Prompt {
	public boolean blocksForInput(ConversationContext context) {
		return true;
	}
}
