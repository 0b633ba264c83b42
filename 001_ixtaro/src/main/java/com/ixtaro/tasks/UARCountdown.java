/*
 * Runs the restart countdown and formats its announcements. startCounter sets main.running, loads
 * secondsLeft from main.interval and schedules a once-a-second task. That task counts down,
 * announces on the listed seconds, and at zero cancels itself, clears running and hands off to
 * main.restartUtils. send is public, so callers outside this class can also use it.
 */
package com.ixtaro.tasks;

import com.ixtaro.UltimateAutoRestart;
import com.ixtaro.utils.other.UARSecondsConvert;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UARCountdown {
	private UltimateAutoRestart main;

	/**
	 * Seconds left until the restart. It is public so other code can read it, and it stays 0 until
	 * startCounter first runs.
	 */
	public int secondsLeft;

	public UARCountdown(UltimateAutoRestart main) {
		this.main = main;
	}

	/** Counts down from main.interval once a second, announcing at messages.interval.at; restarts at zero. */
	public void startCounter() {
		main.running = true;
		secondsLeft = main.interval;
		// A 20-tick delay and period make each run one second apart. The task id is kept so that
		// the run reaching zero can cancel it.
		main.rebootTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
			public void run() {
				secondsLeft--;
				// The list is read again on every run and holds strings, so the count is compared
				// as text. With "60" listed, the run that takes secondsLeft from 61 to 60
				// announces.
				if (main.configHandler.getConfigC().getStringList("messages.interval.at").contains(Integer.toString(secondsLeft))) {
					for (Player p : Bukkit.getOnlinePlayers()) {
						send(p, "messages.interval.message", main.useChat, main.useTitle, main.useActionbar);
					}
					if (main.includeConsole) {
						send(Bukkit.getConsoleSender(), "messages.interval.message", true, false, false);
					}
				}
				// The decrement comes first, so with an interval of 3 the third run reaches 0 and
				// restarts. Using <= also ends at once for an interval of 0 or less.
				if (secondsLeft <= 0) {
					Bukkit.getScheduler().cancelTask(main.rebootTask);
					main.running = false;
					main.restartUtils.restart();
				}
			}
		}, 20L, 20L);
	}

	/** Sends the message at path, %time% being the time left, through the channels picked; title and action bar only to a player. */
	public void send(CommandSender sender, String path, boolean chat, boolean title, boolean actionbar) {
		String message = ChatColor.translateAlternateColorCodes('&', main.configHandler.getConfigC().getString(path).replace("%time%", UARSecondsConvert.convert(secondsLeft)));
		if (chat) {
			sender.sendMessage(message);
		}
		// The title fades in over 10 ticks, stays 40 and fades out over 10, with an empty
		// subtitle.
		if (sender instanceof Player && title) {
			((Player) sender).sendTitle(message, "", 10, 40, 10);
		}
		if (sender instanceof Player && actionbar) {
			main.actionbarHandler.sendActionbar((Player) sender, message);
		}
	}
}
