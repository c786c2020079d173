/*
 * Plays whole rounds of game A for two players. The lobby and freeze time block chests, breaking,
 * hunger and drops, and the running round allows them within its rules. Loot is filled once per
 * chest, and trapped chests leave out the lower items. A kill ends the round with a winner, and a
 * round without one ends after the deathmatch. After the reset the blocks and entities are back as
 * before and the stats are kept.
 */
package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoundTest extends ConsoleTest {

	@Test
	public void wholeRoundOfTwoThenResetAndStats() throws Exception {
		start();
		run(arena("A"));
		// A chest, tall grass and stone at 20 to 22 64 0 test opening, the breaking rules and the
		// later reset.
		run("setblock 20 64 0 CHEST", "setblock 21 64 0 LONG_GRASS", "setblock 22 64 0 STONE", "connect Alice", "connect Bob");
		// in the lobby and while frozen: no chest, no breaking, no hunger, no drop
		String out = run("Alice /sg join A", "Bob /sg join A", "Alice hunger", "Alice drop", "Alice hold 5", "Alice rightclick 20 64 0", "Alice inv",
				"wait 61", "Alice tp 15 64 0", "Alice hunger", "Alice rightclick 20 64 0", "Alice break 21 64 0", "block 21 64 0");
		// Bob starts at 12 64 0 because he joined second, and Alice is checked at 10 64 0 because
		// she is frozen there despite her tp.
		has(out, "  0: NETHER_STAR", "food 20", "[Alice] [SurvivalGames] The round starts in 60 seconds.", "[Bob] [SurvivalGames] The round starts in 1 second.",
				"[Alice] [SurvivalGames] All players will be teleported into the arena.", "[Alice] teleported to 10 64 0",
				"[Bob] teleported to 12 64 0", "[Alice] at 10 64 0", "[world] block 21 64 0: LONG_GRASS");
		hasNot(out, "inventory \"Chest\"", "DROPPED_ITEM");
		// Ten seconds later the round begins: Alice's hit during protection leaves Bob at full
		// health, grass breaks but stone does not, the stone placed at 11 66 0 stays air, TNT
		// primes, and hunger now lowers food to 19.
		out = run("wait 10", "Alice tp 11 64 0", "Alice hit Bob 5", "Bob inv", "Alice rightclick 20 64 0", "Alice close", "Alice rightclick 20 64 0",
				"Alice break 21 64 0", "Alice break 22 64 0", "Alice place 11 65 0 WEB", "Alice place 11 66 0 STONE", "Alice place 11 67 0 TNT",
				"Alice give STICK", "Alice hold 0", "Alice drop", "Alice hunger", "Alice inv", "block 21 64 0", "block 22 64 0", "block 11 66 0");
		has(out, "[Alice] [SurvivalGames] The games begin! Gather chests and survive.", "[Alice] at 11 64 0", "health 20, food 20, SURVIVAL, flight false, flying false, at 12",
				"[world] spawned #", " PRIMED_TNT at 11 67 0", "DROPPED_ITEM at 11 64 0: STICK x1", "food 19",
				"[world] block 21 64 0: AIR", "[world] block 22 64 0: STONE", "[world] block 11 66 0: AIR");
		// the chest is filled once and then opens as it is
		String chest = out.substring(out.indexOf("[Alice] inventory \"Chest\""), out.indexOf("[world] spawned"));
		// The chest opens twice; first is the listing up to the second opening.
		String first = chest.substring(0, chest.lastIndexOf("[Alice] inventory"));
		// The first listing has at least one item line.
		assertTrue(first.contains("\n  "));
		// The second opening must repeat the first listing exactly, so the chest is not refilled.
		assertEquals(chest, first + first);
		// After protection ends, 15 damage leaves Bob at 5 and the next 10 kills him.
		out = run("wait 30", "Alice hit Bob 15", "Bob inv", "Alice hit Bob 10");
		has(out, "[Bob] [SurvivalGames] The protection time is over!", "[Bob] held 0, health 5", "[Bob] [SurvivalGames] Bob was killed by Alice.",
				"[Alice] [SurvivalGames] 1 players remaining", "[Alice] [SurvivalGames] You won SurvivalGames",
				"[Bob] [SurvivalGames] Alice won the SurvivalGames");
		out = run("wait 11");
		has(out, "[Bob] [SurvivalGames] The game restarts in 10 seconds", "[Alice] [SurvivalGames] The game restarts in 1 second",
				"[Alice] teleported to 0 64 0", "[Bob] teleported to 0 64 0");
		// After the reset the chest and the grass are back, the web is gone and no entities
		// remain.
		assertEquals("[world] block 20 64 0: CHEST\n[world] block 21 64 0: LONG_GRASS\n[world] block 11 65 0: AIR\n[world] no entities\n",
				run("block 20 64 0", "block 21 64 0", "block 11 65 0", "entities"));
		// Bob has no permission to see another player's stats, and Carl never played.
		out = run("Alice /sg stats", "Bob /sg stats Alice", "Op /sg stats Bob", "Op /sg stats Carl", "Bob /sg join A", "Bob /stats");
		has(out, "[Alice] ├ Kills: 1", "[Alice] ├ Played Games: 1", "[Alice] └ Won Games: 1", "[Bob] [SurvivalGames] You don't have permissions",
				"[Op] ├ Deaths: 1", "[Op] [SurvivalGames] Could not find player Carl.", "[Bob] ├ Deaths: 1");
	}

	@Test
	public void trappedChestsDrawFromTheHigherLevels() throws Exception {
		start();
		run(arena("A"));
		// Eleven seconds after Op's start the round is running, so the trapped chest opens.
		String out = run("setblock 25 64 0 TRAPPED_CHEST", "connect Alice", "connect Bob", "Alice /sg join A", "Bob /sg join A", "Op /sg start A", "wait 11",
				"Alice rightclick 25 64 0");
		has(out, "[Alice] inventory \"Chest\"");
		out = out.substring(out.indexOf("[Alice] inventory \"Chest\""));
		// Only the part after Alice's chest title is checked, and none of these lower items may be
		// in it.
		hasNot(out, ": APPLE", ": BREAD", ": RAW_", ": PORK", ": WHEAT", ": STICK", ": FEATHER", ": FLINT ", ": ARROW x5", ": WOOD_", ": STONE_AXE",
				": LEATHER_", ": GOLD_INGOT");
	}

	@Test
	public void deathmatchThenTheRoundEndsWithoutWinner() throws Exception {
		start();
		run(arena("A"));
		// 611 seconds after the start reach the deathmatch.
		String out = run("connect Alice", "connect Bob", "Alice /sg join A", "Bob /sg join A", "Op /sg start A", "wait 611");
		has(out, "[Alice] [SurvivalGames] The protection time ends in 30 seconds.", "[Alice] [SurvivalGames] The deathmatch starts in 10 minutes.",
				"[Alice] [SurvivalGames] The deathmatch starts in 9 minutes.", "[Alice] [SurvivalGames] The deathmatch starts in 1 minute.",
				"[Alice] [SurvivalGames] The deathmatch starts in 30 seconds.", "[Alice] [SurvivalGames] The deathmatch starts in 1 seconds.",
				"[Alice] [SurvivalGames] The round ends in 3 minute");
		// Only output after the last deathmatch announcement is searched, so these teleports to 0
		// 64 10 are the deathmatch ones.
		has(out.substring(out.indexOf("The deathmatch starts\n")), "[Alice] teleported to 0 64 10", "[Bob] teleported to 0 64 10");
		out = run("wait 180");
		has(out, "[Alice] [SurvivalGames] The round ends in 1 minute", "[Alice] [SurvivalGames] The rounds ends in 1 seconds",
				"[Alice] [SurvivalGames] The game restarts in 10 seconds");
		// No one was killed, so the round ends with no winner.
		hasNot(out, "won");
	}
}
