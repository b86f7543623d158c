package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.MessagePrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.entity.Player;

public class WithdrawPrompt1 extends MessagePrompt {
    //This is the exp withdraw conversation to get the exp that the user has in the bank
 public String getPromptText(ConversationContext context){
    Player player = (Player) context.getForWhom();
    String uuid = player.getUniqueId().toString(); //player uuid
    int expInBank = new ExpSQL().bankedExp(uuid); //SQL retrieval of banked exp
    // Kept as a String because getNextPrompt and WithdrawPrompt2 read it back with a String cast
    // and parseInt; storing an int would throw there.
    context.setSessionData("expInBank", String.valueOf(expInBank)); //store the exp the user has in the bank

    return ChatColor.BLUE + "You have " + ChatColor.GREEN + expInBank + ChatColor.BLUE + " exp banked"; //display to the user how much exp they have banked
}
@Override
protected Prompt getNextPrompt(ConversationContext context) {
    Player player = (Player) context.getForWhom();
    int pLevel = player.getLevel();//current level of the player
    int expToLvl = player.getExpToLevel();//exp that forces the player to reach the next level
    float expToLvlPercent = player.getExp();//percent of the exp from level up that the player has
    // getExp is the 0 to 1 progress toward the next level, so 20 exp to level at 0.5 gives 10; the
    // cast drops fractions.
    int excessExp = (int) (expToLvl*expToLvlPercent); //exp the player has on top of their current level
    int baseExp = new Exp().levelsToExp(pLevel); //exp the player has on top of level 1 [or 0, whatever]
    int pExp = baseExp+excessExp; //total exp the player has
    // Autoboxed to Integer; WithdrawPrompt2 casts it straight back to int.
    context.setSessionData("pExp", pExp); //store data for future use

    //this is to get the level up from the user's current level they can withdraw
    int totalExp = Integer.parseInt((String) context.getSessionData("expInBank")) + pExp; //total exp the user has withdrawl + current
    int totalLvl = new Exp().expToLevels(totalExp); //level to level up to
    context.getForWhom().sendRawMessage(ChatColor.BLUE + "This will take you from your current level to level " +
            ChatColor.GREEN + totalLvl + ChatColor.BLUE + "!"); //send message to user

    return new WithdrawPrompt2(); //go next to withdrawl code
}
}
