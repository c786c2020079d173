/*
 * Plays team and lucky rounds through console commands. game builds an arena, sets its type and
 * joins four players, and each test then starts the round and checks teaming, kills and what
 * broken sponges yield.
 */
package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TeamLuckyTest extends ConsoleTest {

	/**
	 * Slot 6 cycles Normal, Quick, Team, Lucky, so 2 clicks make a team game and 3 a lucky one;
	 * more runs after the type is set and before anyone joins.
	 */
	private String game(String name, int clicks, String... more) {
		run(arena(name));
		run("Op /sg setup " + name);
		for (int i = 0; i < clicks; i++)
			run("Op click 6");
		run("Op close");
		run(more);
		return run("connect A", "connect B", "connect C", "connect D", "A /sg join " + name, "B /sg join " + name,
				"C /sg join " + name, "D /sg join " + name);
	}

	@Test
	public void teamGame() throws Exception {
		start();
		// max players 4, type TEAM, two more spawns
		game("T", 2, "Op /sg setup T", "Op click 0", "Op click 2", "Op close", "Op tp 14 64 0", "Op /sg addspawn T", "Op tp 16 64 0",
				"Op /sg addspawn T");
		String out = run("A hold 2", "A rightclick", "A click 0", "B hold 2", "B rightclick");
		has(out, "[A] inventory \"Team\"", "0: SKULL_ITEM:3 x1 \"B\" | Click to invite", "[A] [SurvivalGames] You invited B",
				"[B] [SurvivalGames] A want to team with you", "0: SKULL_ITEM:3 x1 \"A\" | Click to accept");
		// After A's right click ends the team, A's next click and B's answer pair them again, so
		// C's invitation to A is refused and only C and D are left to pair at the start.
		out = run("B click 0", "B click 0", "A click 0 right", "A click 0", "B click 0", "C hold 2", "C rightclick", "C click 0");
		has(out, "[A] [SurvivalGames] You are teaming with B", "[B] [SurvivalGames] You are teaming with A",
				"[B] [SurvivalGames] You already have a teammate", "[A] [SurvivalGames] You are no longer teaming with B",
				"[B] [SurvivalGames] You are no longer teaming with A", "Rightclick A to remove him as teammate",
				"[C] [SurvivalGames] The player A has already a teammate");
		out = run("Op /sg start T", "wait 42", "C hit D 30", "A tp 11 64 0", "A give COMPASS", "A hold 0", "A rightclick", "A inv");
		// C and D are paired at the start; a teammate's blow does no harm; the compass skips teammate B at 12 64 0
		has(out, "[C] [SurvivalGames] You are teaming with D", "[D] [SurvivalGames] You are teaming with C", "compass to 14 64 0");
		hasNot(out, "D died", "You are teaming with A");
		// a blow and an arrow of the other team kill
		out = run("A hit C 30", "A shoot D 30", "tick 5");
		has(out, "[C] [SurvivalGames] C was killed by A.", "[D] [SurvivalGames] D was killed by A.", "[A] [SurvivalGames] You won", "[B] [SurvivalGames] You won", "[C] [SurvivalGames] A, B won the SurvivalGames");
	}

	@Test
	public void luckyGame() throws Exception {
		start();
		game("L", 3);
		// no event in the lobby
		has(run("setblock 20 64 0 SPONGE", "A leftclick 20 64 0", "block 20 64 0"), "block 20 64 0: SPONGE");
		run("Op /sg start L", "wait 1");
		int jackpots = 0, items = 0, tnts = 0, z = 0;
		// Breaks up to 300 sponges, one per z, until a jackpot, an item and a TNT have each been
		// seen; a jackpot spawns two entities, any other outcome one.
		for (; z < 300 && (jackpots == 0 || items == 0 || tnts == 0); z++) {
			String out = run("setblock 20 63 " + z + " STONE", "setblock 20 64 " + z + " SPONGE", "A leftclick 20 64 " + z, "block 20 64 " + z);
			has(out, "block 20 64 " + z + ": AIR");
			int spawned = out.split("spawned #", -1).length - 1;
			if (out.contains("DIAMOND x3")) {
				has(out, "GOLDEN_APPLE x1");
				if (jackpots++ == 0)
					has(out, "[A] ├ Lucky");
				assertEquals(2, spawned);
			} else {
				assertEquals(1, spawned);
				if (out.contains("PRIMED_TNT"))
					tnts++;
				else
					items++;
			}
		}
		assertTrue(jackpots > 0 && items > 0 && tnts > 0);
		String out = run("wait 5");
		// Each primed TNT must end in one explosion line that destroyed no blocks.
		assertEquals(tnts, out.split(", 0 blocks destroyed", -1).length - 1);
		// After the loop z is one past the last sponge; when the round ends the broken sponges are
		// back and no entity is left.
		out = run("quit B", "wait 11", "block 20 64 0", "block 20 64 " + (z - 1), "block 20 63 0", "entities");
		has(out, "block 20 64 0: SPONGE", "block 20 64 " + (z - 1) + ": SPONGE", "block 20 63 0: STONE", "no entities");
	}

	@Test
	public void luckyChestItemFromEmptiedLevelsIsNothing() throws Exception {
		start();
		// Level 2 is emptied by slots 9 to 24 and level 3 by slots 9 to 19, before anyone joins.
		List<String> l = new ArrayList<>(List.of("Op /sg setup L", "Op click 10", "Op click 4"));
		for (int i = 9; i < 25; i++)
			l.add("Op click " + i);
		l.add("Op click 6");
		for (int i = 9; i < 20; i++)
			l.add("Op click " + i);
		l.add("Op close");
		game("L", 3, l.toArray(new String[0]));
		String out = run("Op /sg start L", "wait 1");
		for (int z = 0; z < 30; z++)
			out += run("setblock 20 64 " + z + " SPONGE", "A leftclick 20 64 " + z, "block 20 64 " + z);
		// Every sponge breaks without an error, even when the draw falls on an emptied level.
		hasNot(out, "[error]", ": SPONGE");
	}
}
