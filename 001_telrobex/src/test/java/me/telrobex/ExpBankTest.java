/*
 * Checks the exp bank plugin end to end by writing console lines to a Server and asserting on what
 * it prints to standard output. Before each test the database file is removed, standard output is
 * captured into a buffer, the first run call loads the plugin, and alice is made an operator. Each
 * run call clears the buffer first, so it returns only the output of its own lines. A line "name:
 * text" acts for that player: text starting with a slash is a command, and anything else is chat,
 * which answers the open deposit, withdrawal or clear prompt. Setting server to null makes the
 * next run load the plugin again over the files already on disk.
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

/** Feeds console lines to EasyXpBank as the stand-in server loads it. */
class ExpBankTest {
	/**
	 * Collects everything printed while the capturing stream is installed; run resets it before
	 * each batch of lines.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real standard output, kept so restore can put it back and later tests or tools are not
	 * left writing into this buffer.
	 */
	private final PrintStream console = System.out;
	private Server server;
	private String started;

	@BeforeEach
	void start() throws Exception {
		// The file goes before its folder because File.delete removes only an empty directory, so
		// this order lets both go and each test starts with no bank.
		new File("plugins/EasyXpBank/ExpBank.db").delete();
		new File("plugins/EasyXpBank").delete();
		// The plugins folder must exist; mkdir simply returns false when it is already there.
		new File("plugins").mkdir();
		System.setOut(new PrintStream(out, true));
		// Kept so startMakesTheDatabaseOnce can look at what loading printed, since later run
		// calls reset the buffer.
		started = run();
		// Only an operator passes the plugin's checks for /expon, /expoff and /expclear, as bob's
		// refusals in the tests show.
		server.handle("op alice");
	}

	@AfterEach
	void restore() {
		System.setOut(console);
	}

