// Stand-in for the Bukkit API: no Bukkit jar is served here; only what the plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	/** Set by the host just before it creates a plug-in's main class. */
	public static PluginDescriptionFile loadingDescription;

	private final PluginDescriptionFile description = loadingDescription;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private boolean enabled;

	protected JavaPlugin() {
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand(name));
		}
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	/** The command that plugin.yml declares under this name, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** Copies a file from the plug-in's jar into its data folder. */
	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(getDataFolder(), resourcePath);
		if (out.exists() && !replace) {
			return;
		}
		out.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot save " + resourcePath, e);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Calls onEnable or onDisable; an exception from either is printed and the server goes on. */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			try {
				if (enabled) {
					onEnable();
				} else {
					onDisable();
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
