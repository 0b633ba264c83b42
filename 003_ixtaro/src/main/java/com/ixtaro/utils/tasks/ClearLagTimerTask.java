/*
 * Drives the countdown through a repeating synchronous task that lowers counter by one on each
 * run. After each step it can play a sound to every online player when the new value is listed in
 * the settings. At zero it plays an optional completion sound, cancels its own task, resets
 * counter to interval and schedules a fresh task.
 */
package com.ixtaro.utils.tasks;

import com.ixtaro.ClearLagTimer;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class ClearLagTimerTask {
	
	private ClearLagTimer main;
	
	public ClearLagTimerTask(ClearLagTimer main) {
		this.main = main;
	}
	
	public void startCounter() {
		// The task runs on the main thread, with a delay and period of 20 ticks, so it runs once a
		// second at 20 TPS.
		this.main.taskID = this.main.getServer().getScheduler().scheduleSyncRepeatingTask(this.main, new Runnable() {
			public void run() {
				main.counter--;
				// The list entries are compared as strings after the decrement, so an entry "10"
				// fires on the run that takes counter from 11 to 10.
				if (main.getConfigC().getBoolean("settings.sound.enabled")
						&& main.getConfigC().getStringList("settings.sound.soundAtIntervals")
								.contains(Integer.toString(main.counter))) {
					for (Player p : Bukkit.getOnlinePlayers()) {
						// Sound.valueOf throws IllegalArgumentException for a name that is not a
						// Sound constant; volume and pitch are read as ints, so fractional values
						// are truncated.
						p.playSound(p.getLocation(),
								Sound.valueOf(main.getConfigC().getString("settings.sound.soundName")),
								main.getConfigC().getInt("settings.sound.soundPower"),
								main.getConfigC().getInt("settings.sound.soundPitch"));
							}
				}
				// With interval 60, the runs bring counter from 59 down to 0, so the reset happens
				// on the 60th run.
				if(main.counter == 0) {
					if(main.getConfigC().getBoolean("settings.completedSound.enabled")) {
						for(Player p : Bukkit.getOnlinePlayers()) {
							p.playSound(p.getLocation(), Sound.valueOf(main.getConfigC().getString("settings.completedSound.soundName")), main.getConfigC().getInt("settings.completedSound.soundPower"), main.getConfigC().getInt("settings.completedSound.soundPitch"));
						}
					}
					// Restart the countdown for the next ClearLag cycle
					Bukkit.getScheduler().cancelTask(main.taskID);
					// The new task gets a new ID in taskID, and its first run comes after a fresh
					// 20-tick delay.
					main.counter = main.interval;
					startCounter();
				}
			}
		}, 20, 20);
	}
}
