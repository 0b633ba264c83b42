/*
 * Reloads the add-on's configuration from disk on the ena reload command, for senders holding
 * ena.reload, and then confirms it.
 */
package com.ixtaro.commands;

import com.ixtaro.EssentialsNicknameAddon;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ENAReloadCommand implements CommandExecutor {

    private EssentialsNicknameAddon main;

    public ENAReloadCommand(EssentialsNicknameAddon main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender cms, Command cmd, String label, String[] args) {
        // Only /ena reload with ena.reload does anything.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload") && cms.hasPermission("ena.reload")) {
            main.configHandler.loadYAML();
            cms.sendMessage("§aYou reloaded the EssentialsNicknameAddon configuration!");
            return true;
        }
        // Any other form or sender gets false, so Bukkit shows the usage text; no permission
        // message is sent.
        return false;
    }
}
