/*
 * Warns each operator who joins while the plugin's static update flag is set, if the
 * updates.notifications option is true, naming the running version and the latest one.
 */
package com.ixtaro.clt.utils.updatechecker;

import com.ixtaro.ClearLagTimer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class CLTJoinNotifier implements Listener {
	private ClearLagTimer main;
	
	public CLTJoinNotifier(ClearLagTimer main) {
		this.main = main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (main.configHandler.getConfigC().getBoolean("updates.notifications")) {
			if (e.getPlayer().isOp() && ClearLagTimer.update) {
				e.getPlayer().sendMessage("§c[WARNING] §fYou are running §7ClearLagTimer " + main.version + "§f! Latest is: §a" + ClearLagTimer.latestUpdate + ClearLagTimer.downloadLink);
			}
		}
	}
}
