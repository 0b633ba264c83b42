// Stand-in for PlaceholderAPI: not served here; only what the plug-ins call.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	public abstract String onPlaceholderRequest(Player player, String params);

	public boolean register() {
		PlaceholderAPI.registerPlaceholderHook(getIdentifier(), this::onPlaceholderRequest);
		return true;
	}
}
