/*
 * Checks the plugin with what it links to outside itself: BungeeCord mode with its MOTD and hub
 * sends, MySQL storage that survives restarts and failing tables, the error report, PlayerPoints
 * and PointsAPI, battle music through NoteBlockAPI, the VIPHide name tag, the update check against
 * a local HTTP server, and the events another plugin receives. The config helper must run before
 * start(), which keeps an existing folder, so the plugin reads the edited config.yml. The with and
 * file helpers join console-line arrays and read the plugin's data files.
 */
package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** BungeeCord, MySQL, points, music, VIPHide, the update check, error reports, events. */
public class ServerTest extends ConsoleTest {

	/** Writes the plugin's config.yml into the test folder with each pair of texts replaced; call before start(). */
	private void config(String... pairs) throws IOException {
		// start() reuses this folder, so the file written here is the one the plugin loads.
		if (folder == null)
			folder = Files.createTempDirectory("sg").toFile();
		// The built default config is edited; String.replace changes every occurrence, and a pair
		// whose text is absent leaves the config as it was.
		String s = Files.readString(Path.of("target/classes/config.yml"));
		for (int i = 0; i < pairs.length; i += 2)
			s = s.replace(pairs[i], pairs[i + 1]);
		File f = new File(folder, "plugins/SurvivalGames/config.yml");
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), s);
	}

	/**
	 * Returns a new array with b's lines after a's.
	 */
	private static String[] with(String[] a, String... b) {
		return Stream.concat(Stream.of(a), Stream.of(b)).toArray(String[]::new);
	}

	private String file(String name) throws IOException {
		return Files.readString(new File(folder, "plugins/SurvivalGames/" + name).toPath());
	}

	@Test
	public void bungeecordJoinsTheFirstGameShowsItsStateAndSendsLeaversToTheHub() throws Exception {
		// With this MOTD pattern the ping shows "LOBBY 0 of 2 (Normal)" before anyone joins and
		// "LOBBY 2 of 2 (Normal)" once both have joined.
		config("bungeecord: false", "bungeecord: true", "lobby-server: lobby", "lobby-server: hub", "motd: '%n %c%s %p/%m %t'", "motd: '&a%s %p of %m (%t)'");
		start();
		// Cy is the third player for a two-player game, so he is refused and sent to the hub.
		String out = run(with(arena("A"), "ping", "connect Al", "connect Bo", "ping", "connect Cy", "quit Cy", "Al /sg leave", "quit Bo"));
		has(out, "[server] MOTD: LOBBY 0 of 2 (Normal)", "[Al] [SurvivalGames] Bo joined the game.", "[server] MOTD: LOBBY 2 of 2 (Normal)",
				"[Cy] [SurvivalGames] The game is full.", "[Cy] plugin message BungeeCord: Connect hub", "[Bo] [SurvivalGames] Al left the game",
				"[Al] plugin message BungeeCord: Connect hub", "[Bo] plugin message BungeeCord: Connect hub");
		// the server's own join and quit lines stay hidden, also for a player the game refused
		hasNot(out, "[Op] Al joined the game", "[Op] Cy joined the game", "[Op] Cy left the game", "[Op] Bo left the game");
	}

	/**
	 * Opens its own connection to the local sg database for each statement and closes it
	 * afterwards.
	 */
	private static void sql(String update) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/sg", "sg", "sg")) {
			c.createStatement().executeUpdate(update);
		}
	}

	@Test
	public void mysqlKeepsStatsAchievementsShopAndSettingsOverARestart() throws Exception {
		// The _off tables are dropped too, so a run cut short before the tables were renamed back
		// does not break the renames below.
		sql("DROP TABLE IF EXISTS sg_stats, sg_ach, sg_shop, sg_settings, sg_stats_off, sg_ach_off, sg_shop_off");
		config("enable: false", "enable: true");
		start("PlayerPoints");
		// Al buys battle music, two trails (switching from the first to the second) and a battle cry he selects and deselects
		String out = run(with(arena("A"), "connect Al", "connect Bo", "connect Cy", "console points give Al 9000", "Al /sg shop", "Al click 1",
				"Al click 1", "Al click 4", "Al click 6", "Al click 4", "Al click 6", "Al click 18", "Al click 18", "Al click 18", "Al close",
				"Cy /sg settings", "Cy click 1", "Cy click 5", "Cy click 3", "Cy close", "Al /sg join A", "Al chat 42", "Bo /sg join A", "Op /sg start A",
				"wait 42", "Bo give LEATHER_HELMET", "Bo click 36", "Al hit Bo 25", "wait 11"));
		has(out, "You bought Battlemusic", "You bought Arrow Trail: Flame", "You bought Battlecry: Anvil Land",
				"[Bo] [SurvivalGames] Bo was killed by Al.");
		hasNot(out, "[error]", "There is an error");
		// The restart keeps the folder and database, so everything shown next was loaded again.
		restart("PlayerPoints");
		out = run("connect Op", "Op /sg stats Al", "connect Al", "Al /sg shop", "Al close", "connect Cy", "Cy /sg settings", "Cy close",
				"connect Bo", "Bo /sg join A", "Bo /achievements");
		has(out, "[Op] ├ Kills: 1", "[Op] ├ Played Games: 1", "[Op] └ Won Games: 1", "1: JUKEBOX x1 \"Battlemusic\" | 3000 points | Bought | Selected",
				"4: NOTE_BLOCK x1 \"Arrow Trail: Note\" | 2000 points | Bought\n", "6: FIREBALL x1 \"Arrow Trail: Flame\" | 2000 points | Bought | Selected",
				"18: ANVIL x1 \"Battlecry: Anvil Land\" | 2000 points | Bought\n", "1: GLOWSTONE_DUST x1 \"Spenden\"", "3: PAPER x1 \"Sprache\" | Deutsch",
				"5: STAINED_GLASS_PANE:14 x1 \"Anzeigetafel\"", "1: YELLOW_FLOWER x1 \"First Death\"");
		hasNot(out, "[error]", "There is an error");
		String data = "\n" + file("data.yml");
		// None of these sections are in data.yml, so the values just shown came from the database.
		hasNot(data, "\nstats:", "\nach:", "\nshop:", "\nlanguage:", "\nno_scoreboard:", "\nno_donate:");
		// loads that fail while the tables are away are not kept: nothing is granted again, and once they are back all shows as stored
		restart("PlayerPoints");
		// With the tables renamed, the plugin's loads from them fail.
		sql("RENAME TABLE sg_stats TO sg_stats_off, sg_ach TO sg_ach_off, sg_shop TO sg_shop_off");
		out = run("connect Op", "connect Al", "connect Bo", "Al /sg stats", "Al /sg shop", "Al close", "Al /sg join A", "Al chat 42", "Bo /sg join A",
				"Op /sg start A", "wait 42", "Al hit Bo 25", "wait 11");
		has(out, "[Al] [SurvivalGames] You won SurvivalGames");
		// Al already has The answer, and the failed load does not make the plugin grant it again.
		hasNot(out, "The answer");
		sql("RENAME TABLE sg_stats_off TO sg_stats, sg_ach_off TO sg_ach, sg_shop_off TO sg_shop");
		has(run("Al /sg stats", "Al /sg shop"), "[Al] ├ Points: 820", "[Al] ├ Kills: 1", "1: JUKEBOX x1 \"Battlemusic\" | 3000 points | Bought | Selected");
	}

	@Test
	public void errorsGoToTheConsoleAndErrorsReportAndAFailedSqlConnectionLeavesTheDataFile() throws Exception {
		// The wrong password makes the SQL connection fail, and the plugin keeps using data.yml.
		config("enable: false", "enable: true", "pass: sg", "pass: wrong");
		start();
		run("connect Al", "Al /sg settings", "Al click 5");
		has(file("data.yml"), "no_scoreboard:");
		// data.yml cannot be written any more: the next save fails
		File data = new File(folder, "plugins/SurvivalGames/data.yml");
		// A directory in place of data.yml makes the next save fail.
		data.delete();
		data.mkdir();
		String out = run("Al click 5");
		has(out, "[console] [SG] There is an error: " + data);
		String report = file("errors.report");
		has(report, "Version: 1.0", "Installed Plugins: 1\n|---|\nSurvivalGames\n", "<<<ERROR-MESSAGE>>>",
				"java.sql.SQLException: Access denied for user 'sg'", "Exception: " + data);
		// The report has the system-data marker twice.
		assertEquals(2, report.split("<-- System-data -->", -1).length - 1);
	}

	@Test
	public void pointsGoThroughPlayerPointsOrThroughPointsApiWhenEnabled() throws Exception {
		start("PlayerPoints");
		// Al's 2900 plus the 100 points for chatting 42 make 3000, which Battlemusic takes down to
		// 0.
		String out = run(with(arena("A"), "connect Al", "console points give Al 2900", "Al /sg join A", "Al chat 42", "console points look Al",
				"Al /sg shop", "Al click 1", "console points look Al"));
		has(out, "[Al] [SurvivalGames] You get 100 points", "[console] Al has 3000 points.", "You bought Battlemusic for 3000 Points",
				"[console] Al has 0 points.");
		// With PointsAPI loaded the shop no longer uses PlayerPoints: Bo has only the 100 just
		// earned, so the 2000-point trail needs 1900 more, and his 5000 in PlayerPoints stay
		// untouched.
		restart("PlayerPoints", "PointsAPI");
		out = run("connect Bo", "console points give Bo 5000", "Bo /sg join A", "Bo chat 42", "Bo /sg shop", "Bo click 4", "console points look Bo");
		has(out, "[Bo] [SurvivalGames] You get 100 points", "You need 1900 more!", "[console] Bo has 5000 points.");
	}

	@Test
	public void battleMusicPlaysInCombatUntilItHasBeenQuiet() throws Exception {
		// The folder is made first so the song file is in place before the plugin starts.
		folder = Files.createTempDirectory("sg").toFile();
		File nbs = new File(folder, "plugins/SurvivalGames/music/tune.nbs");
		nbs.getParentFile().mkdirs();
		// .nbs header: length, height, then the song's name
		Files.write(nbs.toPath(), ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 1).putShort((short) 1).putInt(4).put("Tune".getBytes()).array());
		start("PlayerPoints", "NoteBlockAPI");
		String out = run(with(arena("A"), "connect Al", "connect Bo", "console points give Al 3000", "Al /sg shop", "Al click 1", "Al click 1", "Al close",
				"Al /sg join A", "Bo /sg join A", "Op /sg start A", "wait 42"));
		has(out, "You selected Battlemusic.");
		hasNot(out, "music playing");
		// Nine seconds after Bo's hit the music is still playing, and only Al has it because only
		// he bought it.
		out = run("Al hit Bo 1", "wait 5", "Bo hit Al 1", "wait 9");
		has(out, "[Al] music playing: Tune");
		hasNot(out, "music stopped", "[Bo] music");
		has(run("wait 3"), "[Al] music stopped: Tune");
	}

	@Test
	public void vipHideNameTagTogglesTheDisguiseInTheLobby() throws Exception {
		start("VIPHide");
		// Op, an operator, gets the name tag in slot 3 of the lobby items.
		String out = run(with(arena("A"), "connect Al", "Al /sg join A", "Op /sg join A", "Op inv", "Op hold 3", "Op rightclick", "Op chat hi",
				"Op rightclick", "Al give NAME_TAG", "Al hold 2", "Al rightclick", "Al inv"));
		has(out, "3: NAME_TAG x1 \"Hide yourself\"", "[Op] You are now disguised as Hidden.", "[Al] <Hidden> hi", "[Op] You are no longer disguised.");
		// Al lacks vh.hide: no name tag in the lobby, and one of his own does nothing
		assertEquals(1, out.split("Hide yourself", -1).length - 1);
		hasNot(out, "[Al] You are now disguised");
	}

	@Test
	public void updateCheckReadsTheNewestVersionFromUpdateUrl() throws Exception {
		// Port 0 lets the system pick a free port, read back for update-url.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] version = { "2.0" };
		List<String> asked = new ArrayList<>();
		http.createContext("/", x -> {
			asked.add(x.getRequestURI().getPath());
			// The reply has two lines; only the first is reported, so 3.0 never shows.
			byte[] b = (version[0] + "\n3.0\n").getBytes();
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		http.start();
		config("update-url: ''", "update-url: http://127.0.0.1:" + http.getAddress().getPort() + "/");
		start();
		String out = run("tick");
		// The reply now matches the installed 1.0, so the second start reports nothing.
		version[0] = "1.0";
		restart();
		out += run("tick");
		// With the server stopped, the third check cannot connect and fails.
		http.stop(0);
		restart();
		String failed = run("tick");
		// Only the first two starts reach the server, each asking for the same path.
		assertEquals(List.of("/1", "/1"), asked);
		has(out, "[console] [SG] A new version is available: 2.0 (installed: 1.0)");
		assertEquals(1, out.split("new version", -1).length - 1);
		has(failed, "[console] [SG] The update check failed");
	}

	@Test
	public void gameStartAndArenaLeaveReachAPluginInThePluginsFolder() throws Exception {
		folder = Files.createTempDirectory("sg").toFile();
		new File(folder, "plugins").mkdirs();
		// Builds a plugin jar from the compiled RoundLog class and a plugin.yml that depends on
		// SurvivalGames.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, "plugins/RoundLog.jar")))) {
			jar.putNextEntry(new JarEntry("plugin.yml"));
			jar.write("name: RoundLog\nmain: example.RoundLog\nversion: 1.0\ndepend: [SurvivalGames]\n".getBytes());
			jar.putNextEntry(new JarEntry("example/RoundLog.class"));
			jar.write(Files.readAllBytes(Path.of("target/test-classes/example/RoundLog.class")));
		}
		start();
		// The jar is loaded only after start(), once SurvivalGames is present.
		server.loadPlugins();
		String[] b = arena("B");
		// B's lines skip Op's connect and op, as Op is already online.
		String out = run(with(with(arena("A"), Arrays.copyOfRange(b, 2, b.length)), "plugins", "connect Al", "connect Bo", "connect Cy",
				"connect Di", "connect Ed", "Al /sg join A", "Bo /sg join A", "Cy /sg join B", "Di /sg join B", "Op /sg start A",
				"Op /sg start B", "wait 2", "Al /sg leave", "Cy /sg leave", "Ed /sg leave", "Op /sg start Z", "wait 2"));
		has(out, "plugins: SurvivalGames, RoundLog", "[console] [RoundLog] A started\n", "[console] [RoundLog] B started\n",
				"[console] [RoundLog] Al left A\n", "[console] [RoundLog] Cy left B\n");
		// Exactly four RoundLog lines: Ed was in no game and Z does not exist, so neither gives an
		// event.
		assertEquals(4, out.split("\\[RoundLog\\]", -1).length - 1);
	}
}
