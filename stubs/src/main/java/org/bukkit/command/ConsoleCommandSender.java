// Stand-in for the Bukkit API: no Bukkit jar is served here; only what the plug-ins call.
package org.bukkit.command;

import org.bukkit.Bukkit;

/** The console: prints what it is sent and has every permission. */
public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		Bukkit.getServer().print(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
