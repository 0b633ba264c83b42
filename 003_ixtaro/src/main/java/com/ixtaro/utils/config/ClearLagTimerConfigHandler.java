package com.ixtaro.utils.config;

import com.ixtaro.ClearLagTimer;

import org.bukkit.configuration.file.YamlConfiguration;

public class ClearLagTimerConfigHandler {
	private ClearLagTimer main;

	public ClearLagTimerConfigHandler(ClearLagTimer main) {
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

	public void reloadConfigC() {
		loadYAML();
	}

	/** Does nothing while main.config is still null, as when onEnable stopped before generateFiles. */
	public void saveConfigC() {
		if (main.config == null) {
			return;
		}
		try {
			main.configC.save(main.config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public YamlConfiguration getConfigC() {
		return main.configC;
	}
}
