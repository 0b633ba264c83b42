/*
 * Runs a countdown to ClearLag's next automatic removal and shares it with a command,
 * PlaceholderAPI placeholders and optional sounds. On enable it checks that ClearLag is installed,
 * reads ClearLag's removal interval into interval and starts counter at that value. It then hooks
 * PlaceholderAPI, loads its own settings, registers the clearlag command and starts the repeating
 * task. The public fields counter, interval, taskID and configC are shared state: the task writes
 * counter, while the command executors and the placeholder hook only read it. cache must run
 * before counter is seeded, and startCounter must come last so the first tick sees a seeded
 * counter.
 */
package com.ixtaro;

import com.ixtaro.clt.commands.ClearLagTimerCommands;
import com.ixtaro.clt.utils.updatechecker.CLTJoinNotifier;
import com.ixtaro.clt.utils.updatechecker.CLTUpdateChecker;
import com.ixtaro.utils.config.ClearLagTimerConfigHandler;
import com.ixtaro.utils.papi.ClearLagTimerPAPI;
import com.ixtaro.utils.tasks.ClearLagTimerTask;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ClearLagTimer extends JavaPlugin {

	//Version
	public String version = this.getDescription().getVersion();
	
	//Update check: whether a newer version is out, which, and where to get it
	public static boolean update;
	public static String latestUpdate;
	public static String downloadLink = "§f! Download: §6https://www.spigotmc.org/resources/64282/";
	
	//ConfigC
	public YamlConfiguration configC;
	public ClearLagTimerConfigHandler configHandler;
	public File config;
	
	//Tasks
	public ClearLagTimerTask tasksHandler;
	
	//Others
	public int taskID;
	/**
	 * Value the countdown restarts from, copied from ClearLag's config by cache; the task copies
	 * it back into counter each time counter reaches zero.
	 */
	public int interval;
	/**
	 * Remaining count, lowered by one on each run of the repeating task, which runs every 20
	 * ticks.
	 */
	public int counter;
	/**
	 * Set only when ClearLag is both installed and enabled.
	 */
	public boolean clearLagThere;
	/**
	 * Scratch values used only to time steps for the console messages.
	 */
	private long elapsedNanos;
	private int elapsedMillis;
	
	/**
	 * configC starts as an empty YamlConfiguration, so getConfigC never returns null, even before
	 * generateFiles runs.
	 */
	public ClearLagTimer() {
		this.configHandler = new ClearLagTimerConfigHandler(this);
		this.tasksHandler = new ClearLagTimerTask(this);
		this.config = null;
		this.configC = new YamlConfiguration();
	}
	
	public void onEnable() {
		//Plugin startup logic
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§eClearLag Timer v" + version + " , freeware by §dhttps://forums.pluginteam.example §e- §aExecuting startup sequence...");
		Bukkit.getConsoleSender().sendMessage(" ");
		
		checkRequirement();
		
		// checkRequirement disables this plugin when ClearLag is missing, so this check ends
		// startup in that case.
		if(this.getServer().getPluginManager().isPluginEnabled(this)) {
			// The path is relative to the server's working directory; if ClearLag's config is
			// absent, startup stops here with the plugin still enabled and no task running.
			File checkConfig = new File("plugins/ClearLag/config.yml");
			if(!checkConfig.exists()) {
				return;
			}
			
			// The countdown starts at the full interval.
			cache();
			counter = interval;
			
			checkPAPIHook();
			generateFiles();
			registerCommands();
			new CLTUpdateChecker(this).check();
			Bukkit.getPluginManager().registerEvents(new CLTJoinNotifier(this), this);
			completedMessage();
			// Started last so that counter is already seeded and the settings the task reads are
			// loaded.
			tasksHandler.startCounter();
		}
	}
	
	/**
	 * Reads ClearLag's removal interval. getInt returns 0 if the key is missing.
	 */
	public void cache() {
		// The file is read fresh on each call, so later edits to ClearLag's interval take effect
		// only when cache runs again.
		interval = YamlConfiguration.loadConfiguration(new File("plugins/ClearLag/config.yml")).getInt("auto-removal.autoremoval-interval");
	}
	
	/**
	 * This runs even when onEnable returned early; nothing is saved before generateFiles sets config.
	 */
	public void onDisable() {
		// Plugin shutdown logic

		configHandler.saveConfigC();
	}
	
	private void completedMessage() {
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aCompleted startup. Enjoy the plugin!");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§eDeveloped by Example Team Member, Alex");
		Bukkit.getConsoleSender().sendMessage("§d(https://forums.pluginteam.example)");
		Bukkit.getConsoleSender().sendMessage(" ");
	}
	
	private void registerCommands() {
		elapsedNanos = System.nanoTime();
		// getCommand returns null unless the command is declared in the plugin description.
		this.getCommand("clearlag").setExecutor(new ClearLagTimerCommands(this));
		elapsedNanos = System.nanoTime() - elapsedNanos;
		// toMillis truncates, so a registration taking 1.8 ms is reported as 1 ms.
		elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
		
		Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Registered commands §7(took " + elapsedMillis + "§7ms)");
	}
	
	private void checkRequirement() {
		Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Checking for ClearLag...");
		
		if(Bukkit.getServer().getPluginManager().getPlugin("ClearLag") != null) {
			if(Bukkit.getServer().getPluginManager().getPlugin("ClearLag").isEnabled()) {
				elapsedNanos = System.nanoTime();
				clearLagThere = true;
				elapsedNanos = System.nanoTime() - elapsedNanos;
				elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
				Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aSUCCESS! §eDetected ClearLag!");
			}
		} else {
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cFAILURE! Could not detect ClearLag!");
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cShutting down!");
			// Disabling inside onEnable makes the isPluginEnabled check in onEnable fail, which
			// skips the rest of startup.
			this.getServer().getPluginManager().disablePlugin(this);
		}
	}
	
	private void checkPAPIHook() {
		Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Checking for PlaceholderAPI...");
		if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
			// When PlaceholderAPI is installed but disabled, neither the success nor the failure
			// message is printed.
			if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
				ClearLagTimerPAPI expansion = new ClearLagTimerPAPI(this);
				expansion.hook();
				Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aSUCCESS! §eHooked into PlaceholderAPI!");
			}
		} else {
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cFAILURE! §eCould not detect PlaceholderAPI!");
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cYou will not be able to use placeholders!");
		}
	}
	
	public void generateFiles() {
		// config is assigned before the handler's create and load calls run.
		config = new File(this.getDataFolder(), "config.yml");
		
		configHandler.createConfigurations();
		configHandler.loadYAML();
	}
	
	public YamlConfiguration getConfigC() {
		return configC;
	}
}
