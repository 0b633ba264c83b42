/*
 * Answers the clearlag command for senders with the clearlag.timer permission. Each line of
 * messages.getCountdown is sent with '&' colour codes translated and %countdown% replaced by the
 * plugin's shared counter. When settings.formatted is true, the counter goes through
 * UARSecondsConvert; otherwise it is shown as raw seconds.
 */
package com.ixtaro.commands;

import com.ixtaro.ClearLagTimer;
import com.ixtaro.utils.other.UARSecondsConvert;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GetCountdown implements CommandExecutor{
	private ClearLagTimer main;

	public GetCountdown(ClearLagTimer main) {this.main = main;}
	
	@Override
	public boolean onCommand(CommandSender cms, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("clearlag") && cms.hasPermission("clearlag.timer")){
			if(main.getConfigC().getBoolean("settings.formatted")){
				for(String ma : main.getConfigC().getStringList("messages.getCountdown")){
					cms.sendMessage(ChatColor.translateAlternateColorCodes('&', ma).replace("%countdown%", UARSecondsConvert.convert(main.counter)));
				}
			}else{
				for(String ma : main.getConfigC().getStringList("messages.getCountdown")){
					cms.sendMessage(ChatColor.translateAlternateColorCodes('&', ma).replace("%countdown%", Integer.toString(main.counter)));
				}
			}
			return true;
		}
		// Returned for any other command name or a missing permission, so Bukkit shows the
		// command's usage text.
		return false;
	}

	
}
