// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.scoreboard;

public interface Objective {
	void setDisplayName(String name);

	void setDisplaySlot(DisplaySlot slot);

	Score getScore(String entry);
}
