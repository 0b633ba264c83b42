package com.ixtaro.tasks;

import com.ixtaro.UltimateAutoRestart;

import org.bukkit.Bukkit;

public class UARRestartCommands {
	private UltimateAutoRestart main;

	public UARRestartCommands(UltimateAutoRestart main) {
		this.main = main;
	}

	/** Runs settings.restartCommands from the console, then shuts the server down. */
	public void restart() {
		for (String command : main.configHandler.getConfigC().getStringList("settings.restartCommands")) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
		}
		Bukkit.shutdown();
	}
}
