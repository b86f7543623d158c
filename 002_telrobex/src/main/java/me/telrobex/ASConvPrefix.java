/*
 * Supplies the coloured tag shown before every line of a pose conversation, ending in blue so the
 * prompt text that follows is blue.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.ConversationPrefix;

public class ASConvPrefix implements ConversationPrefix
{

	@Override
	public String getPrefix(ConversationContext c) 
	{
		return ChatColor.RED + "[" + ChatColor.GOLD + "ArmorStand" + ChatColor.RED + "] " + ChatColor.BLUE;
	}


}
