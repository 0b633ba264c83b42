package com.ixtaro.utils.tasks;

import com.ixtaro.ClearLagTimer;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Tasks {
	private ClearLagTimer main;

	public Tasks(ClearLagTimer main) {
		this.main = main;
	}
	
	public void startCounter(){
		// Ticks every 20 ticks (about once a second) on the main thread, first tick one second
		// after scheduling; the id lets the task cancel itself.
		main.taskID = main.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
		    @Override
		    public void run() {
		    	// Decrements before the checks, so interval entries match the new value: 11
		    	// becomes 10 and matches "10".
		    	main.counter--;
		    	if(main.getConfigC().getBoolean("settings.sound.enabled")){
			    	// Entries are matched as text, so "010" never matches 10.
			    	if(main.getConfigC().getStringList("settings.sound.soundAtIntervals").contains(Integer.toString(main.counter))){
			    		for(Player p : Bukkit.getOnlinePlayers()){
			    			// Sound.valueOf throws IllegalArgumentException for an unknown sound
			    			// name.
			    			p.playSound(p.getLocation(), Sound.valueOf(main.getConfigC().getString("settings.sound.soundName")), main.getConfigC().getInt("settings.sound.soundPower"), main.getConfigC().getInt("settings.sound.soundPitch"));
			    		}
			    	}
		    	}
		    	if(main.counter == 0){
			    	if(main.getConfigC().getBoolean("settings.completedSound.enabled")){
			    		for(Player p : Bukkit.getOnlinePlayers()){
			    			p.playSound(p.getLocation(), Sound.valueOf(main.getConfigC().getString("settings.completedSound.soundName")), main.getConfigC().getInt("settings.completedSound.soundPower"), main.getConfigC().getInt("settings.completedSound.soundPitch"));
			    		}
			    	}
		    		// stop this timer, reset the countdown and schedule a fresh one
		    		Bukkit.getScheduler().cancelTask(main.taskID);
		    		main.counter = main.interval;
		    		// Counter is reset first so the new task starts from the full interval.
		    		startCounter();
		    	}
		    }
		}, 20L, 20L);
	}
}
