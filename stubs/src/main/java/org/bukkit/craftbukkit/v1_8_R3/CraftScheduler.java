// Stand-in for the server's scheduler: tasks run only when the console says wait or tick.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** 20 ticks a second; asynchronous tasks run on the main thread like synchronous ones, so runs repeat exactly. */
public class CraftScheduler implements BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	class Task implements BukkitTask {
		final Plugin owner;
		final Runnable run;
		final long period;
		long next;
		boolean cancelled;

		Task(Plugin owner, Runnable run, long delay, long period) {
			this.owner = owner;
			this.run = run;
			this.period = period;
			next = tick + Math.max(delay, 1);
			tasks.add(this);
		}

		public void cancel() {
			cancelled = true;
		}
	}

	/** Runs n ticks; a task that throws is reported and the next one runs. */
	synchronized void tick(long n) {
		for (long end = tick + n; tick < end;) {
			tick++;
			for (Task t : tasks.stream().filter(t -> t.next <= tick).toList()) {
				if (t.cancelled)
					continue;
				if (t.period < 0)
					t.cancelled = true;
				else
					t.next = tick + Math.max(t.period, 1);
				try {
					t.run.run();
				} catch (Throwable e) {
					CraftServer.report("task of " + (t.owner == null ? "the server" : t.owner.getName()), e);
				}
			}
			tasks.removeIf(t -> t.cancelled);
		}
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return new Task(plugin, task, delay, period);
	}

	public synchronized BukkitTask runTask(Plugin plugin, Runnable task) {
		return new Task(plugin, task, 0, -1);
	}

	public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return runTask(plugin, task);
	}

	public synchronized void cancelTasks(Plugin plugin) {
		tasks.forEach(t -> t.cancelled |= t.owner == plugin);
	}
}
