/*
 * Checks getting into and out of a lobby. A player joins by command or by a sign and gets the
 * lobby items, a hologram and a sidebar. Joins are refused while a game is not ready, is full, is
 * running or is resetting, or while the player is already in an arena. A lobby countdown stops
 * when a player leaves, and a player leaves by every way there is, including quitting in the
 * freeze and in the running round. All tests start from the two-player game A that
 * ConsoleTest.arena sets up.
 */
package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JoinTest extends ConsoleTest {

	@Test
	public void joinByCommandAndSignWithLobbyItemsHologramAndScoreboard() throws Exception {
		start();
		run(arena("A"));
		// The sign's four lines are separated by |. Alice first stands at 3 64 3, where leaving
		// will bring her back.
		String out = run("Op /sg setholo A", "Op sign 5 64 5 [SG]|A||", "connect Alice", "Alice tp 3 64 3", "Alice rightclick 5 64 5", "Alice inv", "entities",
				"block 5 64 5", "Op /sg join A", "Op inv");
		has(out, "[Alice] teleported to 0 64 10", "[Alice] [SurvivalGames] Alice joined the game.",
				"[Alice] inventory \"Inventory\" (36 slots)\n  0: NETHER_STAR x1 \"Achievements\"\n  1: BOOK x1 \"Settings\"\n  8: SLIME_BALL x1 \"Exit\"\n",
				"[Alice] sidebar \"SurvivalGames\"\n  6 Players\n  5 1\n  4 Kills\n  3 0\n  2 Map\n  1 A\n",
				"ARMOR_STAND at 0 64 0 \"Statistics\"", "ARMOR_STAND at 0 63.25 0 \"Kills: 0\"", "[world] block 5 64 5: WALL_SIGN | - SG2 - | [Lobby] | A | 1/2",
				"[Alice] [SurvivalGames] Op joined the game.", "  2: DIAMOND x1 \"Start game\"", "  5 2\n");
		// entities in the lobby take no harm from players
		hasNot(run("Alice hit " + out.replaceAll("(?s).*#(\\d+) ARMOR_STAND at 0 64 0.*", "$1") + " 30"), "died");
		// leaving the lobby takes the hologram, the items and the sidebar away and sends the player back
		out = run("Alice /sg leave", "Op /sg leave", "Alice inv", "entities");
		// Alice's inventory listing must be followed directly by her state line, so no items are
		// left, and she is back in SURVIVAL at 3 64 3.
		has(out, "[Alice] teleported to 3 64 3", "[Op] [SurvivalGames] Alice left the game", "[world] no entities",
				"[Alice] inventory \"Inventory\" (36 slots)\n[Alice] held 0, health 20, food 20, SURVIVAL, flight false, flying false, at 3 64 3\n");
		hasNot(out, "sidebar");
	}

	@Test
	public void refusals() throws Exception {
		start();
		run(arena("A"));
		// B is created but never set up. The steps bring each refusal in turn: not ready, already
		// in an arena (A again, then B), full at two players, running one second after the start,
		// resetting after Alice kills Bob, and a join that works after the 11-second reset.
		String out = run("Op /sg create B", "connect Alice", "connect Bob", "connect Carl", "Carl /sg join B", "Alice /sg join A", "Alice /sg join A",
				"Alice /sg join B", "Bob /sg join A", "Carl /sg join A", "Op /sg start A", "wait 1", "Carl /sg join A", "wait 50", "Alice hit Bob 30",
				"Carl /sg join A", "wait 11", "Carl /sg join A");
		has(out, "[Carl] [SurvivalGames] The game is not ready to play.", "[Alice] [SurvivalGames] You are already in an arena.",
				"[Carl] [SurvivalGames] The game is full.", "[Carl] [SurvivalGames] The game is running.", "[Carl] [SurvivalGames] The game is resetting.",
				"[Carl] [SurvivalGames] Carl joined the game.");
		// Both of Alice's second tries, into A and into B, give the same refusal.
		assertEquals(2, out.split("You are already in an arena", -1).length - 1);
	}

	@Test
	public void countdownStopsBelowStartPlayers() throws Exception {
		start();
		run(arena("A"));
		// Two of two players start the 60-second countdown.
		String out = run("connect Alice", "connect Bob", "Alice /sg join A", "Bob /sg join A", "wait 2");
		has(out, "[Alice] [SurvivalGames] The round starts in 60 seconds.");
		// Bob's leaving stops the countdown, so 70 seconds pass with no start.
		out = run("Bob /sg leave", "wait 70");
		hasNot(out, "The round starts", "teleported into the arena");
		out = run("Bob /sg join A", "wait 61");
		has(out, "[Bob] [SurvivalGames] The round starts in 60 seconds.", "[Bob] teleported to 12 64 0");
	}

	@Test
	public void leavingByEveryWayAndQuits() throws Exception {
		start();
		run(arena("A"));
		// Alice leaves four ways: /leave, /hub, the slime ball in slot 8 and a quit.
		String out = run("connect Alice", "connect Bob", "Bob /sg join A", "Alice /sg join A", "Alice /leave", "Alice /sg join A", "Alice /hub",
				"Alice /sg join A", "Alice hold 8", "Alice rightclick", "Alice /sg join A", "quit Alice");
		assertEquals(4, out.split("\\[Bob\\] \\[SurvivalGames\\] Alice left the game", -1).length - 1);
		// a quit while frozen is no death; a quit in the running round is one, and the other wins
		out = run("connect Alice", "Alice /sg join A", "Op /sg start A", "wait 5", "quit Alice");
		// Five seconds after the start Alice is still frozen, so her quit is only a leave, yet Bob
		// is left alone and wins.
		has(out, "[Bob] [SurvivalGames] Alice left the game", "[Bob] [SurvivalGames] You won SurvivalGames");
		hasNot(out, "Alice died");
		// The first wait lets the reset finish; eleven seconds after the next start the round is
		// running, so Bob's quit counts as a death in his stats.
		out = run("wait 11", "connect Alice", "Alice /sg join A", "Bob /sg join A", "Op /sg start A", "wait 11", "quit Bob", "Alice /sg stats",
				"Op /sg stats Bob");
		has(out, "[Alice] [SurvivalGames] Bob died.", "[Alice] [SurvivalGames] You won SurvivalGames", "[Op] ├ Deaths: 1");
	}
}
