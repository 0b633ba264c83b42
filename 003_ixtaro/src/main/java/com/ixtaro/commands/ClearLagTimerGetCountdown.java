/*
 * Handles the clearlag command, with the reply text read from the plugin's configuration lists.
 * With no arguments, a sender holding clt.countdown sees the countdown, and anyone else gets the
 * noPermission lines. The single argument "reload", with clt.reload, reloads the configuration and
 * reports how long that took. Every other form gets the wrongCommand lines. Returning false in the
 * failure cases makes Bukkit also show the command's usage text.
 */
package com.ixtaro.commands;

import com.ixtaro.ClearLagTimer;
import com.ixtaro.utils.other.UARSecondsConvert;

import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ClearLagTimerGetCountdown implements CommandExecutor {

	private ClearLagTimer main;
	
	private long elapsedNanos;
	private int elapsedMillis;
	
	public ClearLagTimerGetCountdown(ClearLagTimer main) {
		this.main = main;
	}
	
	public boolean onCommand(CommandSender cms, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("clearlag")) {
			if(args.length == 0) {
				// A sender without permission gets the noPermission lines and false.
				if (cms.hasPermission("clt.countdown")) {
					// The setting chooses between text from UARSecondsConvert and raw seconds. Colour codes
					// are translated before the countdown is inserted, so the inserted value is
					// never colour-translated.
					if (this.main.getConfigC().getBoolean("settings.formatted")) {
						for (String ma : this.main.getConfigC().getStringList("messages.getCountdown")) {
							cms.sendMessage(ChatColor.translateAlternateColorCodes('&', ma).replace("%countdown%",
									UARSecondsConvert.convert(main.counter)));
						}
					} else {
						for (String ma : this.main.getConfigC().getStringList("messages.getCountdown")) {
							cms.sendMessage(ChatColor.translateAlternateColorCodes('&', ma).replace("%countdown%",
									Integer.toString(main.counter)));
						}
					}
					return true;
				} else {
					for(String ma : this.main.getConfigC().getStringList("messages.noPermission")) {
						cms.sendMessage(ChatColor.translateAlternateColorCodes('&', ma));
					}
					return false;
				}
			} else if (args.length == 1) {
				// A sender who types reload without clt.reload gets the wrongCommand lines, not
				// the noPermission lines.
				if (args[0].equalsIgnoreCase("reload") && (cms.hasPermission("clt.reload"))) {
					elapsedNanos = System.nanoTime();
					main.configHandler.reloadConfigC();
					elapsedNanos = System.nanoTime() - elapsedNanos;
					// Only the reloadConfigC call is timed; sending the messages is not included.
					elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
					
					// The list is read after the reload, so newly edited reload text is used at
					// once.
					for (String ma : this.main.getConfigC().getStringList("messages.reload")) {
						cms.sendMessage(ChatColor.translateAlternateColorCodes('&', ma)
								.replace("%ms%", Integer.toString(elapsedMillis)));
					}
					
					return true;
				} else {
					for (String ma : this.main.getConfigC().getStringList("messages.wrongCommand")) {
						cms.sendMessage(ChatColor.translateAlternateColorCodes('&', ma));
					}
					return false;
				}
			} else {
				// Reached with two or more arguments.
				for(String ma : this.main.getConfigC().getStringList("messages.wrongCommand")) {
					cms.sendMessage(ChatColor.translateAlternateColorCodes('&', ma));
				}
				return false;
			}
		}
		
		return false;
	}

}
