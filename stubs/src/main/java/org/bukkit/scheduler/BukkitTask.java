// Stand-in for the Bukkit API: no Bukkit jar is served here; only what the plug-ins call.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** One scheduled task: due at a server tick, then every period ticks when it repeats. */
public class BukkitTask {
	final int id;
	final Plugin owner;
	final Runnable task;
	final long period;
	long due;
	boolean cancelled;

	BukkitTask(int id, Plugin owner, Runnable task, long due, long period) {
		this.id = id;
		this.owner = owner;
		this.task = task;
		this.due = due;
		this.period = period;
	}
}
