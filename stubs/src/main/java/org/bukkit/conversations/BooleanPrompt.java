// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

import java.util.Arrays;
import java.util.List;

public abstract class BooleanPrompt extends ValidatingPrompt {
	private static final List<String> YES = Arrays.asList("true", "on", "yes", "y", "1");
	private static final List<String> NO = Arrays.asList("false", "off", "no", "n", "0");

	@Override
	protected boolean isInputValid(ConversationContext context, String input) {
		return YES.contains(input.toLowerCase()) || NO.contains(input.toLowerCase());
	}

	@Override
	protected Prompt acceptValidatedInput(ConversationContext context, String input) {
		return acceptValidatedInput(context, YES.contains(input.toLowerCase()));
	}

	protected abstract Prompt acceptValidatedInput(ConversationContext context, boolean input);
}
