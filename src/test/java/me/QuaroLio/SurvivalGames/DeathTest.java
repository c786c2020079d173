/*
 * Plays whole rounds on a server started with PlayerPoints and checks what follows a death: the
 * spectator's hotbar, teleporter and achievement menus, donations paid for with points, and the
 * achievements given for kills, deaths, listener events and round endings. The static helpers
 * build the console lines: arena sets up game A for n players with donations on, round makes the
 * named players join A and waits out the countdown and protection time, and find pulls a number
 * such as an entity id or a menu slot out of earlier output for use in later lines. Each test
 * keeps one server across several run calls, so every step depends on the state the steps before
 * it left.
 */
package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Deaths, spectators, donations and achievements. */
public class DeathTest extends ConsoleTest {

	/** Op's lines for a ready game NAME of n players with donations on; spawn i at 10+2i 64 0, the lobby at 0 64 10. */
	static String[] arena(String name, int n) {
		// The second setup click picks the max players at slot n - 2, which matches ConsoleTest's
		// "click 0" for two players; for n = 3 it is "click 1". Reopening setup and clicking slot
		// 9 turns donations on, and the same click later in deathMakesASpectatorWhoCannotInterfere
		// turns them off again.
		List<String> l = new ArrayList<>(List.of("connect Op", "op Op", "Op /sg create " + name, "Op /sg setup " + name, "Op click 0",
				"Op click " + (n - 2), "Op close", "Op /sg setup " + name, "Op click 9", "Op close", "Op tp 0 64 10", "Op /sg setlobby " + name));
		// Spawn i goes to x = 10 + 2i, so with three players Alice, Bob and Carl start at 10, 12
		// and 14 64 0 in the order they joined.
		for (int i = 0; i < n; i++)
			l.addAll(List.of("Op tp " + (10 + 2 * i) + " 64 0", "Op /sg addspawn " + name));
		// All four deathmatch points are set where Op stands after the setlobby line, at 0 64 10.
		for (int i = 0; i < 4; i++)
			l.add("Op /sg setdeathmatch " + name);
		return l.toArray(new String[0]);
	}

	/** The online players join game A and wait until the protection time is over. */
	static String[] round(String... names) {
		List<String> l = new ArrayList<>();
		for (String n : names)
			l.add(n + " /sg join A");
		// The first wait covers the 60-second lobby countdown and the second covers the freeze and
		// protection time after it (10 and 30 seconds in RoundTest), so hits made right after
		// round() do damage.
		l.addAll(List.of("wait 60", "wait 45"));
		return l.toArray(new String[0]);
	}

	/**
	 * Fails the test with the whole output if the regex has no match; otherwise returns group 1 of
	 * the first match.
	 */
	static String find(String out, String regex) {
		Matcher m = Pattern.compile(regex).matcher(out);
		assertTrue("missing: " + regex + "\n" + out, m.find());
		return m.group(1);
	}

