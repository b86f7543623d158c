// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

import java.util.List;

public class Conversation {
	private final ConversationContext context;
	private final String escapeSequence;
	private final ConversationPrefix prefix;
	private final List<ConversationAbandonedListener> abandonedListeners;
	private Prompt currentPrompt;

	public Conversation(Conversable forWhom, Prompt firstPrompt, String escapeSequence, ConversationPrefix prefix,
			List<ConversationAbandonedListener> abandonedListeners) {
		this.context = new ConversationContext(forWhom);
		this.currentPrompt = firstPrompt;
		this.escapeSequence = escapeSequence;
		this.prefix = prefix;
		this.abandonedListeners = abandonedListeners;
	}

	public void begin() {
		context.getForWhom().beginConversation(this);
		outputNextPrompt();
	}

	public void acceptInput(String input) {
		// Unlike Bukkit, which echoes input back when local echo is on (the default) and ignores
		// input after the conversation ends, this stub does neither.
		if (input.equals(escapeSequence)) {
			abandon(false);
			return;
		}
		currentPrompt = currentPrompt.acceptInput(context, input);
		outputNextPrompt();
	}

	private void outputNextPrompt() {
		while (currentPrompt != Prompt.END_OF_CONVERSATION) {
			context.getForWhom().sendRawMessage(prefix.getPrefix(context) + currentPrompt.getPromptText(context));
			if (currentPrompt.blocksForInput(context)) {
				return;
			}
			currentPrompt = currentPrompt.acceptInput(context, null);
		}
		abandon(true);
	}

	private void abandon(boolean gracefulExit) {
		context.getForWhom().abandonConversation(this);
		ConversationAbandonedEvent event = new ConversationAbandonedEvent(context, gracefulExit);
		for (ConversationAbandonedListener listener : abandonedListeners) {
			listener.conversationAbandoned(event);
		}
	}
}
