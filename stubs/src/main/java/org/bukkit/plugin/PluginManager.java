// Stand-in for the Bukkit API: no Bukkit jar is served here; only what the plug-ins call.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** The host's plug-ins in load order, and the listeners they registered. */
public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

	/** Creates the main class named in the plugin.yml of a jar or class folder. */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
			JavaPlugin.loadingDescription = new PluginDescriptionFile(stream);
		}
		Plugin plugin = (Plugin) loader.loadClass(JavaPlugin.loadingDescription.getMain()).getDeclaredConstructor().newInstance();
		plugins.put(JavaPlugin.loadingDescription.getName(), plugin);
		return plugin;
	}

	/** Counts a plug-in that has no code here as installed and enabled. */
	public void addInstalled(String name) {
		plugins.put(name, () -> true);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		return isPluginEnabled(getPlugin(name));
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin instanceof JavaPlugin && plugin.isEnabled()) {
			((JavaPlugin) plugin).setEnabled(false);
			Bukkit.getScheduler().cancelTasks(plugin);
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	/** Hands the event to each @EventHandler of an enabled plug-in's listener that takes it. */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Map.Entry<Listener, Plugin> entry : new ArrayList<>(listeners.entrySet())) {
			for (Method method : entry.getKey().getClass().getMethods()) {
				if (entry.getValue().isEnabled() && method.isAnnotationPresent(EventHandler.class)
						&& method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(entry.getKey(), event);
				}
			}
		}
	}
}
