/*
 * Reads a target level, prices it in exp against the "pExp" Integer and "expInBank" String that
 * the previous prompt put in the session, then refuses or withdraws that amount and sets the
 * player's total to it; the conversation ends after one accepted number.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.NumericPrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

public class WithdrawPrompt2 extends NumericPrompt {
    //Conversation Prompt for exp withdraw
    public String getPromptText(ConversationContext context) {
        return ChatColor.BLUE + "Enter the level that you want to be at!";
    }
    @Override
    protected Prompt acceptValidatedInput(ConversationContext context, Number input) {
        Player player = (Player) context.getForWhom();
        // The bank figure was stored as a String, so it is parsed here, while pExp was stored as
        // an Integer and is cast.
        int expInBank = Integer.parseInt((String) context.getSessionData("expInBank"));
        int pExp = (int) context.getSessionData("pExp");
        int newExp = new Exp().levelsToExp(input.intValue());
        // Example: pExp 100 and a level costing 160 withdraws 60.
        int expWithdraw = newExp - pExp;
        if (expWithdraw < 0) {
            context.getForWhom().sendRawMessage(ChatColor.RED + "You already have more exp points than level " + input + "!");
        } else if (expWithdraw <= expInBank) {
            int expLeftInBank = new ExpSQL().withdrawExp(player, expWithdraw);
            context.getForWhom()
                    .sendRawMessage(ChatColor.BLUE + "You now have " + ChatColor.GREEN +
                            expLeftInBank + ChatColor.BLUE + " exp points left in the bank!");
            setExp(player, newExp);
        } else context.getForWhom().sendRawMessage(ChatColor.RED + "You do not have enough exp points to take you to level " + input + "!");
        return Prompt.END_OF_CONVERSATION;
    }

    private void setExp(Player player, int newExp) {
        // Clearing level, progress and total first lets giveExp rebuild the total from zero.
        player.setTotalExperience(0);
        player.setLevel(0);
        player.setExp(0f);
        ++newExp;
        player.giveExp(newExp);
    }
}
