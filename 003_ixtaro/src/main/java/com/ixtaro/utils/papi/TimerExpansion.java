/*
 * Hooks into PlaceholderAPI under the clearlagtimer prefix to expose the shared countdown. The
 * seconds identifier gives the raw counter, formatted gives the UARSecondsConvert text, matching
 * ignores case, and any other identifier yields null.
 */
package com.ixtaro.utils.papi;

import com.ixtaro.ClearLagTimer;
import com.ixtaro.utils.other.UARSecondsConvert;

import me.clip.placeholderapi.external.EZPlaceholderHook;

import org.bukkit.entity.Player;

public class TimerExpansion extends EZPlaceholderHook{
	private ClearLagTimer main;

	public TimerExpansion(ClearLagTimer main) {
		super(main, "clearlagtimer");
		this.main = main;
	}
	
	@Override
	public String onPlaceholderRequest(Player p, String identifier) {
		if(identifier.equalsIgnoreCase("seconds")){
			return Integer.toString(main.counter);
		}else if(identifier.equalsIgnoreCase("formatted")){
			return UARSecondsConvert.convert(main.counter);
		}
		return null;
	}

}
