/*
 * Tracks armor stands through plugin.sql, keyed by the UUIDLeast and UUIDMost longs read from each
 * stand's NBT data, and enforces per-player locks on them. A spawning stand is registered with
 * owner "none". Right-clicking with a wooden axe toggles the lock, and with a wooden pickaxe lets
 * the owner of a locked stand start a posing conversation. Any other right-click, and any player
 * hit, is cancelled for non-owners of locked stands. A stand hit while all four armor slots are
 * empty is deleted and refunded as an item.
 */
package me.telrobex;

import net.minecraft.server.v1_8_R2.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;

public class ListenerClass implements Listener {

    /**
     * Plugin instance whose sql field serves every record lookup and change below.
     */
    ArmorStands plugin;

    public ListenerClass(ArmorStands armorStands) {
        plugin = armorStands;
    }

    @EventHandler
    public void onStandPlace(CreatureSpawnEvent e) {

        if (e.getEntityType() == EntityType.ARMOR_STAND) {

            ArmorStand as = (ArmorStand) e.getEntity();
            // The key comes from the server-side entity: c(tag) is called on its compound (a fresh
            // one if getNBTTag returned null), then UUIDLeast and UUIDMost are read from it; each
            // handler repeats this sequence.
            net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity) as).getHandle();
            NBTTagCompound tag = nmsEntity.getNBTTag();
            if (tag == null) {
                tag = new NBTTagCompound();
            }
            nmsEntity.c(tag);
            long least = tag.getLong("UUIDLeast");
            long most = tag.getLong("UUIDMost");
            // "none" is the owner value for an unlocked stand; the axe branch writes it again to
            // unlock.
            plugin.sql.addStand("none", least, most);

        }
    }

    /**
     * MONITOR priority runs this after other handlers, and ignoreCancelled skips hits they already
     * cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void ArmorStandDestroy(EntityDamageByEntityEvent e) {

        if (e.getEntityType() == EntityType.ARMOR_STAND) {
            ArmorStand as = (ArmorStand) e.getEntity();
            net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity)as).getHandle();
            NBTTagCompound tag = nmsEntity.getNBTTag();
            if (tag == null) {
                tag = new NBTTagCompound();
            }
            nmsEntity.c(tag);
            long least = tag.getLong("UUIDLeast");
            long most = tag.getLong("UUIDMost");
            // Only direct hits by a player on a registered stand are handled; other damagers and
            // unknown stands fall through untouched.
            if(e.getDamager() instanceof Player) {
                if (plugin.sql.standExists(least, most)) {
                    Player player = (Player) e.getDamager();
                    String uuid = player.getUniqueId().toString();
                    boolean owner = plugin.sql.isOwner(uuid, least, most);
                    boolean isLocked = plugin.sql.isLocked(uuid, least, most);
                    // Owners, and anyone hitting an unlocked stand, get past this check.
                    if (isLocked && !owner) {
                        e.setCancelled(true);
                        player.sendMessage(ChatColor.RED + "You do not own this Armorstand!");
                    } else {
                        // All four armor slots must be AIR; a stand wearing any piece stays and
                        // the player is told to strip it first.
                        if (as.getHelmet().getType() == Material.AIR && as.getChestplate().getType() == Material.AIR &&
                                as.getLeggings().getType() == Material.AIR && as.getBoots().getType() == Material.AIR) {
                            // The record is deleted before the entity, and exactly one armor stand
                            // item goes to the damager's inventory.
                            plugin.sql.removeStand(least, most);
                            as.remove();
                            player.getInventory().addItem(new ItemStack(Material.ARMOR_STAND, 1));
                        } else {
                            player.sendMessage(ChatColor.RED + "You must remove all armor before this armorstand can be destoyed!");
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onStandInteract(PlayerInteractAtEntityEvent e) {

        if(e.getRightClicked() instanceof ArmorStand) {

            ArmorStand as = (ArmorStand) e.getRightClicked();
            net.minecraft.server.v1_8_R2.Entity nmsEntity = ((CraftEntity) as).getHandle();
            NBTTagCompound tag = nmsEntity.getNBTTag();
            if (tag == null) {
                tag = new NBTTagCompound();
            }
            nmsEntity.c(tag);
            long least = tag.getLong("UUIDLeast");
            long most = tag.getLong("UUIDMost");
            // Registration is attempted on every right-click, not only on spawn.
            plugin.sql.addStand("none", least, most);
            Player player = e.getPlayer();
            String uuid = player.getUniqueId().toString();
            boolean owner = plugin.sql.isOwner(uuid, least, most);
            boolean isLocked = plugin.sql.isLocked(uuid, least, most);
            // If standExists still reports false, registration is retried and both flags are
            // re-read so the branches below use fresh values.
            if(!plugin.sql.standExists(least, most)) {
                plugin.sql.addStand("none", least, most);
                owner = plugin.sql.isOwner(uuid, least, most);
                isLocked = plugin.sql.isLocked(uuid, least, most);
            }
            // The held item picks the action: wooden axe toggles the lock, wooden pickaxe opens
            // posing, anything else is an ordinary interaction.
            if(e.getPlayer().getItemInHand().getType() == Material.WOOD_AXE) {
                // Example: an owner axing their locked stand stores "none", unlocking it; anyone
                // axing an unlocked stand stores their UUID, locking it to them.
                if(isLocked && owner) {
                    plugin.sql.update("none", least, most);
                    player.sendMessage(ChatColor.RED + "This armorstand is no longer locked!");
                }
                else if(!isLocked) {
                    plugin.sql.update(uuid, least, most);
                    player.sendMessage(ChatColor.GREEN + "This armorstand is now locked!");
                }
                else {
                    player.sendMessage(ChatColor.RED + "You do not own this armorstand!");
                }
            }
            else if(e.getPlayer().getItemInHand().getType() == Material.WOOD_PICKAXE) {
                // An unlocked stand gets neither a conversation nor a message here.
                if(isLocked && owner) {
                    ConversationFactory factory = new ConversationFactory(plugin);
                    // Starts at ArmorStandPrompt1 for this stand, ends on "exit" or after 30
                    // seconds idle, rejects non-players, hides the player's typed replies, and
                    // reports its end through ConvAbandoned.
                    Conversation convo = factory.withFirstPrompt(new ArmorStandPrompt1(as)).withEscapeSequence("exit").
                            withTimeout(30).thatExcludesNonPlayersWithMessage("Go away terminal!").addConversationAbandonedListener(new ConvAbandoned()).
                            withLocalEcho(false).withPrefix(new ConvPrefix()).buildConversation(player);
                    convo.begin();
                }
                else if(isLocked) {
                    player.sendMessage(ChatColor.RED + "You do not own this armorstand!");
                }
            }
            else {
                // Only a non-owner clicking a locked stand is blocked; the other two cases
                // explicitly uncancel the event.
                if (isLocked && owner) {
                    e.setCancelled(false);
                } else if (!isLocked) {
                    e.setCancelled(false);
                } else {
                    e.setCancelled(true);
                    player.sendMessage(ChatColor.RED + "You do not own this armorstand!");
                }
            }
        }
    }
}
