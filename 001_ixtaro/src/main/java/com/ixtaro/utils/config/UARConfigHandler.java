/*
 * Keeps config.yml on disk and the shared main.configC in step. createConfigurations copies the
 * bundled default only when no file exists, and loadYAML then reads the file into that
 * configuration object.
 */
package com.ixtaro.utils.config;

import com.ixtaro.UltimateAutoRestart;

import org.bukkit.configuration.file.YamlConfiguration;

public class UARConfigHandler {
	private UltimateAutoRestart main;

	public UARConfigHandler(UltimateAutoRestart main) {
		this.main = main;
	}

	/** Writes the default config.yml from the jar when the file is missing. */
	public void createConfigurations() {
		if (!main.config.exists()) {
			main.saveResource("config.yml", false);
		}
	}

	public void loadYAML() {
		try {
			main.configC.load(main.config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public YamlConfiguration getConfigC() {
		return main.configC;
	}
}
