/*
 * Uses the same console-driven harness as the exp bank tests, here for the armor stand plugin and
 * its own database file. Every test starts with one spawned stand; stands are numbered from 1 in
 * spawn order. A "click" line fires an interact event and prints "The click was cancelled" when
 * the plugin cancels it. A "hit" line fires a damage event, and the stand breaks unless the plugin
 * cancels it. The "stand" and "status" lines print a stand's state and a player's inventory, which
 * the assertions read.
 */
package me.telrobex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Feeds console lines to CC-ArmorStands as the stand-in server loads it. */
class ArmorStandsTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private Server server;
	private String started;

	@BeforeEach
	void start() throws Exception {
		// The file goes before its folder because File.delete removes only an empty directory.
		new File("plugins/CC-ArmorStands/ArmorStand.db").delete();
		new File("plugins/CC-ArmorStands").delete();
		new File("plugins").mkdir();
		System.setOut(new PrintStream(out, true));
		started = run();
		// Gives every test stand number 1 to act on.
		server.handle("spawn");
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	private String run(String... lines) throws Exception {
		out.reset();
		if (server == null) {
			server = new Server();
			server.load(getClass().getClassLoader());
		}
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	@Test
	void startMakesTheDatabaseOnce() throws Exception {
		assertTrue(started.contains("CC-ArmorStands: Database created successfully\nCC-ArmorStands: Tables created successfully"));
		assertTrue(new File("plugins/CC-ArmorStands/ArmorStand.db").exists());
		server = null;
		assertFalse(run().contains("Database created"));
	}

	@Test
	void anAxeLocksAStandToItsOwner() throws Exception {
		// An exact match proves a locking click prints nothing but the message and the
		// cancellation.
		assertEquals("> give alice WOOD_AXE\n> click alice 1\n[alice] This armorstand is now locked!\nThe click was cancelled\n",
				run("give alice WOOD_AXE", "click alice 1"));
		assertTrue(run("give bob WOOD_AXE", "click bob 1").contains("[bob] You do not own this armorstand!"));
		// Even with an empty hand, a non-owner's click on a locked stand is refused and cancelled.
		assertTrue(run("click carol 1").endsWith("[carol] You do not own this armorstand!\nThe click was cancelled\n"));
		assertTrue(run("click alice 1").contains("[alice] This armorstand is no longer locked!"));
		// Once unlocked, carol's click prints nothing and is not cancelled.
		assertTrue(run("click carol 1").endsWith("> click carol 1\n"));
	}

	@Test
	void aPickaxePosesTheStand() throws Exception {
		// Posing with a pickaxe needs an operator; bob, who is not one, is refused at the end of
		// this test.
		run("op alice", "give alice WOOD_PICKAXE");
		// "dance" is not an option, so the pose prompt is asked again and the output ends with it.
		assertTrue(run("click alice 1", "alice: dance").endsWith("[alice] [ArmorStand] What would you like to pose?\n"));
		for (String toggle : new String[] {"gravity", "vis", "base", "arms", "size"}) {
			// Each toggle ends the pose, so a new click is needed to pick the next option.
			run("alice: " + toggle, "click alice 1");
		}
		// Whole numbers set the head and right arm angles, and 30.5 is taken as a decimal for the
		// pitch, all read back by the next assertion.
		run("alice: name", "alice: Ann", "click alice 1", "alice: hf", "alice: 90", "click alice 1", "alice: rau", "alice: 45",
				"click alice 1", "alice: rf", "alice: 30.5");
		assertTrue(run("stand 1").contains("gravity=false visible=false base=false arms=true small=true name=Ann head=90/0/0"
				+ " leftArm=0/0/0 rightArm=0/0/45 leftLeg=0/0/0 rightLeg=0/0/0 helmet=AIR pitch=30.5"));
		// Angles are limited to 0 to 180, so 181 is refused.
		assertTrue(run("click alice 1", "alice: hf", "alice: 181").contains("You must enter a number between 0 and 180!"));
		// Once the stand is invulnerable, Server reports the hit and fires no damage event.
		assertTrue(run("click alice 1", "alice: vulnerable", "hit alice 1").contains("now invulnerable!\n[alice] This pose is complete!\n"
				+ "> hit alice 1\nArmor stand 1 is invulnerable"));
		assertTrue(run("click alice 1", "alice: exit").contains("This pose has been aborted!"));
		assertTrue(run("give bob WOOD_PICKAXE", "click bob 1", "bob: arms").contains("[bob] You do not have prmission to do this!"));
		assertTrue(run("give alice WOOD_AXE", "click alice 1", "click bob 1").endsWith("[bob] You do not own this armorstand!\nThe click was cancelled\n"));
	}

	@Test
	void aHitBreaksAStandThatIsNotSomeoneElses() throws Exception {
		// Stand 1 is clicked with an empty hand, stand 2 gets a helmet, and stand 3 is locked by
		// alice with an axe.
		run("click alice 1", "spawn", "click alice 2", "armor 2 WOOD_AXE", "spawn", "give alice WOOD_AXE", "click alice 3");
		// Breaking an unlocked stand with no armor gives the hitter an ARMOR_STAND item.
		assertTrue(run("hit bob 1", "stand 1", "status bob").contains("Armor stand 1: gone\n> status bob\nbob: level 0, 0 exp towards the next level, inventory {ARMOR_STAND=1}"));
		assertTrue(run("hit bob 2").contains("You must remove all armor before this armorstand can be destoyed!"));
		// A locked stand survives a non-owner's hit, while its owner can break it.
		assertTrue(run("hit bob 3", "stand 3").contains("[bob] You do not own this Armorstand!\n> stand 3\nArmor stand 3: invulnerable=false"));
		assertTrue(run("hit alice 3", "stand 3").contains("Armor stand 3: gone"));
	}

	@Test
	void aDatabaseThatCannotBeOpenedFailsOnlyTheClick() throws Exception {
		// Removing the database under a plugin that has already loaded makes the next click throw
		// IllegalStateException out of handle.
		new File("plugins/CC-ArmorStands/ArmorStand.db").delete();
		new File("plugins/CC-ArmorStands").delete();
		assertThrows(IllegalStateException.class, () -> server.handle("click alice 1"));
	}
}
