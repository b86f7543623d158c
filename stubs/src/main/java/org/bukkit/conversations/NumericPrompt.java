// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

/** Takes a number: a whole one is handed on as an Integer, one with a decimal point as a Float. */
public abstract class NumericPrompt extends ValidatingPrompt {
	@Override
	protected boolean isInputValid(ConversationContext context, String input) {
		// Only plain decimals are accepted here, whereas Bukkit also takes forms such as 1e3.
		return input.matches("-?[0-9]{1,9}(\\.[0-9]+)?");
	}

	@Override
	protected Prompt acceptValidatedInput(ConversationContext context, String input) {
		return acceptValidatedInput(context, input.contains(".") ? (Number) Float.valueOf(input) : Integer.valueOf(input));
	}

	protected abstract Prompt acceptValidatedInput(ConversationContext context, Number input);
}
