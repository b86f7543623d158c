// Stand-in for Minecraft's server (stubs/): it loads the plugin jars in plugins/, then reads console lines that act for players or run commands as the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ExpBottleEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit, where Server is an interface that the server software implements, this is a class
 * that loads each plugin itself from the plugin.yml its class loader holds and enables it. It then
 * turns console lines into player chat and commands, whitelist and experience changes, and spawn,
 * click and hit events sent through its PluginManager.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Set<OfflinePlayer> whitelist = new HashSet<>();
	private final List<CraftArmorStand> stands = new ArrayList<>();
	private final Random random = new Random();
	private final CommandSender console = message -> System.out.println(ChatColor.stripColor(message));

	/** Run in a folder that holds plugins/. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		boolean running = true;
		while (running && (line = console.readLine()) != null) {
			try {
				running = server.handle(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.disable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Set<OfflinePlayer> getWhitelistedPlayers() {
		return whitelist;
	}

	/** Loads and enables the plugin whose plugin.yml the class loader holds. */
	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream yaml = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(yaml);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		System.out.println("Loading " + description.getName());
		plugin.onLoad();
		System.out.println("Enabling " + description.getName());
		plugin.onEnable();
		plugins.add(plugin);
	}

	public void disable() {
		for (JavaPlugin plugin : plugins) {
			System.out.println("Disabling " + plugin.getDescription().getName());
			plugin.onDisable();
		}
	}

	/** Acts on one console line; false once it is "stop". */
	public boolean handle(String line) {
		System.out.println("> " + line);
		int colon = line.indexOf(": ");
		if (colon > 0 && !line.substring(0, colon).contains(" ")) {
			Player player = player(line.substring(0, colon));
			String text = line.substring(colon + 2);
			if (text.startsWith("/")) {
				command(player, text.substring(1).split(" +"));
			} else {
				player.chat(text);
			}
			return true;
		}
		if (line.startsWith("/")) {
			command(console, line.substring(1).split(" +"));
			return true;
		}
		String[] words = line.trim().split(" +");
		switch (words[0]) {
		case "stop":
			return false;
		case "op":
			player(words[1]).setOp(true);
			break;
		case "whitelist":
			whitelist.add(player(words[2]));
			break;
		case "xp":
			Player gainer = player(words[2]);
			if (words[1].toUpperCase().endsWith("L")) {
				gainer.setLevel(gainer.getLevel() + Integer.parseInt(words[1].substring(0, words[1].length() - 1)));
			} else {
				gainer.giveExp(Integer.parseInt(words[1]));
			}
			break;
		case "give":
			player(words[1]).setItemInHand(new ItemStack(Material.valueOf(words[2]), 1));
			break;
		case "bottle":
			ExpBottleEvent landed = new ExpBottleEvent(3 + random.nextInt(5) + random.nextInt(5));
			pluginManager.callEvent(landed);
			player(words[1]).giveExp(landed.getExperience());
			break;
		case "spawn":
			CraftArmorStand spawned = new CraftArmorStand();
			stands.add(spawned);
			pluginManager.callEvent(new CreatureSpawnEvent(spawned));
			System.out.println("Armor stand " + stands.size() + " spawned");
			break;
		case "armor":
			stand(words[1]).setHelmet(new ItemStack(Material.valueOf(words[2]), 1));
			break;
		case "click":
			PlayerInteractAtEntityEvent click = new PlayerInteractAtEntityEvent(player(words[1]), stand(words[2]));
			pluginManager.callEvent(click);
			if (click.isCancelled()) {
				System.out.println("The click was cancelled");
			}
			break;
		case "hit":
			CraftArmorStand hit = stand(words[2]);
			if (hit.getHandle().isInvulnerable()) {
				System.out.println("Armor stand " + words[2] + " is invulnerable");
			} else {
				EntityDamageByEntityEvent damage = new EntityDamageByEntityEvent(player(words[1]), hit);
				pluginManager.callEvent(damage);
				// A hit that no plugin cancels breaks the stand, as it does for a player in creative mode.
				if (!damage.isCancelled() && !hit.isDead()) {
					hit.remove();
					System.out.println("Armor stand " + words[2] + " breaks");
				}
			}
			break;
		case "status":
			Player status = player(words[1]);
			System.out.println(status.getName() + ": level " + status.getLevel() + ", " + (int) (status.getExp() * status.getExpToLevel())
					+ " exp towards the next level, inventory " + status.getInventory() + ", in hand " + status.getItemInHand().getType());
			break;
		case "stand":
			CraftArmorStand stand = stands.get(Integer.parseInt(words[1]) - 1);
			System.out.println("Armor stand " + words[1] + ": " + (stand.isDead() ? "gone" : stand));
			break;
		default:
			System.out.println("Unknown console command: " + words[0]);
		}
		return true;
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	private CraftArmorStand stand(String number) {
		CraftArmorStand stand = stands.get(Integer.parseInt(number) - 1);
		if (stand.isDead()) {
			throw new IllegalArgumentException("Armor stand " + number + " is gone");
		}
		return stand;
	}

	/** Runs the command of that name in a plugin.yml, ignoring case; shows its usage when the plugin answers false. */
	private void command(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : plugins) {
			for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
				if (entry.getKey().equalsIgnoreCase(words[0])) {
					if (!plugin.onCommand(sender, new Command(entry.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
						Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
						sender.sendMessage((usage == null ? "/<command>" : usage.toString()).replace("<command>", words[0]));
					}
					return;
				}
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
	}
}
