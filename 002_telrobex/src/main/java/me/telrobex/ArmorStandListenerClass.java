/*
 * Guards armor stands with an ownership lock kept in the database, and starts the posing
 * conversation. Each stand is keyed by the two longs read from its tag under UUIDLeast and
 * UUIDMost. Right-clicking a stand that has no row yet registers it with the owner "none". A
 * wooden axe toggles the lock and a wooden pickaxe opens the pose prompts. Other clicks and player
 * hits go ahead unless another player holds the lock, and a permitted hit removes the stand only
 * when it carries no gear.
 */
package me.telrobex;

import net.minecraft.server.v1_8_R2.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;

public class ArmorStandListenerClass implements Listener
{

	/**
	 * Owning plugin; its sql field serves every ownership lookup made here.
	 */
	ArmorStands plugin;
	
	public ArmorStandListenerClass(ArmorStands p)
	{
		plugin = p;
	}

	/**
	 * Runs at MONITOR yet may still cancel the hit, so a player cannot break a stand that someone
	 * else has locked. Hits by non-players, and hits on stands with no database row, are left to
	 * normal handling.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void ArmorStandDestroy(EntityDamageByEntityEvent e)
	{
		if(e.getEntityType() == EntityType.ARMOR_STAND)
		{
			ArmorStand as = (ArmorStand)e.getEntity();
			net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity) as).getHandle();
			NBTTagCompound tag = nmsEntity.getNBTTag();

		    if (tag == null) 
		    {
		        tag = new NBTTagCompound();
		    }

		    nmsEntity.c(tag);

			// These two longs form the stand's database key; onStandInteract reads them the same
			// way so both handlers match the same row.
			long least = tag.getLong("UUIDLeast");
			long most = tag.getLong("UUIDMost");
			
			if(e.getDamager() instanceof Player)
			{
				if(plugin.sql.standExists(least, most))
				{
					Player player = (Player) e.getDamager();
					String uuid = player.getUniqueId().toString();
					boolean owner = plugin.sql.isOwner(uuid, least, most);
					boolean isLocked = plugin.sql.isLocked(uuid, least, most);

					// A stand is unlocked when its stored owner is "none"; an unlocked stand, or
					// one locked by this player, may be broken.
					if(!isLocked)
					{
						deleteAs(as, player, least, most);						
					}
					else
					{
						if(isLocked && owner)
						{
							deleteAs(as, player, least, most);												
						}
						else
						{
							// Locked by another player: the hit is cancelled, so the stand takes
							// no damage.
							e.setCancelled(true);
							player.sendMessage(ChatColor.RED + "You do not own this Armorstand!");
						}
					}
				}
			}
		}
				
	}
	
	/**
	 * Breaks the stand only when all four armor slots are empty and it has either no arms or an
	 * empty hand. It then deletes the row, removes the entity and gives the player one armor stand
	 * item. With any armor on, only a warning is sent.
	 */
	private void deleteAs(ArmorStand as, Player player, long least, long most)
	{
		if(as.getHelmet().getType() == Material.AIR 
				&& as.getChestplate().getType() == Material.AIR
				&& as.getLeggings().getType() == Material.AIR
				&& as.getBoots().getType() == Material.AIR)
		{
			if(!as.hasArms() || as.getItemInHand().getType() == Material.AIR)
			{
				plugin.sql.removeStand(least, most);
				as.remove();
				player.getInventory().addItem(new ItemStack(Material.ARMOR_STAND, 1));
			}
		}
		else
		{
			player.sendMessage(ChatColor.RED + "You must remove all armor before this armorstand can be destoyed!");
		}

	}
	
	@EventHandler
	public void onStandInteract(PlayerInteractAtEntityEvent e)
	{
		if(e.getRightClicked() instanceof ArmorStand)
		{
			ArmorStand as = (ArmorStand)e.getRightClicked();
			net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity) as).getHandle();
			NBTTagCompound tag = nmsEntity.getNBTTag();

		    if (tag == null) 
		    {
		        tag = new NBTTagCompound();
		    }

		    nmsEntity.c(tag);

			long least = tag.getLong("UUIDLeast");
			long most = tag.getLong("UUIDMost");
			Player player = e.getPlayer();
			String uuid = player.getUniqueId().toString();

			// Any right-click registers an unknown stand as unlocked, so later checks here and in
			// ArmorStandDestroy find a row.
			if(!plugin.sql.standExists(least, most))
			{
				plugin.sql.addStand("none", least, most);
			}

			// Example: a stored owner of "none" makes isLocked false, so the player's UUID is
			// stored. The same player clicking again is both locked and owner, so "none" is
			// restored, while a different player only gets the refusal. The event is cancelled so
			// the click does nothing else to the stand.
			if(e.getPlayer().getItemInHand().getType() == Material.WOOD_AXE)
			{
				e.setCancelled(true);
				boolean owner = plugin.sql.isOwner(uuid, least, most);
				boolean isLocked = plugin.sql.isLocked(uuid, least, most);
				if(isLocked && owner)
				{
					plugin.sql.update("none", least, most);
					player.sendMessage(ChatColor.RED + "This armorstand is no longer locked!");
				}
				else
				{
					if(!isLocked)
					{
						plugin.sql.update(uuid, least, most);
						player.sendMessage(ChatColor.GREEN + "This armorstand is now locked!");
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You do not own this armorstand!");
					}
				}

			}
			else if(e.getPlayer().getItemInHand().getType() == Material.WOOD_PICKAXE)
			{
				e.setCancelled(true);
				boolean owner = plugin.sql.isOwner(uuid, least, most);
				boolean isLocked = plugin.sql.isLocked(uuid, least, most);
				if(isLocked && owner)
				{
					// The conversation ends after 30 seconds without input or when the player
					// types exit, and ASConvAbandoned reports both as aborted. Local echo is off,
					// so typed answers are not repeated back.
					ConversationFactory factory = new ConversationFactory(plugin);
					factory.withFirstPrompt(new ArmorStandPrompt1(as))
							.withEscapeSequence("exit")
							.withTimeout(30)
							.thatExcludesNonPlayersWithMessage("Go away terminal!")
							.addConversationAbandonedListener(new ASConvAbandoned())
							.withLocalEcho(false)
							.withPrefix(new ASConvPrefix())
							.buildConversation(player)
							.begin();
				}
				else
				{
					if(!isLocked)
					{
						// Same conversation as above, opened here for an unlocked stand.
						ConversationFactory factory = new ConversationFactory(plugin);
						factory.withFirstPrompt(new ArmorStandPrompt1(as))
								.withEscapeSequence("exit")
								.withTimeout(30)
								.thatExcludesNonPlayersWithMessage("Go away terminal!")
								.addConversationAbandonedListener(new ASConvAbandoned())
								.withLocalEcho(false)
								.withPrefix(new ASConvPrefix())
								.buildConversation(player)
								.begin();
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You do not own this armorstand!");
					}
				}

			}
			else
			{
				
				// Any other item: the interaction goes ahead for the owner or on an unlocked
				// stand, and is cancelled for anyone else.
				boolean owner = plugin.sql.isOwner(uuid, least, most);
				boolean isLocked = plugin.sql.isLocked(uuid, least, most);
				if(isLocked && owner)
				{
					e.setCancelled(false);
				}
				else
				{
					if(!isLocked)
					{
						e.setCancelled(false);
					}
					else
					{
						e.setCancelled(true);
						player.sendMessage(ChatColor.RED + "You do not own this armorstand!");
					}
				}
			}
		}
	}
}
