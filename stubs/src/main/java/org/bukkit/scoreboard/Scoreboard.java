// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.scoreboard;

public interface Scoreboard {
	Objective registerNewObjective(String name, String criteria);

}
