// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

/** Input that fails validation asks the same prompt again. */
public abstract class ValidatingPrompt extends StringPrompt {
	public Prompt acceptInput(ConversationContext context, String input) {
		return isInputValid(context, input) ? acceptValidatedInput(context, input) : this;
	}

	protected abstract boolean isInputValid(ConversationContext context, String input);

	protected abstract Prompt acceptValidatedInput(ConversationContext context, String input);
}
