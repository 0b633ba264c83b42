/*
 * Handles the clearlagtimer command: senders with clearlag.timer.reload make the plugin's config
 * handler reload its configuration, then get a green confirmation.
 */
package com.ixtaro.commands;

import com.ixtaro.ClearLagTimer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadCommand implements CommandExecutor{
	private ClearLagTimer main;

	public ReloadCommand(ClearLagTimer main) {this.main = main;}
	
	@Override
	public boolean onCommand(CommandSender cms, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("clearlagtimer") && cms.hasPermission("clearlag.timer.reload")){
			main.configHandler.reloadConfigC();
			cms.sendMessage("§aYou reloaded the ClearLagTimer configuration!");
			return true;
		}
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}

}
