/*
 * Shows legacy colour-coded text on a player's action bar by turning it into chat components
 * first.
 */
package com.ixtaro.utils.actionbar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class UARActionbarHandler2 {
	public void sendActionbar(Player player, String message) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
	}
}
