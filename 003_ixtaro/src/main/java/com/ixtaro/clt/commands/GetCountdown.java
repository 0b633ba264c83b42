/*
 * Answers the clearlag command by reading the shared countdown from the main plugin and sending
 * message lines from its configuration. With no arguments it shows the countdown, either as
 * UARSecondsConvert text or as plain seconds. With the single argument reload it times a
 * configuration reload and reports the milliseconds taken. Any other input gets the wrongCommand
 * lines, and every reply is a list of lines, each colour-translated before its placeholder is
 * filled in.
 */
package com.ixtaro.clt.commands;

import com.ixtaro.ClearLagTimer;
import com.ixtaro.utils.other.UARSecondsConvert;

import java.util.concurrent.TimeUnit;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GetCountdown implements CommandExecutor {

    private ClearLagTimer main;
    private int elapsedMillis;
    private long elapsedNanos;

    public GetCountdown(ClearLagTimer main) {
        this.main = main;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Guards against this executor being attached to another command; any other name falls
        // through to return false.
        if (cmd.getName().equalsIgnoreCase("clearlag")) {
            if (args.length == 0) {
                if (sender.hasPermission("clt.countdown")) {
                    // settings.formatted picks UARSecondsConvert text over the raw number of
                    // seconds.
                    if (main.getConfigC().getBoolean("settings.formatted")) {
                        for (String s :
                                main.getConfigC().getStringList("messages.getCountdown")) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
                                    .replace("%countdown%", UARSecondsConvert.convert(main.counter)));
                        }
                        // Returning here means the raw-seconds loop below runs only when
                        // settings.formatted is false or absent.
                        return true;
                    }
                    for (String s :
                            main.getConfigC().getStringList("messages.getCountdown")) {
                        // Colour codes are translated before %countdown% is replaced, so the
                        // inserted value is never colour-translated; "&eClear in %countdown%" with
                        // counter 90 becomes "§eClear in 90".
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
                                .replace("%countdown%", Integer.toString(main.counter)));
                    }
                    return true;
                } else {
                    for (String s :
                            main.getConfigC().getStringList("messages.noPermission")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
                    }
                    // Returning false also lets Bukkit send the command's usage text after the
                    // noPermission lines.
                    return false;
                }
            } else if (args.length == 1) {
                // Both the word and clt.reload are required; a sender without the permission gets
                // the wrongCommand lines, not noPermission.
                if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("clt.reload")) {
                    elapsedNanos = System.nanoTime();
                    main.configHandler.reloadConfigC();
                    elapsedNanos = System.nanoTime() - elapsedNanos;
                    elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
                    // Lines are read after the reload, so edited reload messages apply at once;
                    // %ms% is the reload time truncated to whole milliseconds.
                    for (String s :
                            main.getConfigC().getStringList("messages.reload")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s)
                                .replace("%ms%", Integer.toString(elapsedMillis)));
                    }
                    return true;
                } else {
                    for (String s :
                            main.getConfigC().getStringList("messages.wrongCommand")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
                    }
                    return false;
                }
            } else {
                // Two or more arguments are always treated as a wrong command.
                for (String s :
                        main.getConfigC().getStringList("messages.wrongCommand")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
                }
                return false;
            }
        }
        return false;
    }
}
