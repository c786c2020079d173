/*
 * Checks a game once players are in it: starting by /sg start and /start with and without
 * permission, which commands a player may use inside a game and the short aliases, chat that stays
 * within the game and among spectators, the compass pointing at the nearest player, and a server
 * stop that sends players back and saves their stats. Each test builds game A with
 * ConsoleTest.arena and reads the lines the server prints.
 */
package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class InGameTest extends ConsoleTest {

	@Test
	public void startByCommandInBothFormsAndByStart() throws Exception {
		start();
		run(arena("A"));
		// The first two lines of arena, Op's connect and op, are skipped because Op is already
		// online and an operator; 18 is the array's full length.
		run(Arrays.copyOfRange(arena("B"), 2, 18));
		String out = run("connect Alice", "connect Bob", "Op /sg start A", "Op /sg start", "Op /sg start Z", "Alice /sg join A", "Alice /sg start",
				"Alice /start", "Alice /sg start A", "Op /sg start A", "Bob /sg join A", "Op /sg start A", "wait 1");
		has(out, "[Op] [SurvivalGames] You can't start the game", "[Op] [SurvivalGames] /sg start [game] Starts a game",
				"[Op] [SurvivalGames] This game does not excist", "[Op] [SurvivalGames] You started the game", "[Bob] teleported to 12 64 0");
		// Alice has no permission, so all three of her start forms are refused.
		assertEquals(3, out.split("\\[Alice\\] \\[SurvivalGames\\] You don't have permissions", -1).length - 1);
		// Op is refused twice: once with nobody in A and once with only Alice in it.
		assertEquals(2, out.split("You can't start the game", -1).length - 1);
		out = run("connect Carl", "Carl /sg join B", "Op /sg join B", "Op /start", "wait 1");
		has(out, "[Carl] teleported to 10 64 0", "[Op] teleported to 12 64 0");
	}

	@Test
	public void commandFilterAndAliases() throws Exception {
		start();
		run(arena("A"));
		// Alice connects with locale en_US and ping 42, the value /ping reports later.
		String out = run("connect Alice en_US 42", "Alice /foo", "Alice /sg help", "Alice /sg join A", "Op /sg join A", "Alice /foo", "Alice /msg Op hi", "Op /foo");
		// /sg help gives 17 lines that begin with ├ or └.
		assertEquals(17, out.split("\\[Alice\\] [├└] /sg ", -1).length - 1);
		assertEquals(1, out.split("\\[Alice\\] Unknown command: /foo", -1).length - 1);
		has(out, "[Alice] Unknown command: /msg", "[Op] Unknown command: /foo");
		out = run("Alice /ping", "Alice /fix", "Alice /stats", "Alice /settings", "Alice /achievements", "Alice /leave", "Alice /sg join A",
				"Alice /hub", "Alice /ping");
		has(out, "[Alice] [SurvivalGames] Your ping is 42.", "[Alice] [SurvivalGames] You fixed all invisible players.",
				"[Alice] [SurvivalGames] Statistics", "[Alice] inventory \"Settings\"", "[Alice] inventory \"Achievements\"", "[Alice] teleported to 0 64 0",
				"[Alice] Unknown command: /ping");
		// Alice leaves the game once by /leave and once by /hub.
		assertEquals(2, out.split("\\[Op\\] \\[SurvivalGames\\] Alice left the game", -1).length - 1);
	}

	@Test
	public void chatStaysInTheGameAndTheCompassFindsTheNearest() throws Exception {
		start();
		run(arena("A"));
		// Slot 1 sets three max players, and a third spawn is added at 14 64 0.
		run("Op /sg setup A", "Op click 0", "Op click 1", "Op close", "Op tp 14 64 0", "Op /sg addspawn A", "Op tp 0 64 0");
		String out = run("connect Alice", "connect Bob", "connect Carl", "connect Dave", "Alice /sg join A", "Bob /sg join A", "Carl /sg join A",
				"Alice chat hi", "Dave chat yo");
		has(out, "[Alice] <Alice> hi", "[Carl] <Alice> hi", "[Dave] <Dave> yo", "[Op] <Dave> yo");
		hasNot(out, "[Dave] <Alice>", "[Op] <Alice>", "[Alice] <Dave>");
		// From 10 64 0 the nearest player is Bob at 12; after moving to 15 it is Carl at 14.
		out = run("wait 72", "Alice give COMPASS", "Alice rightclick", "Alice inv", "Alice tp 15 64 0", "Alice rightclick", "Alice inv");
		has(out, "at 10 64 0, compass to 12 64 0", "at 15 64 0, compass to 14 64 0");
		out = run("wait 30", "Alice hit Carl 30", "Carl chat boo", "Bob chat hey");
		has(out, "[Carl] <Carl> boo", "[Alice] <Bob> hey", "[Bob] <Bob> hey");
		hasNot(out, "[Alice] <Carl>", "[Bob] <Carl>", "[Carl] <Bob>", "[Dave] <");
	}

	@Test
	public void shutdownSendsPlayersBackAndSavesStats() throws Exception {
		start();
		run(arena("A"));
		String out = run("connect Alice", "connect Bob", "Alice /sg join A", "Bob /sg join A", "Op /sg start A", "wait 11", "stop");
		has(out, "[Alice] teleported to 0 64 0", "[Bob] teleported to 0 64 0");
		hasNot(out, "left the game");
		String data = Files.readString(new File(folder, "plugins/SurvivalGames/data.yml").toPath());
		// Each of the two players has "games: 1" in data.yml, so the stop saved both.
		assertEquals(2, data.split("games: 1\n", -1).length - 1);
	}
}