	private String run(String... lines) throws Exception {
		out.reset();
		if (server == null) {
			server = new Server();
			// The test's own class loader is passed, so load reads the plugin.yml and main class
			// from the test classpath.
			server.load(getClass().getClassLoader());
		}
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	/** What the player sees of the bank before leaving the withdrawal. */
	private String banked(String name) throws Exception {
		return run(name + ": /expwithdraw", name + ": exit");
	}

	private String deposit20(String name) throws Exception {
		// "xp 5L" adds five levels, which the plugin counts as 7 + 9 + 11 + 13 + 15 = 55 exp, and
		// depositing 20 into the bank leaves 35.
		return run("xp 5L " + name, name + ": /expdeposit", name + ": bank", name + ": 20");
	}

	@Test
	void startMakesTheDatabaseOnce() throws Exception {
		assertTrue(started.contains("Database created successfully\nTables created successfully"));
		assertTrue(new File("plugins/EasyXpBank/ExpBank.db").exists());
		// With the database file still on disk, a second load must open it rather than print the
		// creation message again.
		server = null;
		assertFalse(run().contains("Database created"));
	}

	@Test
	void aBottleGivesTenExp() throws Exception {
		// Ten exp from level 0 passes the 7 needed for level 1 and leaves 3 towards level 2,
		// whatever roll Server made for the bottle.
		assertTrue(run("bottle alice", "status alice").contains("alice: level 1, 3 exp towards the next level"));
	}

	@Test
	void anOpTurnsTheBankOnAndOff() throws Exception {
		String off = run("alice: /expoff", "alice: /expdeposit", "alice: /expwithdraw", "bob: /expon", "/expdeposit");
		assertTrue(off.contains("CC-ExpBank has been turned OFF!"));
		// The line after the refusal is the usage text, which Server sends when onCommand returns
		// false.
		assertTrue(off.contains("[alice] Deposits can not be made at this time!\n[alice] /expdeposit\n"));
		assertTrue(off.contains("[alice] Deposits can not be made at this time!\n[alice] /expwithdraw\n"));
		assertTrue(off.contains("[bob] You do not have permission to use this command!"));
		// Console output has its colour codes stripped and no "[name]" prefix, so the refusal
		// follows the echoed command line directly.
		assertTrue(off.contains("> /expdeposit\nDeposits can not be made at this time!"));
		String on = run("alice: /expon", "alice: /expdeposit");
		assertTrue(on.contains("CC-ExpBank has been turned ON!"));
		assertTrue(on.contains("How would you like to save your experience"));
	}

	@Test
	void depositsIntoTheBankAddUp() throws Exception {
		String first = deposit20("alice");
		assertTrue(first.contains("You have 5 levels for a total of 55 exp points!"));
		assertTrue(first.contains("You have deposited 20 exp into the bank!\n[alice] You now have 35 exp!"));
		// A second deposit of 10 brings the bank to 30 for the check that follows.
		run("alice: /expdeposit", "alice: bank", "alice: 10");
		assertTrue(banked("alice").contains("You have 30 exp banked"));
		// "all" moves 27 more into the bank, so the final check expects 30 + 27 = 57.
		String all = run("alice: /expdeposit", "alice: bank", "alice: all", "status alice");
		assertTrue(all.contains("You have deposited 27 exp into the bank!\n[alice] You now have 0 exp!"));
		assertTrue(all.contains("alice: level 0, 1 exp towards"));
		String refused = run("alice: /expdeposit", "alice: bank", "alice: 5x", "alice: /expdeposit", "alice: bank", "alice: xl",
				"alice: /expdeposit", "alice: bank", "alice: 99");
		// Two "formatted string" refusals, for "5x" and "xl", split the output into 3 pieces; "99"
		// is refused for lack of exp instead.
		assertEquals(3, refused.split("You need to enter a correctly formatted string!").length);
		assertTrue(refused.contains("You do not have enough exp to make this deposit"));
		// None of the three refused deposits changes the bank, which is still 57.
		assertTrue(banked("alice").contains("You have 57 exp banked"));
	}

	@Test
	void depositsIntoBottlesKeepTheRest() throws Exception {
		String bottled = run("xp 5L alice", "alice: /expdeposit", "alice: bottles", "alice: 25", "status alice");
		// 25 exp asked for gives 2 bottles at 10 exp each, so only 20 of the 55 is taken and 35 is
		// left.
		assertTrue(bottled.contains("You have been given 2 bottle o/' enchanting!\n[alice] You now have 35 exp!"));
		assertTrue(bottled.contains("inventory {EXP_BOTTLE=2}"));
		// Bottling leaves the bank untouched.
		assertTrue(banked("alice").contains("You have 0 exp banked"));
	}

	@Test
	void withdrawalsTakeThePlayerToALevel() throws Exception {
		run("xp 5L alice", "alice: /expdeposit", "alice: bank", "alice: all");
		// All 55 banked exp is exactly what takes a player from level 0 to level 5.
		String shown = run("alice: /expwithdraw");
		assertTrue(shown.contains("You have 55 exp banked\n[alice] This will take you from your current level to level 5!"));
		String taken = run("alice: 4", "status alice");
		assertTrue(taken.contains("You now have 16 exp points left in the bank!"));
		assertTrue(taken.contains("alice: level 4, 1 exp towards"));
		// A target at or below the current level and one beyond what the bank covers are both
		// refused, and the bank stays at 16 afterwards.
		assertTrue(run("alice: /expwithdraw", "alice: 3").contains("You already have more exp points than level 3!"));
		assertTrue(run("alice: /expwithdraw", "alice: 6").contains("You do not have enough exp points to take you to level 6!"));
		assertTrue(banked("alice").contains("You have 16 exp banked"));
	}

	@Test
	void clearAllEmptiesTheBankForAnOpOnly() throws Exception {
		deposit20("bob");
		// Both a missing argument and an unknown one get the usage line.
		assertTrue(run("alice: /expclear").contains("[alice] /expclear <all|player|purge>"));
		assertTrue(run("alice: /expclear foo").contains("[alice] /expclear <all|player|purge>"));
		assertTrue(run("bob: /expclear all").contains("You do not have permission to use this command!"));
		// Answering no leaves bob's 20 in place, as the next check confirms before yes empties the
		// bank.
		assertTrue(run("alice: /expclear all", "alice: no").contains("You have choosen not to delete any records"));
		assertTrue(banked("bob").contains("You have 20 exp banked"));
		assertTrue(run("alice: /expclear all", "alice: yes").contains("All records have been deleted from the database!"));
		assertTrue(banked("bob").contains("You have 0 exp banked"));
	}

	@Test
	void clearPlayerRemovesAWhitelistedPlayersRow() throws Exception {
		deposit20("bob");
		deposit20("carol");
		// Bob has a row but is not yet whitelisted, and dave is whitelisted but never deposited,
		// so both requests are refused.
		assertTrue(run("alice: /expclear player", "alice: bob").contains("This Player is not on the whitelist!"));
		assertTrue(run("whitelist add dave", "alice: /expclear player", "alice: dave").contains("This player is not in the database!"));
		// The name is matched regardless of case, so "BOB" removes bob's row and leaves carol's.
		assertTrue(run("whitelist add bob", "alice: /expclear player", "alice: BOB").contains("ExpBank transaction is complete!"));
		assertTrue(banked("bob").contains("You have 0 exp banked"));
		assertTrue(banked("carol").contains("You have 20 exp banked"));
	}

	@Test
	void purgeRemovesThePlayersOffTheWhitelist() throws Exception {
		deposit20("bob");
		deposit20("carol");
		deposit20("dave");
		// Only carol is whitelisted, so bob and dave are the 2 rows removed; alice never deposited
		// and has no row.
		String purged = run("whitelist add carol", "alice: /expclear purge", "alice: yes");
		assertTrue(purged.contains("no longer on the whitelist!\n[alice] [ExpDeposit] Do you want to continue yes/no?"));
		assertTrue(purged.contains("2 players were removed from exp bank database!"));
		assertTrue(banked("bob").contains("You have 0 exp banked"));
		assertTrue(banked("dave").contains("You have 0 exp banked"));
		assertTrue(banked("carol").contains("You have 20 exp banked"));
	}

	@Test
	void exitAbortsAConversation() throws Exception {
		String aborted = run("alice: /expdeposit", "alice: exit", "alice: /expwithdraw", "alice: exit", "alice: bank");
		// After the second exit no conversation is open, so "bank" gets no reply and the output
		// ends with its echo.
		assertTrue(aborted.endsWith("> alice: exit\n[alice] ExpBank transaction has been aborted!\n> alice: bank\n"));
	}

	@Test
	void aBankThatCannotBeOpenedFailsOnlyTheCommand() throws Exception {
		// Removing the database under a plugin that has already loaded makes the next command that
		// needs it throw IllegalStateException out of handle.
		new File("plugins/EasyXpBank/ExpBank.db").delete();
		new File("plugins/EasyXpBank").delete();
		assertThrows(IllegalStateException.class, () -> server.handle("alice: /expwithdraw"));
	}
}
