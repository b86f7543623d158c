/*
 * Final deposit step. It parses the amount and checks it against the total stored by
 * DepositPrompt2. It then either banks the amount through ExpSQL or hands out experience bottles,
 * and finally rebuilds the player's experience from what remains. acceptInput fills the "deposit"
 * session value that makeDeposit and setExp both read, so those two must run after it.
 */
package me.telrobex;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class DepositPrompt3 extends StringPrompt {
	
	public String getPromptText(ConversationContext c){
		return ChatColor.BLUE + "What do you want to deposit? " + ChatColor.RED + "##l " + ChatColor.BLUE + "(to deposit levels) or " + ChatColor.RED + "## " + ChatColor.BLUE + "(to deposit exp) or " + ChatColor.RED + "all " + ChatColor.BLUE + "(to deposit all your exp)!";
	}

	@Override
	public Prompt acceptInput(ConversationContext c, String s) {
		String deposit = null;
		String regex = "[0-9]+";
		if (s.equalsIgnoreCase("all")){
			// "all" deposits the full stored total, so the balance check below always passes.
			deposit = (String) c.getSessionData("pExp");
		}
		else if (s.endsWith("l")){
			String levelsRegex = "[0-9]+l";
			if (s.matches(levelsRegex) == false){
				c.getForWhom().sendRawMessage(ChatColor.RED + "You need to enter a correctly formatted string!");
				return END_OF_CONVERSATION;
			}
			Player player = (Player) c.getForWhom();
			int pLvl = player.getLevel();
			int pExp = Integer.parseInt((String) c.getSessionData("pExp"));
			// Example: at level 5 with pExp 60, input "2l" gives finalLevel 3 and levelsToExp(3) =
			// 27, so 33 exp are deposited, including the progress past level 5. A count above the
			// current level makes finalLevel negative; levelsToExp then returns 0, and the whole
			// total is deposited.
			int depositLvls = Integer.parseInt(s.substring(0, s.length()-1));
			int finalLevel = pLvl-depositLvls;
			int finalExp = new Exp().levelsToExp(finalLevel);
			int depositExp = pExp-finalExp;
			deposit = String.valueOf(depositExp);
		}
		else {
			// Digits alone are an exp amount; a number too large for an int makes parseInt below
			// throw.
			if (s.matches(regex) == false){
				c.getForWhom().sendRawMessage(ChatColor.RED + "You need to enter a correctly formatted string!");
				return END_OF_CONVERSATION;
			}
			deposit = s;
		}
		c.setSessionData("deposit", deposit);
		int pExp = Integer.parseInt((String) c.getSessionData("pExp"));
		int pDeposit = Integer.parseInt(deposit);
		if(pDeposit<=pExp){
			makeDeposit(c);
			return END_OF_CONVERSATION;
		}else {
			c.getForWhom().sendRawMessage(ChatColor.RED + "You do not have enough exp to make this deposit");
			return END_OF_CONVERSATION;
		}
	}
	
	private void makeDeposit(ConversationContext c){
		String savePlace = (String) c.getSessionData("savePlace");
		int deposit = Integer.parseInt((String) c.getSessionData("deposit"));
		Player player = (Player) c.getForWhom();
		if(savePlace.equalsIgnoreCase("bottles")){
			// Each bottle is worth 10 exp through BottleListener, so 45 exp gives 4 bottles, and
			// setExp leaves the remaining 5 with the player.
			int amount = deposit/10;
			PlayerInventory inventory = player.getInventory();
			ItemStack item = new ItemStack(Material.EXP_BOTTLE, amount);
			inventory.addItem(item);
			c.getForWhom().sendRawMessage(ChatColor.BLUE + "You have been given " + ChatColor.GREEN + amount + ChatColor.BLUE + " bottle o/' enchanting!");
		}
		else{
			ExpSQL sql = new ExpSQL();
			boolean pExists = sql.playerExists((String) c.getSessionData("uuid"));
			// A first deposit inserts a row, and later ones add to the stored balance, because a
			// second insert would clash with the uuid primary key.
			if (pExists == false){
				sql.appendPlayer((String) c.getSessionData("uuid"), deposit);
			}
			else{
				sql.updatePlayer((String) c.getSessionData("uuid"), deposit);
			}
			c.getForWhom().sendRawMessage(ChatColor.BLUE + "You have deposited " + ChatColor.GREEN + deposit + ChatColor.BLUE + " exp into the bank!");
		}
		setExp(c);
	}
	
	private void setExp(ConversationContext c){
		int newExp = 0;
		String savePlace = (String) c.getSessionData("savePlace");
		int pExp = Integer.parseInt((String) c.getSessionData("pExp"));
		int deposit = Integer.parseInt((String) c.getSessionData("deposit"));
		if(savePlace.equalsIgnoreCase("bottles")){
			int excess = deposit%10;
			newExp = pExp-deposit+excess;
		}
		else{
			newExp = pExp-deposit;
		}
		Player player = (Player) c.getForWhom();
		// Level, bar and total are all zeroed so that giveExp rebuilds the level and bar from the
		// new total alone.
		player.setTotalExperience(0);
		player.setLevel(0);
		player.setExp(0f);
		player.giveExp(newExp+1);
		c.getForWhom().sendRawMessage(ChatColor.BLUE + "You now have " + ChatColor.GREEN + newExp + ChatColor.BLUE + " exp!");
	}

}
