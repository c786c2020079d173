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

	/** Lines that make a ready game NAME for two players, set up by the operator Op. */
	protected static String[] arena(String name) {
		return new String[] { "connect Op", "op Op", "Op /sg create " + name, "Op /sg setup " + name };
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