	@Test
	public void deathMakesASpectatorWhoCannotInterfere() throws Exception {
		start("PlayerPoints");
		run(arena("A", 3));
		run("connect Alice", "connect Bob", "connect Carl");
		run(round("Alice", "Bob", "Carl"));
		// Bob dies at his spawn 12 64 0, which is why his three apples are expected to drop there.
		String out = run("Bob give APPLE 3", "Alice hit Bob 20", "Bob inv", "Alice /sg stats", "Bob /sg stats");
		has(out, "[Carl] [SurvivalGames] Bob was killed by Alice.", "[Bob] [SurvivalGames] 2 players remaining", "[Alice] [SurvivalGames] You get 20 points",
				"spawned #", " DROPPED_ITEM at 12 64 0: APPLE x3", "[Bob] [SurvivalGames] You are now a Spectator.",
				"  0: NETHER_STAR x1 \"Achievements\"\n  1: COMPASS x1 \"Teleporter\"\n  2: GOLD_INGOT x1 \"Donate\"\n  8: SLIME_BALL x1 \"Exit\"",
				"ADVENTURE, flight true, flying true", "[Bob] cannot be seen by Op, Alice, Carl\n", "[Alice] ├ Kills: 1", "[Bob] ├ Deaths: 1");
		// The apple's entity id is kept so that Bob can try to pick it up once he is a spectator.
		String apple = find(out, "#(\\d+) DROPPED_ITEM");
		// the teleporter lists the living players; the star shows the achievements
		out = run("Bob hold 1", "Bob rightclick", "Bob click 1", "Bob hold 0", "Bob rightclick", "Bob close");
		has(out, "[Bob] inventory \"Teleporter\" (9 slots)\n  0: SKULL_ITEM:3 x1 \"Alice\"\n  1: SKULL_ITEM:3 x1 \"Carl\"", "[Bob] teleported to 14 64 0",
				"[Bob] inventory \"Achievements\" (27 slots)", "  1: YELLOW_FLOWER x1 \"First Death\"");
		// Every action here is made by the spectator Bob or aimed at him, and none may take
		// effect: both healths stay at 20, neither block changes, nothing spawns and the apple
		// stays where it is.
		out = run("Bob hit Alice 5", "Carl hit Bob 5", "Bob place 1 64 1 STONE", "setblock 2 64 2 STONE", "Bob break 2 64 2", "Bob drop",
				"Bob pickup " + apple, "block 1 64 1", "block 2 64 2", "Alice inv", "Bob inv");
		has(out, "block 1 64 1: AIR", "block 2 64 2: STONE", "[Alice] held 0, health 20,", "[Bob] held 0, health 20,");
		hasNot(out, "spawned", "APPLE");
		// a death with no hitter; donations now off, so the new spectator gets no ingot; the slime ball leaves, and so does a quit
		out = run("Op /sg setup A", "Op click 9", "Op close", "Carl hurt FALL 25", "Carl inv");
		// Carl's fall has no hitter, so nobody gets the 20 kill points.
		hasNot(out, "GOLD_INGOT", "[Alice] [SurvivalGames] You get 20 points");
		// the spectator's sidebar counts the players left
		out += run("Bob inv", "Bob hold 8", "Bob rightclick", "quit Carl");
		// The output checked here also holds the earlier run with Carl's death, since it was
		// joined with +=; the sidebar's "5 1" counts Alice as the only one left.
		has(out, "[Bob] [SurvivalGames] Carl died.", "[Alice] [SurvivalGames] You won SurvivalGames", "[Carl] [SurvivalGames] You are now a Spectator.",
				"[Bob] sidebar \"SurvivalGames\"\n  6 Players\n  5 1\n", "[Bob] teleported to 0 64 0", "[Alice] [SurvivalGames] Bob left the game",
				"[Alice] [SurvivalGames] Carl left the game");
	}

