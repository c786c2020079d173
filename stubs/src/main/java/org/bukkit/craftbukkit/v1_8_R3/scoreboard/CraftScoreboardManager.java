// Stand-in for the server's scoreboards: objectives with a display slot and scores by entry.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftScoreboardManager implements ScoreboardManager {
	private final Board main = new Board();

	public Scoreboard getMainScoreboard() {
		return main;
	}

	public Scoreboard getNewScoreboard() {
		return new Board();
	}

	public static class Board implements Scoreboard {
		final Map<String, Obj> objectives = new LinkedHashMap<>();

		public Objective registerNewObjective(String name, String criteria) {
			// Only a duplicate name is rejected here; CraftBukkit also rejects names over 16
			// characters. The criteria argument is not kept.
			if (objectives.containsKey(name))
				throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
			Obj o = new Obj(this, name);
			objectives.put(name, o);
			return o;
		}

		public Objective getObjective(String name) {
			return objectives.get(name);
		}

		/** The objective shown in the sidebar, or null. */
		public Obj sidebar() {
			for (Obj o : objectives.values())
				if (o.slot == DisplaySlot.SIDEBAR)
					return o;
			return null;
		}
	}

	public static class Obj implements Objective {
		private final Board board;
		private String title;
		private DisplaySlot slot;
		public final Map<String, Integer> scores = new LinkedHashMap<>();

		Obj(Board board, String name) {
			this.board = board;
			title = name;
		}

		public String getDisplayName() {
			return title;
		}

		public void setDisplayName(String name) {
			// No length check here; CraftBukkit rejects a display name over 32 characters.
			title = name;
		}

		public DisplaySlot getDisplaySlot() {
			return slot;
		}

		public void setDisplaySlot(DisplaySlot slot) {
			board.objectives.values().forEach(o -> o.slot = o.slot == slot ? null : o.slot);
			this.slot = slot;
		}

		public Score getScore(String entry) {
			return new Score() {
				public int getScore() {
					return scores.getOrDefault(entry, 0);
				}

				public void setScore(int score) {
					scores.put(entry, score);
				}
			};
		}
	}
}
