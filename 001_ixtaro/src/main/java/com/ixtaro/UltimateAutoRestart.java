/*
 * Runs this Bukkit plugin's startup: it loads config.yml through configHandler, copies the
 * settings into public fields, hooks PlaceholderAPI if it is present, starts metrics and registers
 * the autorestart command. It then starts countdownUtils either from the configured interval or
 * from the seconds left until a daily clock time. The helpers receive this plugin in their
 * constructors and read its public fields. onEnable fixes the call order: debug is set by
 * generateFiles and read by the steps after it, and cache must run before the reboot checks that
 * use autoReboot and interval. onDisable cancels every task the plugin has scheduled.
 */
package com.ixtaro;

import com.ixtaro.commands.AutoRestartCommand;
import com.ixtaro.metrics.Metrics;
import com.ixtaro.tasks.UARCountdown;
import com.ixtaro.tasks.UARRestartCommands;
import com.ixtaro.utils.actionbar.UARActionbarHandler2;
import com.ixtaro.utils.config.UARConfigHandler;
import com.ixtaro.utils.other.UARSecondsConvert;
import com.ixtaro.utils.papi.AutoRestartExpansion;

import java.io.File;
import java.time.LocalDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class UltimateAutoRestart extends JavaPlugin {
	
	/**
	 * These helpers are built during field initialisation, before onEnable, and each receives this
	 * plugin instance.
	 */
	public UARConfigHandler configHandler = new UARConfigHandler(this);
	public UARRestartCommands restartUtils = new UARRestartCommands(this);
	public UARActionbarHandler2 actionbarHandler = new UARActionbarHandler2();
	
	//Files
	public File config = null;
	
	//YAML Stuff
	public YamlConfiguration configC = new YamlConfiguration();
	
	/**
	 * startMetrics and registerCommands both reuse this and startNanos as scratch timers, so each
	 * holds only the most recent measurement.
	 */
	private int elapsedMillis;
	private long startNanos;
	
	//Detailed startup output
	private Boolean debug;
	//Configs
	public Boolean autoReboot;
	//Interval Announcements
	public Boolean useChat;
	public Boolean useTitle;
	public Boolean useActionbar;
	//Requested 
	public Boolean useChatR;
	public Boolean useTitleR;
	public Boolean useActionbarR;
	//Running
	public Boolean running;
	public Boolean includeConsole;
	private int specificHour;
	private int specificMinute;
	   /**
	    * checkSpecificReboot overwrites only month, year, hour and minute on these shared Dates.
	    * Day of month, seconds and milliseconds keep the values from when each Date was created at
	    * class load.
	    */
	   static Date restartDate = new Date();
	   static Date currentDate = new Date();
	//Tasks
	public int rebootTask;
	/**
	 * The value is in seconds: UARSecondsConvert.convert formats it as seconds, and
	 * checkSpecificReboot stores a seconds count here.
	 */
	public int interval;
	//Other
	public UARCountdown countdownUtils = new UARCountdown(this);
	private String version = getDescription().getVersion();
	
	/**
	 * Reads from the YAML loaded by generateFiles, so it must run after that call.
	 */
	public void cache() {
		interval = this.configHandler.getConfigC().getInt("settings.autoRebootInterval");
		//Interval
		useChat = this.configHandler.getConfigC().getBoolean("messages.interval.chat");
		useTitle = this.configHandler.getConfigC().getBoolean("messages.interval.title");
		useActionbar = this.configHandler.getConfigC().getBoolean("messages.interval.actionbar");
		//Request
		useChatR = this.configHandler.getConfigC().getBoolean("messages.requestedInterval.chat");
		useTitleR = this.configHandler.getConfigC().getBoolean("messages.requestedInterval.title");
		useActionbarR = this.configHandler.getConfigC().getBoolean("messages.requestedInterval.actionbar");
		//Config setting
		autoReboot = this.configHandler.getConfigC().getBoolean("settings.autoReboot");
		//Other
		includeConsole = this.configHandler.getConfigC().getBoolean("messages.interval.console");
	}
	
	private void checkAutoreboot() {
		// The countdown starts only when autoReboot is on and specificDailyReboot is off. If both
		// are on, only the warning is printed, and checkSpecificReboot prints the same warning, so
		// it appears twice.
		if (autoReboot && !this.configHandler.getConfigC().getBoolean("settings.specificDailyReboot")) {
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] AutoReboot: " + "Enabled! Starting interval!");
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Interval set at: " + UARSecondsConvert.convert(interval) );
			// The delay is in seconds and runTaskLater takes ticks, hence the factor of 20. For
			// example, 30 seconds becomes 600 ticks.
			if (this.configHandler.getConfigC().getInt("settings.autoRebootStartupDelay") > 0) {
				new BukkitRunnable() {
					public void run() {
						countdownUtils.startCounter();
						Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] Delayed autoreboot by "+ configHandler.getConfigC().getInt("settings.autoRebootStartupDelay") + " seconds.");
					}
					}.runTaskLater(this, configHandler.getConfigC().getInt("settings.autoRebootStartupDelay")*20);
			} else {
				countdownUtils.startCounter();
			}
		} else if (this.configHandler.getConfigC().getBoolean("settings.specificDailyReboot") && this.configHandler.getConfigC().getBoolean("settings.autoReboot")) {
			Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] §cYour configuration is faulty, specificDailyReboot and autoReboot cannot be both enabled!");
		}
	}
	
	private void checkPAPIHook() {
		Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Checking for PlaceholderAPI...");
		// If PlaceholderAPI is installed but disabled, neither the success nor the failure message
		// is printed.
		if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
			if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
				AutoRestartExpansion papiExpansion = new AutoRestartExpansion(this);
				papiExpansion.register();
				Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aSUCCESS! §eHooked into PlaceholderAPI!");
			}
		} else {
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cFAILURE! §eCould not detect PlaceholderAPI!");
			if (debug) {
				Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cYou will not be able to use placeholders!");
			}
		}
	}
	
	private void completedMessage() {
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aCompleted startup.");
		Bukkit.getConsoleSender().sendMessage(" ");
	}
	
	/* Class Load */
	
	public void generateFiles() {
		this.config = new File(this.getDataFolder(), "config.yml");
		this.configHandler.createConfigurations();
		this.configHandler.loadYAML();
		// checkPAPIHook and startMetrics read debug, so this must run before them.
		this.debug = this.configHandler.getConfigC().getBoolean("other.detailedStartup");
	}

	public void onDisable() {
		// Cancelling also stops a pending delayed-start runnable from checkAutoreboot.
		Bukkit.getServer().getScheduler().cancelTasks(this);
	}

	/**
	 * generateFiles, checkPAPIHook, startMetrics, cache, registerCommands, checkSpecificReboot and
	 * checkAutoreboot run in that order, followed by the completion message. Each later step
	 * depends on state set by an earlier one.
	 */
	public void onEnable() {
		this.running = false;
			
		Bukkit.getConsoleSender().sendMessage("§eUltimateAutoRestart v" + version + " , free resource by §dExampleAuthor §e- §aEnabling plugin..." );
		
		// Config
		this.generateFiles();
		
		// Hook into PlaceholderAPI so we can use placeholders
		this.checkPAPIHook();
		
		//Metrics
		this.startMetrics();
		
		//Lets cache now
		this.cache();
		//Register commands
		this.registerCommands();
		
		//check config for specific daily reboot, if yes activate it
		checkSpecificReboot();
		
		//check if autoReboot is enabled
		this.checkAutoreboot();
		
		//Completed Message
		this.completedMessage();
		
	}
	
	private void checkSpecificReboot() {
		if (this.configHandler.getConfigC().getBoolean("settings.specificDailyReboot") && !this.configHandler.getConfigC().getBoolean("settings.autoReboot")) {
		    // Expects "hour;minute", for example "4;30" giving hour 4 and minute 30. A value
		    // without a ';' or with non-numeric parts throws, so no countdown starts.
		    String fullFormat = this.configHandler.getConfigC().getString("settings.specificDailyRebootAt");
		    String[] fullFormatList = fullFormat.split(";");
		    specificHour = Integer.parseInt(fullFormatList[0]);
		    specificMinute = Integer.parseInt(fullFormatList[1]);
		    
		    
		    Calendar cal = Calendar.getInstance();
		    currentDate.setMonth(cal.get(Calendar.MONTH));
		    // Date stores years as an offset from 1900, hence the subtraction.
		    currentDate.setYear(cal.get(Calendar.YEAR) - 1900);
		    currentDate.setHours(LocalDateTime.now().getHour());
		    currentDate.setMinutes(LocalDateTime.now().getMinute());
		    restartDate.setHours(specificHour);
		    restartDate.setMinutes(specificMinute);
		    restartDate.setMonth(currentDate.getMonth());
		    restartDate.setYear(currentDate.getYear());
		    // A time that has already come today is taken as tomorrow's.
		    if (!restartDate.after(currentDate)) {
		    	// Example: at 23:10 with a target of 4:30, today's 4:30 is not after now, so the
		    	// day advances by one. setDate rolls an overflowing day into the next month.
		    	restartDate.setDate(restartDate.getDate() + 1);
		    }
		    
		    // The cast applies to the millisecond difference, and the division then gives seconds.
		    // For the example above, the 5 h 20 min gap gives 19200 seconds.
		    int specificRebootTime = (int) (restartDate.getTime() - currentDate.getTime())/1000;
		    if (specificRebootTime > 0) {
		    	// The configured interval is replaced, so the counter runs down to the daily time.
		    	this.interval = specificRebootTime;
		    	
		    	this.countdownUtils.startCounter();
		    	
		    	Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] §aSpecific Daily Reboot is enabled and set at :");
		    }
		    
		      
		} else if (this.configHandler.getConfigC().getBoolean("settings.specificDailyReboot") && this.configHandler.getConfigC().getBoolean("settings.autoReboot")) {
			Bukkit.getConsoleSender().sendMessage("§e[§aUltimateAutoRestart§e] §cYour configuration is faulty, specificDailyReboot and autoReboot cannot be both enabled!");
		}
	}
	
	/* Metrics / Register commands */
	
	private void startMetrics() {
		// This times only the Metrics constructor. The nanosecond total is truncated to whole
		// milliseconds.
		this.startNanos = System.nanoTime();
	    @SuppressWarnings("unused")
		Metrics metrics = new Metrics(this);
		this.startNanos = System.nanoTime() - this.startNanos;
		this.elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(this.startNanos);
		if (debug) {
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Starting metrics §7(took "+ elapsedMillis + "§7ms)" );
		}
	}
	
	public void onUnload() {
		Bukkit.getServer().getScheduler().cancelTasks(this);
	}
	
	private void registerCommands() {
		this.startNanos = System.nanoTime();
		// Binds the "autorestart" command name to one AutoRestartCommand, which also receives this
		// plugin.
		this.getCommand("autorestart").setExecutor(new AutoRestartCommand(this));
		this.startNanos = System.nanoTime() - this.startNanos;
		this.elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(this.startNanos);
		if (debug) {
			Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Registered commands §7(took "+ elapsedMillis + "§7ms)" );
		}
	}

}