	@Test
	public void spectatorDonatesItemsToLivingPlayers() throws Exception {
		start("PlayerPoints");
		run(arena("A", 4));
		// Bob gets 1000 points to spend; Carl and Dan click slot 1 in their settings, which turns
		// their donations off.
		run("connect Alice", "connect Bob", "connect Carl", "connect Dan", "console points give Bob 1000", "Carl /sg settings", "Carl click 1",
				"Carl close", "Dan /sg settings", "Dan click 1", "Dan close");
		run(round("Alice", "Bob", "Carl", "Dan"));
		// Carl and Dan switched donations off, so only Alice is listed
		String out = run("Alice hit Bob 20", "Bob hold 2", "Bob rightclick", "Bob click 0");
		has(out, "[Bob] inventory \"Donate - A\" (9 slots)\n  0: SKULL_ITEM:3 x1 \"Alice\"\n[", "[Bob] inventory \"Donate - A\" (27 slots)\n  0: SIGN x1 \"Player: ");
		// Each slot is read from the shop's own listing, so the test does not rely on the layout.
		// Worked numbers: after the 350-point compass Bob has 750, the 675-point bow leaves 75, so
		// the diamond's "475 more" means it costs 550.
		out = run("Bob click " + find(out, "  (\\d+): COMPASS x1 \\| ------ \\| 350 points"), "Alice inv", "console points look Bob",
				"Bob click " + find(out, "  (\\d+): BOW x1 \\| ------ \\| 675 points"), "Bob click " + find(out, "  (\\d+): DIAMOND x1 \\| ------"));
		has(out, "[Bob] [SurvivalGames] You donated 1 COMPASS to Alice!", "[Alice] [SurvivalGames] Bob donated you 1 COMPASS.", "[Alice] inventory \"Inventory\" (36 slots)\n  0: COMPASS x1\n",
				"Bob has 750 points.", "[Bob] [SurvivalGames] You don't have enough points! You need 475 more!");
		// with everyone's donations off the list is empty, and a click in it does nothing
		out = run("Bob close", "Alice /settings", "Alice click 1", "Alice close", "Bob rightclick", "Bob click 0");
		// The listing must end straight after its title line, with no player heads.
		has(out, "[Bob] inventory \"Donate - A\" (9 slots)\n");
		hasNot(out, "[error]", "x1 \"Alice\"");
		// a click after the player has quit donates nothing and costs nothing
		out = run("Alice /settings", "Alice click 1", "Alice close", "Bob rightclick", "Bob click 0", "quit Alice");
		// Alice has quit before this click; Bob's points stay at 75 although the 10-point rose
		// would fit, so nothing was charged.
		out = run("Bob click " + find(out, "  (\\d+): RED_ROSE x1 \\| ------ \\| 10 points"), "console points look Bob");
		has(out, "Bob has 75 points.");
		hasNot(out, "[error]", "You donated");
		// a spectator leaves by command too
		has(run("Bob /hub"), "[Carl] [SurvivalGames] Bob left the game", "[Bob] teleported to 0 64 0");
	}

	@Test
	public void deathAndEndAchievements() throws Exception {
		start("PlayerPoints");
		run(arena("A", 4));
		// The water sits on Steve's spawn, the third one at 14 64 0, and the chest lets Alice open
		// one before her kill.
		run("connect Alice", "connect Bob", "connect Steve", "connect Dan", "setblock 14 64 0 WATER", "setblock 5 64 5 CHEST");
		run(round("Alice", "Bob", "Steve", "Dan"));
		// Dan kills himself; Alice, empty-handed at half a heart, kills Bob; Steve (the achievement-player) falls in water, last hit by Bob
		String out = run("Dan hit Dan 1", "Dan hurt FALL 25", "Bob hit Steve 5", "Bob hit Alice 19", "Alice rightclick 5 64 5", "Alice close",
				"Alice hit Bob 20", "Steve hurt FALL 25");
		has(out, "[Dan] ├ Goodbye", "[Dan] ├ First Death", "[Alice] ├ First Blood", "[Alice] ├ That was close", "[Alice] ├ I'm making my handy dirty",
				"Steve was killed by Bob.", "[Bob] ├ ExpertMode", "[Bob] ├ Glorious Battle", "[Bob] ├ Greetings from beyond the grave", "[Bob] ├ Mermaid",
				"[Alice] [SurvivalGames] You won SurvivalGames", "[Alice] ├ That was fast");
		// Alice opened a chest; Bob's death was not the first
		hasNot(out, "Oops, I've won", "[Alice] ├ Glorious Battle", "[Bob] ├ First Death", "[Alice] ├ ExpertMode");
	}

