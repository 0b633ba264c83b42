// Stand-in for a Bukkit server: the host's part and no more. No Bukkit server can be had here.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * java -jar stubs.jar ARG... in the server folder: an ARG ending in .jar (or a class folder) is a
 * plug-in to load and enable, any other names a plug-in counted as installed. Then each line of
 * standard input is join NAME [op], chat NAME TEXT, wait SECONDS, papi NAME TEXT, stop, or a
 * console command.
 */
public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private boolean stopped;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws IOException {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String arg : args) {
			server.load(arg);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && server.run(line); line = in.readLine()) {
		}
		server.shutdown();
	}

	public void load(String arg) {
		if (arg.endsWith(".jar") || new File(arg).isDirectory()) {
			try {
				pluginManager.enablePlugin(pluginManager.loadPlugin(new File(arg)));
			} catch (Exception e) {
				e.printStackTrace(out);
			}
		} else {
			pluginManager.addInstalled(arg);
		}
	}

	/** Runs one line of input; false once the server has stopped. */
	public boolean run(String line) {
		String[] words = line.trim().split(" ", 3);
		try {
			if (words[0].equals("join")) {
				Player player = new Player(words[1], words.length > 2 && words[2].equals("op"));
				players.put(player.getName(), player);
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("chat") && words[2].startsWith("/")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(players.get(words[1]), words[2]);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					dispatchCommand(event.getPlayer(), words[2].substring(1));
				}
			} else if (words[0].equals("chat")) {
				print("<" + words[1] + "> " + words[2]);
			} else if (words[0].equals("wait")) {
				for (int tick = 0; tick < 20 * Integer.parseInt(words[1]) && !stopped; tick++) {
					scheduler.tick();
				}
			} else if (words[0].equals("papi")) {
				print(PlaceholderAPI.setPlaceholders(players.get(words[1]), words[2]));
			} else if (words[0].equals("stop")) {
				shutdown();
			} else {
				dispatchCommand(console, line);
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
		return !stopped;
	}

	public void print(String message) {
		out.println(message);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/** Runs a command through the executor of the plugin.yml command with that name. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		for (Plugin plugin : pluginManager.getPlugins()) {
			PluginCommand command = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getCommand(words[0]) : null;
			if (command != null) {
				if (plugin.isEnabled() && command.getExecutor() != null) {
					command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	/** Disables every plug-in; the server then stops. */
	public void shutdown() {
		if (!stopped) {
			stopped = true;
			for (Plugin plugin : pluginManager.getPlugins()) {
				pluginManager.disablePlugin(plugin);
			}
		}
	}
}
