/*
 * Reloads the plugin configuration when a permitted sender runs the clearlagtimer command, then
 * confirms in chat.
 */
package com.ixtaro.commands;

import com.ixtaro.ClearLagTimer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ReloadConfiguration implements CommandExecutor {

    private ClearLagTimer main;

    public ReloadConfiguration(ClearLagTimer main) {
        this.main = main;
    }

    public boolean onCommand(CommandSender cms, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("clearlagtimer") && cms.hasPermission("clearlag.timer.reload")) {
            main.configHandler.reloadConfigC();
            cms.sendMessage("§aYou reloaded the ClearLagTimer configuration!");
            return true;
        }
        // Returning false lets Bukkit show the command's usage text; this happens for another
        // command name or a sender without the reload permission.
        return false;
    }
}
