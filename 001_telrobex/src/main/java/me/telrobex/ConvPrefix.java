/*
 * Prefixes every conversation line with a bracketed tag that ends in blue, so uncoloured prompt
 * text shows blue.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.ConversationPrefix;

public class ConvPrefix implements ConversationPrefix {
	
	public String getPrefix(ConversationContext c) {
		return ChatColor.RED+"["+ChatColor.GOLD+"ExpDeposit"+ChatColor.RED+"] "+ChatColor.BLUE;
	}
}
