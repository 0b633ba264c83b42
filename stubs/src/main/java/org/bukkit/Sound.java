// Stand-in for the Bukkit API: no Bukkit jar is served here; only what the plug-ins call.
package org.bukkit;

/** Just the sounds that the shipped config.yml files name. */
public enum Sound {
	BLOCK_NOTE_BLOCK_PLING, ENTITY_PLAYER_LEVELUP
}
