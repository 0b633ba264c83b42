/*
 * Exposes the restart countdown to PlaceholderAPI under the autorestart prefix. It reads
 * main.countdownUtils.secondsLeft on each request, so the values follow the running countdown.
 */
package com.ixtaro.utils.papi;

import com.ixtaro.UltimateAutoRestart;
import com.ixtaro.utils.other.UARSecondsConvert;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * Registers %autorestart_seconds% and %autorestart_formatted%.
 */
public class AutoRestartExpansion extends PlaceholderExpansion {
	private UltimateAutoRestart main;

	public AutoRestartExpansion(UltimateAutoRestart main) {
		this.main = main;
	}

	public String getIdentifier() {
		return "autorestart";
	}

	public String getAuthor() {
		return "ixtaro";
	}

	public String getVersion() {
		return main.getDescription().getVersion();
	}

	public String onPlaceholderRequest(Player p, String identifier) {
		if (identifier.equalsIgnoreCase("seconds")) {
			// Raw seconds, for example 3600 right after start with the default interval.
			return Integer.toString(main.countdownUtils.secondsLeft);
		} else if (identifier.equalsIgnoreCase("formatted")) {
			return UARSecondsConvert.convert(main.countdownUtils.secondsLeft);
		}
		// Any other name gives null, which leaves the placeholder text unreplaced.
		return null;
	}
}
