/*
 * Answers the autorestart command: while a countdown runs, it sends the requested-interval message
 * through the channels chosen for requests; otherwise it sends a fixed notice that nothing is
 * scheduled.
 */
package com.ixtaro.commands;

import com.ixtaro.UltimateAutoRestart;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AutoRestartCommand implements CommandExecutor {
	private UltimateAutoRestart main;

	public AutoRestartCommand(UltimateAutoRestart main) {
		this.main = main;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (main.running) {
			main.countdownUtils.send(sender, "messages.requestedInterval.message", main.useChatR, main.useTitleR, main.useActionbarR);
		} else {
			sender.sendMessage("§e[§aUltimateAutoRestart§e] §cNo restart is scheduled.");
		}
		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	}
}
