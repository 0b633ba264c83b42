/*
 * Checks for a newer ClearLagTimer release by fetching the address in updates.url on an async
 * task. The first line of the reply goes into static fields that other code reads.
 */
package com.ixtaro.clt.utils.updatechecker;

import com.ixtaro.ClearLagTimer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;

public class CLTUpdateChecker {
	private ClearLagTimer main;

	public CLTUpdateChecker(ClearLagTimer main) {
		this.main = main;
	}

	/** Off the main thread, reads the latest version, one line, from updates.url. */
	public void check() {
		Bukkit.getScheduler().runTaskAsynchronously(main, new Runnable() {
			public void run() {
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(main.configHandler.getConfigC().getString("updates.url")).openStream(), StandardCharsets.UTF_8))) {
					ClearLagTimer.latestUpdate = reader.readLine();
					// Any difference counts as an update, not just a higher version. An empty
					// reply gives a null line, which also sets update to true.
					ClearLagTimer.update = !main.version.equals(ClearLagTimer.latestUpdate);
				} catch (Exception e) {
					Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cCould not check for updates: " + e);
				}
			}
		});
	}
}
