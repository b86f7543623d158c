// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.conversations;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Builds conversations; what it is given stays for every conversation it builds after. */
public class ConversationFactory {
	private Prompt firstPrompt;
	private String escapeSequence;
	private ConversationPrefix prefix = context -> "";
	private final List<ConversationAbandonedListener> abandonedListeners = new ArrayList<>();

	public ConversationFactory(JavaPlugin plugin) {
	}

	public ConversationFactory withFirstPrompt(Prompt firstPrompt) {
		this.firstPrompt = firstPrompt;
		return this;
	}

	public ConversationFactory withEscapeSequence(String escapeSequence) {
		this.escapeSequence = escapeSequence;
		return this;
	}

	public ConversationFactory withPrefix(ConversationPrefix prefix) {
		this.prefix = prefix;
		return this;
	}

	public ConversationFactory addConversationAbandonedListener(ConversationAbandonedListener listener) {
		abandonedListeners.add(listener);
		return this;
	}

	/** The stand-in has no clock: the timeout is not kept. */
	public ConversationFactory withTimeout(int seconds) {
		return this;
	}

	/** Only players converse on the stand-in: the message is not kept. */
	public ConversationFactory thatExcludesNonPlayersWithMessage(String message) {
		return this;
	}

	/** The stand-in does not echo input back: the setting is not kept. */
	public ConversationFactory withLocalEcho(boolean localEchoEnabled) {
		return this;
	}

	public Conversation buildConversation(Conversable forWhom) {
		return new Conversation(forWhom, firstPrompt, escapeSequence, prefix, new ArrayList<>(abandonedListeners));
	}
}
