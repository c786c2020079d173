/*
 * Checks that the plugin starts without writing errors.report and what /sg prints to a player
 * before and after op.
 */
package me.QuaroLio.SurvivalGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;

public class StartTest extends ConsoleTest {

	@Test
	public void enablesAndAnswersHelpAndPermissions() throws Exception {
		start();
		String out = run("connect Alice", "Alice /sg", "Alice /sg list", "op Alice", "Alice /sg list");
		assertFalse(new File(folder, "plugins/SurvivalGames/errors.report").exists());
		// help1 heads the list, help2 to help18 follow as its branches
		assertEquals(17, out.split("\\[Alice\\] [├└] /sg ", -1).length - 1);
		has(out, "[Alice] [SurvivalGames] By ");
		has(out, "[Alice] [SurvivalGames] You don't have permissions", "[Alice] [SurvivalGames] You don't have any games.");
	}
}
