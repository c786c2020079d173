package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

/** The settings and the shop. */
public class ShopTest extends ConsoleTest {

	@Test
	public void settingsSwitchDonationsScoreboardLanguageAndLeadToTheShop() throws Exception {
		start("PlayerPoints");
		run(arena("A"));
		// language cycles automatic (German for a de_DE client), German, English, automatic
		String out = run("connect Dan de_DE", "Dan /sg settings", "Dan click 3", "Dan click 3", "Dan click 3", "Dan click 1", "Dan click 7");
		has(out, "  3: PAPER x1 \"Sprache\" | Automatisch", "  3: PAPER x1 \"Sprache\" | Deutsch", "  1: GLOWSTONE_DUST x1 \"Donate\"\n  2: STAINED_GLASS_PANE:15 x1 \" \"\n  3: PAPER x1 \"Language\" | English",
				"  1: SULPHUR x1 \"Spenden\"", "[Dan] inventory \"Shop\" (45 slots)\n  0: IRON_SWORD x1 \"MEIN Schwert\"");
		// the border pane at 0 switches nothing
		out = run("Dan close", "Dan /sg join A", "Dan inv", "Dan /settings", "Dan click 5", "Dan click 0", "Dan close", "Dan inv");
		has(out, "[Dan] sidebar \"SurvivalGames\"\n  6 Spieler", "  5: STAINED_GLASS_PANE:14 x1 \"Anzeigetafel\"");
		assertFalse(out.substring(out.lastIndexOf("[Dan] inventory \"Inventory\"")).contains("sidebar"));
		restart("PlayerPoints");
		// After the restart Dan's donations, language and scoreboard choices are read back.
		has(run("connect Dan de_DE", "Dan /sg settings"), "  1: SULPHUR x1 \"Spenden\"", "  3: PAPER x1 \"Sprache\" | Automatisch", "  5: STAINED_GLASS_PANE:14");
	}

	@Test
	public void shopAndVillagerSellAndSelect() throws Exception {
		start("PlayerPoints");
		String out = run("connect Op", "op Op", "Op /sg villager", "connect Alice", "connect Bob", "console points give Alice 9000", "console points give Bob 2500");
		// Bob's 2500 points fall 500 short of the 3000 sword; Alice spends 3000 + 3 × 2000 = 9000,
		// all she has, a first click buying and a second selecting.
		out = run("Bob interact " + DeathTest.find(out, "#(\\d+) VILLAGER"), "Bob click 0", "Bob close", "Alice /sg shop", "Alice click 0", "Alice click 0",
				"Alice click 4", "Alice click 4", "Alice click 5", "Alice click 5", "Alice click 43", "Alice click 43", "Alice click 43", "tick", "console points look Alice");
		has(out, "[Bob] inventory \"Shop\" (45 slots)", "[Bob] [SurvivalGames] You don't have enough points! You need 500 more!",
				"[Alice] [SurvivalGames] You bought  MY sword for 3000 Points", "[Alice] [SurvivalGames] You selected  MY sword.",
				"  0: IRON_SWORD x1 \" MY sword\" | 3000 points | Bought | Selected",
				// one trail at a time; a third click on the colour clears its selection
				"  4: NOTE_BLOCK x1 \"Arrow Trail: Note\" | 2000 points | Bought\n", "  5: SULPHUR x1 \"Arrow Trail: Colored Dust\" | 2000 points | Bought | Selected",
				"  43: WOOL:1 x1 \"Leathercolor: Orange\" | 2000 points | Bought\n", "Alice has 0 points.");
	}

	@Test
	public void boughtItemsTakeEffectInARound() throws Exception {
		folder = Files.createTempDirectory("sg").toFile();
		File music = new File(folder, "plugins/SurvivalGames/music");
		music.mkdirs();
		byte[] name = "Battle Song".getBytes();
		// A little-endian .nbs header: length 5, which is not 0, so the stub decoder takes the
		// older layout, then height 1, then the name's byte count and bytes.
		Files.write(new File(music, "song.nbs").toPath(), ByteBuffer.allocate(8 + name.length).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 5)
				.putShort((short) 1).putInt(name.length).put(name).array());
		start("PlayerPoints", "NoteBlockAPI");
		run(DeathTest.arena("A", 3));
		// MY sword, battle music, death chest, the dust trail, the anvil cry, orange leather
		run("connect Alice", "connect Bob", "connect Carl", "console points give Alice 15000", "Alice /sg shop", "Alice click 0", "Alice click 0", "Alice click 1",
				"Alice click 1", "Alice click 2", "Alice click 2", "Alice click 5", "Alice click 5", "Alice click 18", "Alice click 18", "Alice click 43",
				"Alice click 43", "Alice close");
		run(DeathTest.round("Alice", "Bob", "Carl"));
		// Carl's blow kills Alice: her items go into an ender chest at 10 64 0 rather than
		// dropping, her music stops, and after wait 11 the chest is gone.
		String out = run("Alice give IRON_SWORD", "Alice give LEATHER_HELMET", "Alice give BOW", "Alice click 36", "Alice click 37", "Alice inv",
				"Alice shoot Bob 1", "tick 5", "Alice hit Bob 20", "Carl hit Alice 20", "block 10 64 0", "Carl rightclick 10 64 0", "wait 11", "block 10 64 0");
		has(out, "  0: IRON_SWORD x1 \"Sword of Alice\"\n  1: LEATHER_HELMET x1 dyed #D87F33\n", "[world] effect COLOURED_DUST at ",
				"[Alice] music playing: Battle Song", "[Alice] sound BLOCK_ANVIL_LAND", "block 10 64 0: ENDER_CHEST",
				"[Carl] inventory \"Deathchest\" (45 slots)\n  0: IRON_SWORD x1 \"Sword of Alice\"\n  1: LEATHER_HELMET x1 dyed #D87F33\n  2: BOW x1",
				"[Alice] music stopped: Battle Song", "block 10 64 0: AIR");
		hasNot(out, "DROPPED_ITEM at 10 64 0", "[Carl] sound BLOCK_ANVIL_LAND");
	}
}
