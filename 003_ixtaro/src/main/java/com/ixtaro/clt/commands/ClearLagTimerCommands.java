/*
 * Handles the clearlag command in three ways: with no arguments it sends the configured countdown
 * lines with %countdown% filled from the main plugin's counter, with reload it reloads the config
 * and reruns the cache step while timing both, and with version it reports on the static update
 * flag. Each reply reads its message list from the config at call time, so a reload changes later
 * replies. Wrong argument counts, unknown subcommands and missing permissions send a configured
 * message list and return false.
 */
package com.ixtaro.clt.commands;

import com.ixtaro.ClearLagTimer;
import com.ixtaro.utils.other.UARSecondsConvert;

import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ClearLagTimerCommands implements CommandExecutor {
	private ClearLagTimer main;

	/**
	 * Elapsed reload time in whole milliseconds, sent in the reload messages in place of %ms%.
	 */
	private int reloadMs;
	/**
	 * Holds the start timestamp during a reload, then the elapsed nanoseconds.
	 */
	private long reloadNanos;

	public ClearLagTimerCommands(ClearLagTimer main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		if (command.getName().equalsIgnoreCase("clearlag")) {
			if (args.length == 0) { // Simple /clearlag for the countdown/status
				if (sender.hasPermission("clt.countdown")) {
					// When formatted is true, the counter goes through UARSecondsConvert.convert
					// before it replaces %countdown%.
					if (main.configHandler.getConfigC().getBoolean("settings.formatted")) {
						for (String message : main.configHandler.getConfigC().getStringList("messages.getCountdown")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%countdown%", UARSecondsConvert.convert(main.counter)));
						}
						return true;
					} else { // if formatted is disabled
						for (String message : main.configHandler.getConfigC().getStringList("messages.getCountdown")) {
							// Unformatted mode inserts the raw counter value, for example 90,
							// instead of the UARSecondsConvert text.
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%countdown%", Integer.toString(main.counter)));
						}
						return true;
					}
				} else { // if the sender does not have permission
					for (String message : main.configHandler.getConfigC().getStringList("messages.noPermission")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
					}
					// Returning false makes Bukkit also send the command's usage text after these
					// lines.
					return false;
				}
			} else if (args.length == 1) {
				// A sender without clt.reload falls through, fails the version test, and gets the
				// wrongCommand messages rather than noPermission.
				if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("clt.reload")) {

					reloadNanos = System.nanoTime();

					// The config reload runs before cache(), so cache() runs after the new config
					// is loaded; the timer spans both calls.
					main.configHandler.reloadConfigC();
					main.cache();

					reloadNanos = System.nanoTime() - reloadNanos;
					// The conversion truncates, so 12,900,000 ns becomes 12 ms.
					reloadMs = (int) TimeUnit.NANOSECONDS.toMillis(reloadNanos);

					// These messages are read after the reload, so they use the new config's text.
					for (String message : main.configHandler.getConfigC().getStringList("messages.reload")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("%ms%", Integer.toString(reloadMs)));
					}
					return true;
				} else if (args[0].equalsIgnoreCase("version")) { // Version checks
					if (sender.hasPermission("clt.version")) {
						if (ClearLagTimer.update) {
							sender.sendMessage(" ");
							sender.sendMessage("§eClearLagTimer §7 - §a§lUpdate available!");
							sender.sendMessage("§7Running §c" + main.version + "§7, latest is §6" + ClearLagTimer.latestUpdate + "§7!");
							sender.sendMessage("§eDownload: §6https://www.spigotmc.org/resources/64282/");
							sender.sendMessage(" ");
						} else {
							sender.sendMessage("§eClearLagTimer: §7No updates available! You are running §a" + main.version + "§7!");
						}
						return true;
					} else {
						for (String message : main.configHandler.getConfigC().getStringList("messages.noPermission")) {
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
						}
						return false;
					}
				} else {
					for (String message : main.configHandler.getConfigC().getStringList("messages.wrongCommand")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
					}
					return false;
				}
			} else {
				for (String message : main.configHandler.getConfigC().getStringList("messages.wrongCommand")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
				}
				return false;
			}
		}
		return false;
	}
}
