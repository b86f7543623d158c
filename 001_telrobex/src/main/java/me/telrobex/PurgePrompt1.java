/*
 * Confirms and then runs a purge that deletes banked exp for every stored player who is not on the
 * server whitelist, passing the current whitelist to ExpSQL.purgePlayers.
 */
package me.telrobex;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.conversations.BooleanPrompt;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;

public class PurgePrompt1 extends BooleanPrompt {

  private ExpBank plugin;
  
  public PurgePrompt1(ExpBank expBank) {
    plugin = expBank;
  }

  public String getPromptText(ConversationContext c){
    // The warning goes out as its own message each time the prompt is shown, before the yes/no
    // question is returned.
    c.getForWhom().sendRawMessage(ChatColor.RED + "This will permenently remove any players from the database that are no longer on the whitelist!");
    return ChatColor.RED + "Do you want to continue yes/no?";
  }
        
  @Override
  protected Prompt acceptValidatedInput(ConversationContext c, boolean s) {
    if (s){
      ExpSQL expSQL = new ExpSQL();
      // The whitelist is read when the answer arrives, not when the prompt was shown.
      Set<OfflinePlayer> wlp = plugin.getServer().getWhitelistedPlayers();
      expSQL.purgePlayers(wlp);
      c.getForWhom().sendRawMessage(ChatColor.RED + "All records have been deleted from the database!");
      return END_OF_CONVERSATION;
    }else {
      c.getForWhom().sendRawMessage(ChatColor.GREEN + "You have choosen not to delete any records from the database!");
      return END_OF_CONVERSATION;
    }
  }
}
