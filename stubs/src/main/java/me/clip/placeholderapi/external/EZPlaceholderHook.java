// Stand-in for PlaceholderAPI: not served here; only what the plug-ins call.
package me.clip.placeholderapi.external;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class EZPlaceholderHook {
	private final String identifier;

	/**
	 * The plugin argument is dropped here, unlike PlaceholderAPI, which keeps it.
	 */
	public EZPlaceholderHook(Plugin plugin, String identifier) {
		this.identifier = identifier;
	}

	public boolean hook() {
		PlaceholderAPI.registerPlaceholderHook(identifier, this::onPlaceholderRequest);
		return true;
	}

	public abstract String onPlaceholderRequest(Player player, String identifier);
}
