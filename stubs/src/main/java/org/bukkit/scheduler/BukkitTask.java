// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.scheduler;

public interface BukkitTask {
	void cancel();
}
