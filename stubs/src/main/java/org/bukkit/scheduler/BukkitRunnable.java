// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized void cancel() {
		if (task == null)
			throw new IllegalStateException("Not scheduled yet");
		task.cancel();
	}

	private synchronized BukkitTask set(BukkitTask t) {
		if (task != null)
			throw new IllegalStateException("Already scheduled");
		return task = t;
	}

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		// Schedules before checking, so a repeat call schedules again and then throws; Bukkit
		// checks first.
		return set(Bukkit.getScheduler().runTaskTimer(plugin, this, delay, period));
	}

	public BukkitTask runTask(Plugin plugin) {
		return set(Bukkit.getScheduler().runTask(plugin, this));
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin) {
		return set(Bukkit.getScheduler().runTaskAsynchronously(plugin, this));
	}
}
