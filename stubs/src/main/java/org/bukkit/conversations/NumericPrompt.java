// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

/** Takes a whole number, handed on as an Integer. */
public abstract class NumericPrompt extends ValidatingPrompt {
	@Override
	protected boolean isInputValid(ConversationContext context, String input) {
		return input.matches("-?[0-9]{1,9}");
	}

	@Override
	protected Prompt acceptValidatedInput(ConversationContext context, String input) {
		return acceptValidatedInput(context, Integer.valueOf(input));
	}

	protected abstract Prompt acceptValidatedInput(ConversationContext context, Number input);
}