	@Test
	public void killingSpreeJackpotAndWinAchievements() throws Exception {
		start("PlayerPoints");
		run(arena("A", 14));
		// Fourteen players in all, K and P0 to P12, fill the 14 spawns; the setup reopens for
		// three clicks on slot 6 before anyone joins.
		List<String> l = new ArrayList<>(List.of("Op /sg setup A", "Op click 6", "Op click 6", "Op click 6", "Op close", "connect K", "K /sg join A"));
		for (int i = 0; i < 13; i++)
			l.addAll(List.of("connect P" + i, "P" + i + " /sg join A"));
		// round() is given no names, so it adds only the two waits, as every player has already
		// joined.
		l.addAll(List.of(round()));
		// a sponge of a LUCKY game holds the jackpot 1 in 10
		for (int i = 0; i < 150; i++)
			l.addAll(List.of("setblock " + i + " 70 5 SPONGE", "K rightclick " + i + " 70 5"));
		// With 150 sponges at a 1 in 10 jackpot, about 15 jackpots are expected, so "Lucky" is all
		// but certain. K then kills all 13 others with one 20-point hit each and is left as the
		// winner.
		for (int i = 0; i < 13; i++)
			l.add("K hit P" + i + " 20");
		String out = run(l.toArray(new String[0]));
		has(out, "[K] ├ Lucky", "[K] ├ Oops, I've won", "[K] ├ That was fast");
		int twelfth = out.indexOf("[K] [SurvivalGames] P11 was killed by K."), thirteenth = out.indexOf("[K] [SurvivalGames] P12 was killed by K.");
		// Berserker must come after the 12th kill line and before the 13th, and Unlucky number
		// after the 13th.
		assertTrue(twelfth < out.indexOf("[K] ├ Berserker") && out.indexOf("[K] ├ Berserker") < thirteenth);
		assertTrue(thirteenth < out.indexOf("[K] ├ Unlucky number"));
	}

	@Test
	public void listenerAchievementsAndTheMenu() throws Exception {
		start("PlayerPoints");
		run(arena("A"));
		String out = run("connect Alice", "connect Bob", "connect Carl", "Alice /sg join A", "Bob /sg join A", "Alice fish", "Alice fish", "Alice fish",
				"Alice fish", "Carl fish", "Carl fish", "Carl fish", "Carl chat 42", "Alice rightclick");
		// Alice fishes four times but the three-throw achievement is announced exactly once.
		assertEquals(1, out.split("\\[Alice\\] ├ Fisher").length - 1);
		// Alice holds slot 0, the nether star, so her rightclick opens the menu; achievements not
		// yet reached show "???".
		has(out, "[Alice] inventory \"Achievements\" (27 slots)\n  0: DEAD_BUSH x1 \"First Blood\" | ???",
				"  4: YELLOW_FLOWER x1 \"Fisher\" | Throw your fishing rod 3 times | Done!", "  23: DEAD_BUSH x1 \"Lucky\" | ???\n  24: STAINED_GLASS_PANE:15");
		// Carl never joined a game, so his fishing and chat earn nothing.
		hasNot(out, "[Carl] ├");
		// The two waits take the round past the protection time, so Alice's hits and shot count.
		out = run("Alice close", "wait 60", "wait 45", "Alice chat 42", "Alice chat 42", "Alice craft DIAMOND_SWORD", "Alice craft BREAD", "Alice enchant",
				"Alice furnace", "Alice hurt DROWNING 1", "Alice give GOLDEN_APPLE", "Alice hold 2", "Alice eat", "Alice hit Bob 10", "Bob tp 45 64 0",
				"Alice shoot Bob 1", "tick 5", "Alice /achievements");
		assertEquals(1, out.split("\\[Alice\\] ├ The answer").length - 1);
		for (String a : new String[] { "Only the best", "Baker", "Gourmet", "Wizard", "On Dive", "Spartacus", "No chance", "Sniper" })
			has(out, "[Alice] ├ " + a);
		has(out, "  12: YELLOW_FLOWER x1 \"The answer\"", "  14: YELLOW_FLOWER x1 \"Sniper\"", "  20: YELLOW_FLOWER x1 \"No chance\"");
	}
}
