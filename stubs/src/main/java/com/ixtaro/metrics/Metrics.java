// Stand-in for the bStats metrics class: a telemetry service, so it sends nothing.
package com.ixtaro.metrics;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {
	}
}
