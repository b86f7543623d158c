/*
 * Final step of the "name" option: whatever the player types becomes the stand's always-visible
 * custom name, and the conversation ends.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.entity.ArmorStand;

public class NamePrompt extends StringPrompt
{

	private ArmorStand as;
	
	public NamePrompt(ArmorStand stand)
	{
		as = stand;
	}

	@Override
	public String getPromptText(ConversationContext c) 
	{
		return ChatColor.BLUE + "Enter the name you would like to be displayed above this armorstand!";
	}

	@Override
	public Prompt acceptInput(ConversationContext c, String s) 
	{
		// No permission check happens here; ArmorStandPrompt1 checks armorstand.name before
		// returning this prompt.
		as.setCustomName(s);
		as.setCustomNameVisible(true);
		return END_OF_CONVERSATION;
	}

}
