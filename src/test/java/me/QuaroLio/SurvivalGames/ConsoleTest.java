package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.After;

/**
 * Runs the plugin's classes on the stand-in server in a folder of its own and speaks to it through
 * console lines, as a person at the server's console would.
 */
public abstract class ConsoleTest {

	protected File folder;
	protected CraftServer server;

	protected void start(String... standins) throws Exception {
		if (folder == null)
			folder = Files.createTempDirectory("sg").toFile();
		server = CraftServer.start(folder, standins);
		server.load(new File("target/classes"));
	}

	protected void restart(String... standins) throws Exception {
		server.stop();
		start(standins);
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
		server = null;
	}

	protected String run(String... lines) {
		return String.join("\n", server.run(lines)) + "\n";
	}

	/**
	 * Lines by which the operator Op makes NAME a ready game for two players: max players 2 in the
	 * setup menu, spawns at 10 64 0 and 12 64 0, the lobby and four deathmatch points at 0 64 10.
	 */
	protected static String[] arena(String name) {
		String dm = "Op /sg setdeathmatch " + name;
		return new String[] { "connect Op", "op Op", "Op /sg create " + name, "Op /sg setup " + name, "Op click 0", "Op click 0",
				"Op close", "Op tp 10 64 0", "Op /sg addspawn " + name, "Op tp 12 64 0", "Op /sg addspawn " + name, "Op tp 0 64 10",
				"Op /sg setlobby " + name, dm, dm, dm, dm, "Op tp 0 64 0" };
	}

	protected static void has(String out, String... expected) {
		for (String s : expected)
			assertTrue("missing: " + s + "\n--- output ---\n" + out, out.contains(s));
	}

	protected static void hasNot(String out, String... unexpected) {
		for (String s : unexpected)
			assertFalse("unexpected: " + s + "\n--- output ---\n" + out, out.contains(s));
	}
}
