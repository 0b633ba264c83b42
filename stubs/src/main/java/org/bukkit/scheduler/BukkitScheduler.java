// Stand-in for the Bukkit API: no Bukkit jar is served here; only what the plug-ins call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs every due task on each server tick, sync and async alike, in the order scheduled. */
public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long currentTick;
	private int lastId;

	private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(++lastId, plugin, task, currentTick + Math.max(delay, 1), period);
		tasks.add(scheduled);
		return scheduled;
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, period).id;
	}

	public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
		return schedule(plugin, task, 0, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0);
	}

	public void cancelTask(int taskId) {
		for (BukkitTask task : tasks) {
			task.cancelled |= task.id == taskId;
		}
		tasks.removeIf(task -> task.cancelled);
	}

	public void cancelTasks(Plugin plugin) {
		for (BukkitTask task : tasks) {
			task.cancelled |= task.owner == plugin;
		}
		tasks.removeIf(task -> task.cancelled);
	}

	/** One server tick. */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<>(tasks)) {
			if (!task.cancelled && task.due <= currentTick) {
				if (task.period > 0) {
					task.due += task.period;
				} else {
					tasks.remove(task);
				}
				try {
					task.task.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
