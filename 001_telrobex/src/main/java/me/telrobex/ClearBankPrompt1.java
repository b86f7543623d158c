/*
 * Asks for a yes/no confirmation and, on yes, deletes every row from the exp table through
 * ExpSQL.clearSQL; either answer ends the conversation.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.BooleanPrompt;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;

public class ClearBankPrompt1 extends BooleanPrompt {
  
  public String getPromptText (ConversationContext c){
    return ChatColor.RED + "Are you sure you want to permanently remove all records in the exp database: " + ChatColor.GREEN + "yes " + ChatColor.RED + "or " + ChatColor.GREEN + "no" + ChatColor.RED + "?";
  }
  
  @Override
  protected Prompt acceptValidatedInput(ConversationContext c, boolean s) {
    // BooleanPrompt has already turned the reply into s, so only a true answer wipes the table,
    // and there is no second confirmation.
    if (s){
      ExpSQL expSQL = new ExpSQL();
      expSQL.clearSQL();
      c.getForWhom().sendRawMessage(ChatColor.RED + "All records have been deleted from the database!");
      return END_OF_CONVERSATION;
    }else {
      c.getForWhom().sendRawMessage(ChatColor.GREEN + "You have choosen not to delete any records from the database!");
      return END_OF_CONVERSATION;
    }
  }

}
