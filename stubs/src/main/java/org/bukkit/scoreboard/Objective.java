// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.scoreboard;

public interface Objective {
	String getDisplayName();

	void setDisplayName(String name);

	DisplaySlot getDisplaySlot();

	void setDisplaySlot(DisplaySlot slot);

	Score getScore(String entry);
}
