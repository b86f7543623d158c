/*
 * Plugin entry point. On load it creates the plugin folder and, only on that first run, the SQLite
 * table; on enable it registers the permission and the bottle listener. onCommand toggles the
 * isExpBank switch and, while the switch is on, starts a chat conversation whose first prompt
 * depends on the command: deposit, withdraw, or one of three clear modes. Every conversation gets
 * the same escape word, timeout, prefix and abandon listener, so ConvAbandoned reports how each
 * one ended.
 */
package me.telrobex;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class ExpBank extends JavaPlugin {
	
	public Permission playerPermission = new Permission("playerAbilities.expallowed");
	private ConversationFactory factory;
	/**
	 * Gates every command except ExpOn and ExpOff; it is set true on each enable, so a server
	 * restart turns the bank back on.
	 */
	public boolean isExpBank;
	private File dir;
	private ExpSQL sql = null;

    public void onLoad() {
      
      //create plugin folder at startup
      dir = new File("plugins" + File.separator + this.getDescription().getName());

      sql = new ExpSQL();
      //check if folder exists and set up the database if it does not
      if (!dir.exists()) {
        dir.mkdir();
        setupSQL();
      }
    }

	public void onEnable(){
		this.getServer().getPluginManager().addPermission(playerPermission);
		isExpBank = true;
    this.getServer().getPluginManager().registerEvents(new BottleListener(), this);
	}

	public void onDisable(){
	}
	
	public void setupSQL(){
	  // connectSQL must run first, because createTables writes over the open connection and then
	  // closes it.
	  sql.connectSQL();
    System.out.println("Database created successfully");
    sql.createTables();
	}

  public boolean onCommand(CommandSender sender, Command cmd, String label,
    String[] args) {
    String noPerms = ChatColor.RED + "You do not have permission to use this command!";
    if(cmd.getName().equalsIgnoreCase("ExpOn") && sender instanceof Player){
      Player player = (Player) sender;
      if(player.hasPermission("playerAbilities.expallowed")) {
        isExpBank = true;
        player.sendMessage(ChatColor.GREEN + "CC-ExpBank has been turned ON!");
        return true;
      }else {
        player.sendMessage(noPerms);
        // Returning false makes Bukkit print the command's usage text after the permission
        // message.
        return false;
      }
    } else if (cmd.getName().equalsIgnoreCase("ExpOff") && sender instanceof Player){
      Player player = (Player) sender;
      if(player.hasPermission("playerAbilities.expallowed")) {
        isExpBank = false;
        player.sendMessage(ChatColor.GREEN + "CC-ExpBank has been turned OFF!");
        return true;
      }else {
        player.sendMessage(noPerms);
        return false;
      }
    }
    if(isExpBank) {
      // A new factory per command matters because addConversationAbandonedListener appends, so a
      // reused factory would report each ending more than once.
      factory = new ConversationFactory(this);
      if(cmd.getName().equalsIgnoreCase("ExpDeposit") && sender instanceof Player){
        // The escape word "exit" and a 30-second timeout abandon the conversation; local echo is
        // off, so the player's replies are not repeated back.
        factory.withFirstPrompt(new DepositPrompt1()).withEscapeSequence("exit").withTimeout(30).thatExcludesNonPlayersWithMessage("Go away terminal!").addConversationAbandonedListener(new ConvAbandoned()).withLocalEcho(false).withPrefix(new ConvPrefix()).buildConversation((Conversable) sender).begin();
        return true;
      } else if (cmd.getName().equalsIgnoreCase("ExpWithdraw") && sender instanceof Player){
        factory.withFirstPrompt(new WithdrawPrompt1()).withEscapeSequence("exit").withTimeout(30).thatExcludesNonPlayersWithMessage("Go away terminal!").addConversationAbandonedListener(new ConvAbandoned()).withLocalEcho(false).withPrefix(new ConvPrefix()).buildConversation((Conversable) sender).begin();
        return true;
      } else if (cmd.getName().equalsIgnoreCase("ExpClear") && sender instanceof Player){
        Player player = (Player) sender;
        if (!player.hasPermission("playerAbilities.expallowed")){
          player.sendMessage(noPerms);
          return false;
        }
        // With no argument the method returns false, so the usage text is shown.
        if (args.length == 0){
          return false;
        }
        // The first argument picks the clear mode: all rows, one named player, or every player
        // missing from the whitelist; any other word returns false.
        if(args[0].equalsIgnoreCase("all")){
          factory.withFirstPrompt(new ClearBankPrompt1()).withEscapeSequence("exit").withTimeout(30).thatExcludesNonPlayersWithMessage("Go away terminal!").addConversationAbandonedListener(new ConvAbandoned()).withLocalEcho(false).withPrefix(new ConvPrefix()).buildConversation((Conversable) sender).begin();
          return true;
        }else if(args[0].equalsIgnoreCase("player")){
          factory.withFirstPrompt(new ClearPlayerPrompt1(this)).withEscapeSequence("exit").withTimeout(30).thatExcludesNonPlayersWithMessage("Go away terminal!").addConversationAbandonedListener(new ConvAbandoned()).withLocalEcho(false).withPrefix(new ConvPrefix()).buildConversation((Conversable) sender).begin();
          return true;
        }else if(args[0].equalsIgnoreCase("purge")){
          factory.withFirstPrompt(new PurgePrompt1(this)).withEscapeSequence("exit").withTimeout(30).thatExcludesNonPlayersWithMessage("Go away terminal!").addConversationAbandonedListener(new ConvAbandoned()).withLocalEcho(false).withPrefix(new ConvPrefix()).buildConversation((Conversable) sender).begin();
          return true;
        }
      }
      return false;
    }else {
      sender.sendMessage(ChatColor.RED + "Deposits can not be made at this time!");
      return false;
    }
  }
	
}
