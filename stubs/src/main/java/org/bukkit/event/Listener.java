// Stand-in for the Bukkit API: no Bukkit jar is served here; only what the plug-ins call.
package org.bukkit.event;

public interface Listener {
}
