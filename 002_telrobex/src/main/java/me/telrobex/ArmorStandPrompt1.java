/*
 * Asks the player which stand property to change and applies it. The reply must be one of the
 * fixed options. Toggles for invulnerability, gravity, visibility, base plate, arms and size are
 * applied at once and end the conversation. "name" moves on to NamePrompt, and every other option
 * is a body-part code passed on through RotatePrompt. Each option except size checks its own
 * permission and ends the conversation when it is refused.
 */
package me.telrobex;

import net.minecraft.server.v1_8_R2.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.FixedSetPrompt;
import org.bukkit.conversations.Prompt;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

public class ArmorStandPrompt1 extends FixedSetPrompt
{

	private ArmorStand as;
	/**
	 * Set in getPromptText, which the conversation shows before it accepts any input, so it holds
	 * the player by the time acceptValidatedInput runs.
	 */
	private Player player;

    public ArmorStandPrompt1(ArmorStand entity)
    {
        // FixedSetPrompt rejects input that is not in this list and asks the question again.
        super("vulnerable", "gravity", "vis", "base", "arms", "size", "name", "rf", "hf", "hb", "hl", "hr", "hsl", "hsr", 
        		"laf","lab", "lau", "lad", "latl", "latr", "raf", "rab", "rau", "rad", "ratl", "ratr", 
        		"llf", "llb", "llsl", "llsr", "lltl", "lltr", "rlf", "rlb", "rlsl", "rlsr", 
        		"rltl", "rltr");
        as = entity;    	
    }
	@Override
	public String getPromptText(ConversationContext c) 
	{
		player = (Player)c.getForWhom();
		return ChatColor.BLUE + "What would you like to pose?";
	}

	@Override
	protected Prompt acceptValidatedInput(ConversationContext c, String s) 
	{
		if(s.equalsIgnoreCase("vulnerable"))
		{
			if(player.hasPermission("armorstand.vulnerable"))
			{
				String result = toggleInvulnerability(as) ? ChatColor.GREEN + "This armorstand is now invulnerable!" : ChatColor.RED + "This armorstand is no longer invulnerable!";
				c.getForWhom().sendRawMessage(result);
			}
			else
			{
				player.sendRawMessage(ChatColor.RED + "You do not have prmission to do this!");
				// Every path that returns END_OF_CONVERSATION, including refusals, ends
				// gracefully, so ASConvAbandoned reports the pose as complete.
				return END_OF_CONVERSATION;
			}
		}
		
		else if(s.equalsIgnoreCase("gravity"))
		{
			if(player.hasPermission("armorstand.gravity"))
			{
				String result = toggleGravity(as) ? ChatColor.GREEN + "This armorstands gravity is on!" : ChatColor.RED + "This armorstands gravity is off";
				c.getForWhom().sendRawMessage(result);
			}
			else
			{
				player.sendRawMessage(ChatColor.RED + "You do not have prmission to do this!");
				return END_OF_CONVERSATION;
			}
		}
		
		else if(s.equalsIgnoreCase("vis"))
		{
			if(player.hasPermission("armorstand.visible"))
			{
				boolean visible = !as.isVisible();
				as.setVisible(visible);
			}
			else
			{
				player.sendRawMessage(ChatColor.RED + "You do not have prmission to do this!");
				return END_OF_CONVERSATION;
			}
		}

		else if(s.equalsIgnoreCase("base"))
		{
			boolean basePlate = !as.hasBasePlate();
			if(player.hasPermission("armorstand.base"))
			{
				as.setBasePlate(basePlate);
			}
			else
			{
				player.sendRawMessage(ChatColor.RED + "You do not have prmission to do this!");
				return END_OF_CONVERSATION;
			}
		}

		else if(s.equalsIgnoreCase("arms"))
		{
			if(player.hasPermission("armorstand.arms"))
			{
				boolean arms = !as.hasArms();
				as.setArms(arms);
			}
			else
			{
				player.sendRawMessage(ChatColor.RED + "You do not have prmission to do this!");
				return END_OF_CONVERSATION;
			}
		}

		else if(s.equalsIgnoreCase("size"))
		{
			boolean small = !as.isSmall();
			as.setSmall(small);
		}
		else if(s.equalsIgnoreCase("name"))
		{
			if(player.hasPermission("armorstand.name"))
			{
				return new NamePrompt(as);		
			}
			else
			{
				player.sendRawMessage(ChatColor.RED + "You do not have prmission to do this!");
				return END_OF_CONVERSATION;
			}
		}
		else
		{
			if(player.hasPermission("armorstand.pose"))
			{
				// Stores the chosen part code, e.g. "laf", under the session key "part" in the
				// shared context before moving on to RotatePrompt.
				c.setSessionData("part", s);
				return new RotatePrompt(as);		
			}
			else
			{
				player.sendRawMessage(ChatColor.RED + "You do not have prmission to do this!");
				return END_OF_CONVERSATION;
			}
		}

		return END_OF_CONVERSATION;
	}

	/**
	 * Reads the stand's tag, flips its "Invulnerable" flag, passes the tag to f and returns the
	 * new value; true selects the "now invulnerable" message.
	 */
	private boolean toggleInvulnerability(ArmorStand as)
	{
		net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity) as).getHandle();
		NBTTagCompound tag = nmsEntity.getNBTTag();

		if (tag == null) 
		{
			tag = new NBTTagCompound();
		}

		nmsEntity.c(tag);
		boolean invulnerable = !tag.getBoolean("Invulnerable");
		tag.setBoolean("Invulnerable", invulnerable);
		nmsEntity.f(tag);
		return invulnerable;
	}

	/**
	 * Flips gravity through the Bukkit API and returns the new state for the message.
	 */
	private boolean toggleGravity(ArmorStand as)
	{
		boolean gravity = !as.hasGravity();
		as.setGravity(gravity);
		return gravity;
	}

}
