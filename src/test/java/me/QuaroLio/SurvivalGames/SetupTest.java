/*
 * Drives the plugin through console commands on a simulated server, then checks the printed text
 * and the data.yml it writes. It covers creating, listing and removing games, the setup menu and
 * its pages, join signs, the shop villager, top-ten walls and tab completion. Several tests stop
 * or restart the server midway so that saved data is read back, and some edit data.yml while the
 * server is down.
 */
package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SetupTest extends ConsoleTest {

	/**
	 * The plugin's saved games under the test's server folder: read to check what was saved, and
	 * edited only while the server is stopped.
	 */
	private Path data() {
		return new File(folder, "plugins/SurvivalGames/data.yml").toPath();
	}

	@Test
	public void createIsCheckedSavedAndLoadedAndABrokenEntryIsRemoved() throws Exception {
		start();
		// Create is tried without permission, after op with no name and with two names, then for a
		// new game and for the same name twice; the second time it is given in lower case and
		// refused as existing, so the list holds only A.
		String out = run("connect Op", "Op /sg create A", "op Op", "Op /sg create", "Op /sg create A B", "Op /sg create A", "Op /sg create a",
				"Op /sg list");
		has(out, "[Op] [SurvivalGames] You don't have permissions", "[Op] [SurvivalGames] /sg create [game] Creates a game",
				"[Op] [SurvivalGames] You created a new game", "[Op] [SurvivalGames] This game already excists", "You have 1 games:\n[Op] └ A\n");
		server.stop();
		// a second entry whose name differs only in case cannot be built
		Files.writeString(data(), Files.readString(data()).replaceFirst("Games:\n", "Games:\n  a:\n    maxplayers: 3\n"));
		start();
		out = run("connect Op", "Op /sg list");
		has(out, "You have 1 games:\n[Op] └ a\n");
		hasNot(Files.readString(data()), "  A:");
	}

	@Test
	public void placesAndTheBuilderAreStored() throws Exception {
		start();
		// On the max players page slot i stands for i + 2 players, so the second click 0 sets 2,
		// which is why the third addspawn is refused with enough spawns (2).
		String out = run("connect Op", "op Op", "Op /sg create A", "Op /sg setup A", "Op click 0", "Op click 0", "Op close", "Op tp 10 64 0",
				"Op /sg addspawn A", "Op /sg addspawn A", "Op /sg addspawn A", "Op tp 3 64 4", "Op /sg setlobby A", "Op tp 5 66 7",
				"Op /sg setholo A", "Op /sg setdeathmatch A", "Op /sg adddeathmatch A", "Op /sg setdeathmatch A", "Op /sg adddeathmatch A",
				"Op /sg setdeathmatch A", "Op /sg addspawn", "Op /sg setlobby B", "Op /sg builder A Steve and Alex", "Op /sg builder B x",
				"Op /sg builder");
		has(out, "You added a new spawn (1)", "You added a new spawn (2)", "[SurvivalGames] You have enough spawns (2)", "You set the lobby",
				"You set the hologram", "You've set enough deathmatch locations", "/sg addspawn [game]", "This game does not excist",
				"You set the builder of the map to Steve and Alex.", "/sg builder [game] [builder]");
		hasNot(out, "REPORT");
		has(Files.readString(data()), "builder: Steve and Alex");
		restart();
		out = run("connect Op", "Op /sg setup A", "Op click 2", "Op /sg setup A", "Op click 3", "Op /sg builder A");
		has(out, "4: WOOL:5 x1 \"Lobby\" | W: world | X: 3 | Y: 64 | Z: 4", "5: WOOL:5 x1 \"Hologram\" | W: world | X: 5 | Y: 66 | Z: 7",
				"1: GLOWSTONE x2 \"2\" | W: world | X: 10 | Y: 64 | Z: 0", "7: GLOWSTONE x4 \"4\" | W: world | X: 5 | Y: 66 | Z: 7",
				"You removed the builder of the map.");
		hasNot(Files.readString(data()), "builder:");
	}

	@Test
	public void theSetupMenuAndItsPages() throws Exception {
		start();
		// The max players page's slot 53 leads to a page starting at 55, so its slot 3 sets 58 and
		// the spawns page grows to 54 slots; setting 4 later shrinks it to 9 slots, four lamps and
		// filler panes.
		String out = run("connect Op", "op Op", "Op /sg create A", "Op /sg setup A", "Op click 0", "Op click 53", "Op click 3", "Op close",
				"Op /sg setup A", "Op click 2", "Op close", "Op /sg setup A", "Op click 0", "Op click 2", "Op close", "Op /sg setup A", "Op click 2",
				"Op close", "Op /sg setup A", "Op click 3", "Op close");
		// WOOL:5 marks a finished entry, WOOL:14 a missing one a game needs and WOOL:4 the unset
		// hologram; slot 22 lit with 24 is the default 24 at 22 + 2.
		has(out, "0: WOOL:5 x1 \"Max Players\"", "1: WOOL:5 x1 \"Start Players\"", "2: WOOL:14 x1 \"Spawns\"", "3: WOOL:14 x1 \"Deathmatch\"",
				"4: WOOL:14 x1 \"Lobby\"", "5: WOOL:4 x1 \"Hologram\"", "6: CHEST x1 \"Type: Normal\"", "9: SULPHUR x1 \"Donate\"",
				"10: WOOL:5 x1 \"Chest content\"", "8: SIGN x1 \"Info\" | Name: A | Max Players: 24 | Start Players: 2 | Spawns: 0 | Players: 0",
				"22: GLOWSTONE x24 \"24\"", "53: NAME_TAG x1 \"Next page\"", "(18 slots)\n  0: REDSTONE_LAMP_OFF x55 \"55\"", "Max Players: 58 |",
				"\"Spawns-A\" (54 slots)\n  0: REDSTONE_LAMP_OFF x1 \"1\"", "53: REDSTONE_LAMP_OFF x54 \"54\"\n",
				"2: GLOWSTONE x4 \"4\"", "\"Spawns-A\" (9 slots)\n  0: REDSTONE_LAMP_OFF x1 \"1\"", "3: REDSTONE_LAMP_OFF x4 \"4\"\n  4: STAINED_GLASS_PANE:15",
				"\"DM-A\" (9 slots)", "7: REDSTONE_LAMP_OFF x4 \"4\"");
		// start players: picked, and no more than max players
		out = run("Op /sg setup A", "Op click 1", "Op click 1", "Op click 5", "Op close", "Op /sg setup A", "Op close");
		has(out, "1: GLOWSTONE x3 \"3\"", "2: GLOWSTONE x4 \"4\"", "Max Players: 4 | Start Players: 4 |");
		// type cycling and the donations switch, kept in data.yml; team games start from 3
		out = run("Op /sg setup A", "Op click 6", "Op click 6", "Op click 6", "Op click 6", "Op click 9", "Op close");
		has(out, "6: WATCH x1 \"Type: Quick\"", "6: SKULL_ITEM x1 \"Type: Team\"", "6: SPONGE x1 \"Type: Lucky\"", "6: CHEST x1 \"Type: Normal\"",
				"9: GLOWSTONE_DUST x1 \"Donate\"");
		has(Files.readString(data()), "type: NORMAL", "donate: true");
		out = run("Op /sg setup A", "Op click 6", "Op click 6", "Op click 1", "Op close");
		has(out, "\"StartPlayers-A\" (27 slots)\n  0: REDSTONE_LAMP_OFF x3 \"3\"\n  1: GLOWSTONE x4");
		// chest content: level panes, a level saved when its page closes, the default restored
		out = run("Op /sg setup A", "Op click 10", "Op click 4", "Op click 9", "Op put 9 DIAMOND_SWORD 1 enchanted", "Op click 6");
		has(out, "1: CHEST x1 \"Restore default\"", "2: STAINED_GLASS_PANE:4 x1 \"Level 1\" *", "9: APPLE x2",
				"4: STAINED_GLASS_PANE:1 x2 \"Level 2\" *", "9: STONE_SWORD x1", "You saved the items of level 1.",
				"You saved the items of level 2.", "6: STAINED_GLASS_PANE:14 x3 \"Level 3\" *", "9: IRON_SWORD x1");
		restart();
		has(run("connect Op", "Op /sg setup A", "Op click 10", "Op click 4"), "9: DIAMOND_SWORD x1 *\n  10: BOW x1");
		has(run("Op click 1", "Op close"), "x2 \"Level 2\" *", "9: STONE_SWORD x1\n  10: BOW x1");
		// an emptied level leaves the chest content unfinished
		run("Op /sg setup A", "Op click 10", "Op click 6");
		for (int i = 9; i < 20; i++)
			run("Op click " + i);
		has(run("Op close", "Op /sg setup A", "Op close"), "10: WOOL:4 x1 \"Chest content\"");
		// a level of more items than the page holds shows the first 45
		server.stop();
		// Forty-six STONE items head level 1; since items start at slot 9, a 54-slot page fits 45
		// of them in slots 9 to 53 and the last one is not shown.
		Files.writeString(data(), Files.readString(data()).replace("      '1':\n", "      '1':\n" + "      - ==: ItemStack\n        type: STONE\n        amount: 1\n".repeat(46)));
		start();
		has(run("connect Op", "Op /sg setup A", "Op click 10"), "\"Chest-A\" (54 slots)", "  53: STONE x1\n");
	}

	@Test
	public void listAndJoinAgreeWithTheMenuOnReadinessAndRemoveDeletes() throws Exception {
		start();
		// arena builds a complete game; without leaves out one setup command, so B lacks its
		// lobby, C its deathmatch and D its spawns.
		run(arena("A"));
		run(without("B", "setlobby"));
		run(without("C", "setdeathmatch"));
		run(without("D", "addspawn"));
		// All four are listed, yet join completion offers only A, the game whose menu shows no red
		// entry.
		has(run("Op /sg list", "Op tab /sg join "), "You have 4 games:\n[Op] ├ A\n[Op] ├ B\n[Op] ├ C\n[Op] └ D\n", "[Op] tab: A\n");
		onlyRed("A", null);
		onlyRed("B", "4: WOOL:14 x1 \"Lobby\"");
		onlyRed("C", "3: WOOL:14 x1 \"Deathmatch\"");
		onlyRed("D", "2: WOOL:14 x1 \"Spawns\"");
		restart();
		has(run("connect Op", "Op tab /sg join "), "[Op] tab: A\n");
		has(run("Op /sg setlobby B", "Op /sg setdeathmatch C", "Op /sg addspawn D", "Op tab /sg join "), "[Op] tab: A, B, C, D\n");
		String out = run("connect Bob", "Bob /sg join B", "Op /sg remove B", "Op /sg remove B", "Op /sg remove", "Op /sg list", "Bob /sg list");
		has(out, "[Bob] [SurvivalGames] Bob joined the game.", "[Op] [SurvivalGames] You removed the game", "[Bob] teleported to 0 64 0",
				"[Op] [SurvivalGames] This game does not excist", "/sg remove [game] Removes a game", "You have 3 games:\n[Op] ├ A\n[Op] ├ C\n",
				"[Bob] [SurvivalGames] You don't have permissions");
		hasNot(Files.readString(data()), "  B:");
	}

	/** arena(game) without its first "Op /sg DROP game" line, run by an Op who is online already. */
	private static String[] without(String game, String drop) {
		// subList(2, …) drops arena's first two commands and is copied because the Arrays.asList
		// view cannot shrink; remove(Object) takes out only the first match and changes nothing
		// when none matches.
		List<String> l = new ArrayList<>(Arrays.asList(arena(game)).subList(2, arena(game).length));
		l.remove("Op /sg " + drop + " " + game);
		return l.toArray(new String[0]);
	}

	private void onlyRed(String game, String red) {
		String out = run("Op /sg setup " + game, "Op close");
		// Splitting on WOOL:14 gives one piece more than there are red entries, so 1 means none
		// and 2 exactly one; a null red expects a ready game.
		assertEquals(out, red == null ? 1 : 2, out.split("WOOL:14").length);
		if (red != null)
			has(out, red);
	}

	@Test
	public void joinSignsAreMadeKeptUpToDateAndJoin() throws Exception {
		start();
		run(arena("A"));
		// The sign naming a shows A, so game names match without case; the sign for the unknown B
		// is refused and its block becomes air, and Bob's click moves the count from 0/2 to 1/2.
		String out = run("Op sign 5 64 5 [SG]|a", "Op sign 6 64 5 [SG]|B", "block 5 64 5", "block 6 64 5", "connect Bob", "Bob rightclick 5 64 5",
				"block 5 64 5");
		has(out, "You created a new sign", "[world] block 5 64 5: WALL_SIGN | - SG2 - | [Lobby] | A | 0/2", "This game does not excist",
				"[world] block 6 64 5: AIR", "[Bob] teleported to 0 64 10", "[world] block 5 64 5: WALL_SIGN | - SG2 - | [Lobby] | A | 1/2");
		restart();
		// Bob left without a sign update at the stop; the loaded game shows its empty lobby again
		out = run("block 5 64 5", "connect Op", "Op /sg setup A", "Op click 6", "Op close", "block 5 64 5", "connect Bob", "Bob rightclick 5 64 5",
				"block 5 64 5");
		has(out, "block 5 64 5: WALL_SIGN | - SG2 - | [Lobby] | A | 0/2", "block 5 64 5: WALL_SIGN | - QSG2 - | [Lobby] | A | 0/2",
				"Bob joined the game.", "block 5 64 5: WALL_SIGN | - QSG2 - | [Lobby] | A | 1/2");
	}

	@Test
	public void theShopVillagerOpensTheShopAndTakesNoDamage() throws Exception {
		start();
		String out = run("connect Op", "op Op", "Op /sg villager", "Op /sg villager x", "connect Bob", "Bob interact 2", "Bob hit 2 100", "entities");
		has(out, "[world] spawned #2 VILLAGER at 0 64 0", "/sg villager Spawns a villager", "[Bob] inventory \"Shop\" (45 slots)",
				"[world] #2 VILLAGER at 0 64 0 \"Shop\"");
		hasNot(out, "died");
	}

	@Test
	public void topWallsAreBuiltRebuiltAfterARestartAndRemoved() throws Exception {
		start();
		// East is accepted in any case, while up is no direction and gets the usage line.
		String out = run("connect Op", "op Op", "Op tp 20 64 20", "Op /sg top East", "Op /sg top up", "block 21 67 20", "block 25 66 20",
				"block 25 65 20", "block 25 64 20");
		has(out, "You create a Top10-wall with the ID #1.", "/sg top [NORTH|EAST|SOUTH|WEST]", "block 21 67 20: SKULL:3 skull PLAYER facing SOUTH",
				"block 25 66 20: WALL_SIGN:3 | #5 |", "block 25 65 20: WALL_SIGN:3 | #10 |", "block 25 64 20: SKULL:3");
		run("setblock 21 67 20 AIR");
		restart();
		out = run("block 21 67 20", "block 21 66 20", "connect Op", "Op /sg top 1", "block 21 66 20", "block 21 67 20", "Op /sg top 1");
		has(out, "block 21 67 20: SKULL:3", "block 21 66 20: WALL_SIGN:3 | #1 |", "block 21 66 20: AIR", "block 21 67 20: AIR");
		assertOnce(out, "You removed the Top10-wall.");
		// The new west wall is removed as #1 again, so a freed ID is given out anew.
		out = run("Op /sg top west", "Op /sg top 1", "Op /sg top 1");
		assertOnce(out, "You removed the Top10-wall.");
	}

	private static void assertOnce(String out, String s) {
		has(out, s);
		// Searches only the text after the first occurrence, so any later copy fails.
		hasNot(out.substring(out.indexOf(s) + s.length()), s);
	}

	@Test
	public void tabCompletesSubcommandsAndGames() throws Exception {
		start();
		run(arena("A"));
		// SE completes to the five subcommands starting with se, so case is ignored; join offers
		// only the ready A, setup both games, start nothing and stats player names.
		String out = run("Op /sg create B", "Op tab /sg ", "Op tab /sg SE", "Op tab /sg setup ", "Op tab /sg join ", "Op tab /sg start ",
				"Op tab /sg stats ");
		has(out, "[Op] tab: create, setup, addspawn, setlobby, setholo, setdeathmatch, join, remove, start, villager, settings, leave, stats, top, builder, list\n",
				"[Op] tab: setup, setlobby, setholo, setdeathmatch, settings\n", "[Op] tab: A, B\n", "[Op] tab: A\n", "[Op] tab: \n", "[Op] tab: Op\n");
	}
}
