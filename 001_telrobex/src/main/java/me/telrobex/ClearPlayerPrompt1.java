/*
 * Removes one player's banked exp by name. The typed name is looked up among the server's
 * whitelisted players to get a UUID, which ExpSQL then checks and deletes. A name that is not
 * whitelisted, or a player with no row, ends with an error message.
 */
package me.telrobex;

import java.util.Iterator;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;

public class ClearPlayerPrompt1 extends StringPrompt{
  /**
   * Held only to reach the server's whitelist.
   */
  ExpBank plugin;
  
  public ClearPlayerPrompt1(ExpBank p){
    plugin = p;
  }
  
  public String getPromptText (ConversationContext c){
   return ChatColor.BLUE + "Which player do you want removed from the database?";
  }  

  @Override
  public Prompt acceptInput(ConversationContext c, String s) {
    ExpSQL sql = new ExpSQL();
    Set<OfflinePlayer> whitelistPlayers = plugin.getServer().getWhitelistedPlayers();
    for (Iterator<OfflinePlayer> i = whitelistPlayers.iterator(); i.hasNext();){
      OfflinePlayer whitelisted = i.next();
      String player = whitelisted.getName();
      // Names compare case-insensitively, and the first whitelisted match decides the outcome.
      if (player.equalsIgnoreCase(s)){
        String uuid = whitelisted.getUniqueId().toString();
        if(!sql.playerExists(uuid)){
          c.getForWhom().sendRawMessage(ChatColor.RED + "This player is not in the database!");
          return END_OF_CONVERSATION;
        }
        // Success sends no message here; ending the conversation normally lets ConvAbandoned
        // report completion.
        sql.removePlayer(uuid);
        return END_OF_CONVERSATION;
      }
    }
    c.getForWhom().sendRawMessage(ChatColor.RED + "This Player is not on the whitelist!");
    return END_OF_CONVERSATION;
  }
  
}
