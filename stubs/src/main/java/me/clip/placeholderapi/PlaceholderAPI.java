// Stand-in for PlaceholderAPI: not served here; only what the plug-ins call.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
	private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
	private static final Map<String, BiFunction<Player, String, String>> hooks = new HashMap<>();

	public static void registerPlaceholderHook(String identifier, BiFunction<Player, String, String> hook) {
		hooks.put(identifier.toLowerCase(), hook);
	}

	/** Replaces each %identifier_param% whose hook answers; leaves the others as they are. */
	public static String setPlaceholders(Player player, String text) {
		Matcher matcher = PLACEHOLDER.matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			BiFunction<Player, String, String> hook = hooks.get(matcher.group(1).toLowerCase());
			String value = hook == null ? null : hook.apply(player, matcher.group(2));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
		}
		matcher.appendTail(result);
		return result.toString();
	}
}
