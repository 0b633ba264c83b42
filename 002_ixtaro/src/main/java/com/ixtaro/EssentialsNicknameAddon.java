/*
 * Runs the plugin's startup when the server enables it. It prints a console banner, sets the
 * config file path and has the config handle create and load the YAML, then attaches the reload
 * command executor and the command listener, and prints a completion banner. The file path and the
 * YamlConfiguration live on this instance, so the handle, the command and the listener all reach
 * them through it. generateFiles runs first, so the path is set before the command and listener
 * are attached.
 */
package com.ixtaro;

import com.ixtaro.commands.ENAReloadCommand;
import com.ixtaro.listeners.NickMonitor;
import com.ixtaro.utils.config.ENAConfigHandle;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class EssentialsNicknameAddon extends JavaPlugin {

    private int elapsedMs;
    private long timer;

    /**
     * Read while the instance is being built, so the plugin description must already be available
     * then.
     */
    private String version = this.getDescription().getVersion();
    /**
     * Built with the plugin itself, before onEnable, so the handle can reach the config and
     * configC fields later.
     */
    public ENAConfigHandle configHandler = new ENAConfigHandle(this);
    public File config = null;
    /**
     * Starts empty: until it is filled, Bukkit's getBoolean returns false and getStringList
     * returns an empty list.
     */
    public YamlConfiguration configC = new YamlConfiguration();

    public void onEnable() {
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§eEssentialsNicknameAddon v" + version + " , freeware by §dhttps://forums.example §e- §aExecuting startup sequence...");
        Bukkit.getConsoleSender().sendMessage(" ");
        generateFiles();
        registerCommands();
        registerListeners();
        completedMessage();
    }

    public YamlConfiguration getConfigC() {
        return configC;
    }

    //commands
    private void registerCommands() {
        // timer and elapsedMs are fields shared with registerListeners; each method overwrites
        // both.
        timer = System.nanoTime();
        getCommand("ena").setExecutor(new ENAReloadCommand(this));
        timer = System.nanoTime() - timer;
        // The cast keeps whole milliseconds, for example 1,500,000 ns becomes 1 ms, so fast steps
        // report 0.
        elapsedMs = (int) TimeUnit.NANOSECONDS.toMillis(timer);
        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Registered commands §7(took " + elapsedMs + "§7ms)");
    }

    //generate yaml files
    public void generateFiles() {
        // Must be set before createConfigurations and loadYAML, which run next through the handle.
        this.config = new File(this.getDataFolder(), "config.yml");
        //create yaml files
        configHandler.createConfigurations();
        //load yaml files
        configHandler.loadYAML();
    }

    //listeners
    private void registerListeners() {
        timer = System.nanoTime();
        Bukkit.getPluginManager().registerEvents(new NickMonitor(this), this);
        timer = System.nanoTime() - timer;
        elapsedMs = (int) TimeUnit.NANOSECONDS.toMillis(timer);
        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] Registered listeners §7(took " + elapsedMs + "§7ms)");
    }

    //completed message
    private void completedMessage() {
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§e[§a+§e] §aCompleted startup. Enjoy the plugin!");
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("§eDeveloped by Sample Team Member, Alex");
        Bukkit.getConsoleSender().sendMessage("§d(https://forums.example)");
        Bukkit.getConsoleSender().sendMessage(" ");

    }

}
