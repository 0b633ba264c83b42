/*
 * Starts a companion plugin that mirrors ClearLag's automatic-removal countdown. onEnable prepares
 * this plugin's own config and checks that ClearLag is installed. It then reads the removal
 * interval from ClearLag's config file into interval and counter, hooks PlaceholderAPI when
 * present, binds the clearlag command to GetCountdown and starts the once-a-second TimerTask. The
 * public counter, interval and taskID fields are state shared with TimerTask, which decrements,
 * resets and reschedules them, and with the command and placeholder code, which read counter;
 * configC supplies the messages and sound settings they use.
 */
package com.ixtaro.clt;

import com.ixtaro.clt.commands.GetCountdown;
import com.ixtaro.clt.utils.config.ConfigHandler;
import com.ixtaro.clt.utils.tasks.TimerTask;
import com.ixtaro.utils.papi.ClearLagTimerExpansion;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ClearLagTimer extends JavaPlugin {

    /**
     * Evaluated as a field initializer, after JavaPlugin's constructor has run, and used only in
     * the startup banner.
     */
    private String version = getDescription().getVersion();

    /**
     * Seconds in one countdown cycle, copied from ClearLag's autoremoval-interval; TimerTask
     * restores counter to this value each time it reaches zero.
     */
    public int interval;
    /**
     * Id of the repeating task currently running; TimerTask overwrites it every time it
     * reschedules.
     */
    public int taskID;
    /**
     * Seconds left until the next removal, written by TimerTask every second and read for display.
     */
    public int counter;
    /**
     * Set to true only when ClearLag is both installed and enabled.
     */
    public boolean clearLagThere;
    private int elapsedMillis;
    private long elapsedNanos;

    public ConfigHandler configHandler = new ConfigHandler(this);
    public TimerTask tasksHandler = new TimerTask(this);
    public File config = null;
    public YamlConfiguration configC = new YamlConfiguration();

    @Override
    public void onEnable() {

        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§eClearLag Timer v" + version
                + " , freeware by §dhttps://forums.plugin-makers.example §e- §aExecuting startup sequence...");
        Bukkit.getConsoleSender().sendMessage(" ");

        // Runs before the ClearLag check, so this plugin's config files are created even when
        // startup is then aborted.
        generateFiles();
        checkRequirement();

        // checkRequirement may have disabled the plugin, and this guard then skips the rest of
        // startup; only an absent ClearLag causes that.
        if (this.getServer().getPluginManager().isPluginEnabled(this)) {
            // The countdown length is taken from ClearLag's own removal interval
            File clearLagConfigFile = new File("plugins/ClearLag/config.yml");
            // The path is relative to the server's working directory; without that file the plugin
            // disables itself without sending any message.
            if (!clearLagConfigFile.exists()) {
                this.getServer().getPluginManager().disablePlugin(this);
                return;
            }
            FileConfiguration clearLagConfig = YamlConfiguration.loadConfiguration(clearLagConfigFile);
            // getInt gives 0 when the key is missing; an autoremoval-interval of 300 gives
            // interval = counter = 300.
            interval = clearLagConfig.getInt("auto-removal.autoremoval-interval");
            counter = interval;
            checkPlaceholderAPI();
            registerCommands();
            completedMessage();
            // Started last, once counter holds the full interval, because every tick decrements
            // it.
            tasksHandler.startCounter();
        }
    }

    private void completedMessage() {
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aCompleted startup. Enjoy the plugin!");
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§eDeveloped by Example Team Member, Jane Doe");
        Bukkit.getConsoleSender().sendMessage("§d(https://forums.plugin-makers.example)");
        Bukkit.getConsoleSender().sendMessage(" ");
    }

    private void registerCommands() {
        elapsedNanos = System.nanoTime();
        // getCommand returns null unless clearlag is declared for this plugin.
        this.getCommand("clearlag").setExecutor(new GetCountdown(this));
        elapsedNanos = System.nanoTime() - elapsedNanos;
        // Nanoseconds are truncated to whole milliseconds, so 1,800,000 ns is reported as 1 ms.
        elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Registered commands §7(took " + elapsedMillis + "§7ms)");
    }

    private void checkPlaceholderAPI() {
        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Checking for PlaceholderAPI...");
        // Only checks that the plugin is loaded; the expansion is given this instance so its
        // placeholders can read the countdown state.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aSUCCESS! §eHooked into PlaceholderAPI!");
            ClearLagTimerExpansion papiExpansion = new ClearLagTimerExpansion(this);
            papiExpansion.register();
        } else {
            Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cFAILURE! §eCould not detect PlaceholderAPI!");
            Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cYou will not be able to use placeholders!");
        }
    }

    private void checkRequirement() {

        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Checking for ClearLag...");

        if (Bukkit.getServer().getPluginManager().getPlugin("ClearLag") != null) {
            // When ClearLag is installed but not enabled, no message is sent, clearLagThere stays
            // false and the plugin is not disabled.
            if (Bukkit.getServer().getPluginManager().getPlugin("ClearLag").isEnabled()){
                elapsedNanos = System.nanoTime();
                clearLagThere = true;
                elapsedNanos = System.nanoTime() - elapsedNanos;
                elapsedMillis = (int) TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
                Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aSUCCESS! §eDetected ClearLag!");
            }
        } else {
            Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cFAILURE! Could not detect ClearLag!");
            Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §cShutting down!");
            this.getServer().getPluginManager().disablePlugin(this);
        }
    }

    public void generateFiles() {
        // config is pointed at config.yml in the data folder before configHandler creates and
        // loads the configurations.
        config = new File(this.getDataFolder(), "config.yml");
        configHandler.createConfigurations();
        configHandler.loadYAML();
    }

    /**
     * Accessor through which the command and the timer read settings and message lists.
     */
    public YamlConfiguration getConfigC() {
        return configC;
    }
}
