/*
 * Provides PlaceholderAPI placeholders under the clearlagtimer prefix: "seconds" returns counter
 * as a plain number and "formatted" returns it converted by UARSecondsConvert.
 */
package com.ixtaro.utils.papi;

import com.ixtaro.ClearLagTimer;
import com.ixtaro.utils.other.UARSecondsConvert;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class ClearLagTimerPAPI extends EZPlaceholderHook {

	private ClearLagTimer main;

	public ClearLagTimerPAPI(ClearLagTimer main) {
		super(main, "clearlagtimer");
		this.main = main;
	}

	@Override
	public String onPlaceholderRequest(Player p, String identifier) {
		if(identifier.equalsIgnoreCase("seconds")) {
			return Integer.toString(main.counter);
		} else if (identifier.equalsIgnoreCase("formatted")) {
			return UARSecondsConvert.convert(main.counter);
		}
		// For any other identifier PlaceholderAPI gets null, which leaves the placeholder
		// unresolved.
		return null;
	}

}
