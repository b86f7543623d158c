/*
 * First deposit step: accepts only "bank" or "bottles", stores the player's UUID and the chosen
 * target in session data, and hands over to DepositPrompt2.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.FixedSetPrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

public class DepositPrompt1 extends FixedSetPrompt {
	
	public DepositPrompt1(){
		super("bank","bottles");
	}
	
	@Override
	public String getPromptText(ConversationContext c) {
		return ChatColor.BLUE + "How would you like to save your experience: " + ChatColor.RED + "bank" + ChatColor.BLUE + " it OR put it in " + ChatColor.RED + "bottles" + ChatColor.BLUE + "!";
	}

	@Override
	protected Prompt acceptValidatedInput(ConversationContext c, String s) {
		// The cast holds because every conversation is built to exclude non-players.
		Player player = (Player) c.getForWhom();
		c.setSessionData("uuid", player.getUniqueId().toString());
		c.setSessionData("savePlace", s);
		if (s.equalsIgnoreCase("bank") || s.equalsIgnoreCase("bottles"))
			return new DepositPrompt2();
		else
			return END_OF_CONVERSATION;
	}

}
