// Stand-in for the Bukkit API of a Minecraft 1.8 server (stubs/): only what the plugins call.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversable;
import org.bukkit.conversations.Conversation;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player on the stand-in server; what it is sent is printed as "[NAME] text". */
public class Player implements Entity, OfflinePlayer, CommandSender, Conversable {
	private final String name;
	private final UUID uuid;
	private final PlayerInventory inventory = new PlayerInventory();
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);
	private boolean op;
	private int level;
	private float exp;
	private int totalExperience;
	private Conversation conversation;

	public Player(String name) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public EntityType getType() {
		return EntityType.PLAYER;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Every permission follows op alone here; Bukkit resolves each one from its attachments and
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		sendRawMessage(message);
	}

	public void sendRawMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/** Progress towards the next level, from 0 to 1. */
	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setTotalExperience(int exp) {
		totalExperience = exp;
	}

	/** Points that the current level takes to reach the next one. */
	public int getExpToLevel() {
		return level >= 30 ? 9 * level - 158 : level >= 15 ? 5 * level - 38 : 2 * level + 7;
	}

	public void giveExp(int amount) {
		totalExperience += amount;
		exp += (float) amount / getExpToLevel();
		while (exp >= 1.0F) {
			exp = (exp - 1.0F) * getExpToLevel();
			level++;
			exp /= getExpToLevel();
		}
	}

	public boolean beginConversation(Conversation conversation) {
		this.conversation = conversation;
		return true;
	}

	public void abandonConversation(Conversation conversation) {
		if (this.conversation == conversation) {
			this.conversation = null;
		}
	}

	/** What the player types that is not a command goes to the open conversation. */
	public void chat(String text) {
		// Without a conversation the text is dropped; Bukkit would post it as chat.
		if (conversation != null) {
			conversation.acceptInput(text);
		}
	}
}
