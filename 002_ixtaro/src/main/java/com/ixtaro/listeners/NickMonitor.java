/*
 * Checks nickname commands before they run and lets a nickname through only when, once & colour
 * codes are stripped, it matches the player's own name. settings.caseSensitive picks an exact or a
 * lower-cased comparison. A matching nickname is still cancelled if it contains any entry of
 * settings.blockedColorCodes. Each refusal sends the configured message lines, with & codes turned
 * into colours. Settings are read from the plugin's configC on every event, so reloaded values
 * take effect without registering again.
 */
package com.ixtaro.listeners;

import com.ixtaro.EssentialsNicknameAddon;

import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class NickMonitor implements Listener {

    private EssentialsNicknameAddon main;

    public NickMonitor(EssentialsNicknameAddon main) {
        this.main = main;
    }

    /**
     * Matches & followed by a hex digit or k to o or r, in any case, so "&6Nick" strips to "Nick".
     */
    private final Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)" + '&' + "[0-9A-FK-OR]");
    public String stripcolor(String input) {
        return input == null ? null : STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }

    /**
     * Shared by every event; each branch below resets it to false before setting it.
     */
    boolean proceed;

    @EventHandler
    public void monitor(PlayerCommandPreprocessEvent e) {

        Player player = e.getPlayer();

        // Command names are matched in any letter case, and with or without the "essentials:" prefix.
        String command = e.getMessage().toLowerCase().replaceFirst("^/essentials:", "/");
        // The "/nick" prefix also covers "/nickname", and "/enick" covers "/enickname".
        if (command.startsWith("/nick") || command.startsWith("/nickname") || command.startsWith("/enick") || command.startsWith("/enickname")) {

            // Splits the original message, so the nickname keeps its letter case and colour codes.
            String[] fullString = e.getMessage().split(" ");
            String nickname;

            if (!(fullString.length > 1)) {
                return;
            }

            // Only a single argument is checked; a bare command or one with more words returns and
            // the event is left unchanged.
            if (fullString.length == 2) {
                nickname = fullString[1];
            } else {
                return;
            }

            // "off" in any letter case is allowed through.
            if (nickname.equalsIgnoreCase("off")) {
                return;
            }

            if (main.getConfigC().getBoolean("settings.caseSensitive")) {
                //check letters case
                proceed = false;

                if (stripcolor(nickname).equals(player.getName())) {
                    proceed = true;
                }

            } else {
                proceed = false;
                // For example, "&6STEVE" from player Steve strips and lowercases to "steve" on
                // both sides, so it proceeds.
                if (stripcolor(nickname).toLowerCase().equals(player.getName().toLowerCase())) {
                    proceed = true;
                }
            }

            if (proceed) {
                //reject nicknames containing a blocked colour code
                for (String s : main.getConfigC().getStringList("settings.blockedColorCodes")) {
                    // Checks the raw nickname, codes included, so a blocked "&k" in "&kSteve"
                    // cancels it.
                    if (nickname.contains(s)) {

                        for (String m : main.getConfigC().getStringList("messages.blockedColorCode")) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
                        }
                        e.setCancelled(true);
                        return;
                    }
                }
            } else {
                // Cancelling stops the nickname command from running at all.
                e.setCancelled(true);
                for (String s : main.getConfigC().getStringList("messages.noMatch")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
                }
                return;
            }
        }
    }
}
