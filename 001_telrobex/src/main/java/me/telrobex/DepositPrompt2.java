/*
 * Shows the player's current level and total exp, and stores both in session data. DepositPrompt3
 * parses the stored pExp string for every check, so this prompt must run first.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.MessagePrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

public class DepositPrompt2 extends MessagePrompt {

	@Override
	public String getPromptText(ConversationContext c) {
		Player player = (Player) c.getForWhom();
		c.setSessionData("pLevel", player.getLevel());
		int expToLvl = player.getExpToLevel();
		float expToLvlPercent = player.getExp();
		// Progress into the current level: with 17 exp needed and the bar half full, (int)(17 *
		// 0.5f) gives 8.
		int excessExp = (int) (expToLvl * expToLvlPercent);
		int baseExp = new Exp().levelsToExp(player.getLevel());
		c.setSessionData("pExp", String.valueOf(baseExp+excessExp));
		return ChatColor.BLUE + "You have " + ChatColor.GREEN + c.getSessionData("pLevel") + ChatColor.BLUE + " levels for a total of " + ChatColor.GREEN + c.getSessionData("pExp") + ChatColor.BLUE + " exp points!";
	}

	@Override
	protected Prompt getNextPrompt(ConversationContext c) {
		return new DepositPrompt3();
	}

}
