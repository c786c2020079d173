// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.scoreboard;

public interface Score {
	void setScore(int score);
}
