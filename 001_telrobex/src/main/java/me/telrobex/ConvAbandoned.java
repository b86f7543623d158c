/*
 * Tells the player how an ExpBank conversation ended once it closes.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationAbandonedEvent;
import org.bukkit.conversations.ConversationAbandonedListener;

public class ConvAbandoned implements ConversationAbandonedListener {

	public void conversationAbandoned(ConversationAbandonedEvent e) {
		// gracefulExit is true when the prompts reached END_OF_CONVERSATION, and false when
		// something else ended it, such as the exit escape word or the 30-second timeout.
		if (e.gracefulExit()){
			e.getContext().getForWhom().sendRawMessage(ChatColor.GREEN + "ExpBank transaction is complete!");
		}
		else {
			e.getContext().getForWhom().sendRawMessage(ChatColor.RED + "ExpBank transaction has been aborted!");
		}
	}

}
