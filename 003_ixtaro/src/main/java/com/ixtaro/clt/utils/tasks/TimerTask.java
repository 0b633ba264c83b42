/*
 * Drives the once-a-second countdown by decrementing the main plugin's counter on the server
 * thread. It plays configured sounds to online players at chosen values and at zero, then restarts
 * itself. The scheduled task id is kept in main.taskID so the running task can cancel itself
 * before rescheduling.
 */
package com.ixtaro.clt.utils.tasks;

import com.ixtaro.ClearLagTimer;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class TimerTask {

    private ClearLagTimer main;

    public TimerTask(ClearLagTimer main) {
        this.main = main;
    }

    public void startCounter() {
        // Runs on the main thread every 20 ticks after a 20-tick delay, which is once a second at
        // 20 TPS.
        main.taskID = main.getServer().getScheduler().scheduleSyncRepeatingTask(main, new Runnable() {
            @Override
            public void run() {
                main.counter--;
                if (main.getConfigC().getBoolean("settings.sound.enabled")) {
                    // Values are matched as strings after the decrement, so entries "10" and "5"
                    // sound at counter 10 and 5, and a "0" entry sounds together with the
                    // completed sound.
                    if (main.getConfigC().getStringList("settings.sound.soundAtIntervals").contains(Integer.toString(main.counter))) {
                        for (Player p: Bukkit.getOnlinePlayers()) {
                            // Sound.valueOf needs an exact Sound constant name and throws
                            // IllegalArgumentException for any other name.
                            p.playSound(p.getLocation(), Sound.valueOf(main.getConfigC().getString("settings.sound.soundName")), main.getConfigC().getInt("settings.sound.soundPower"), main.getConfigC().getInt("settings.sound.soundPitch"));
                        }
                    }
                }
                if (main.counter == 0){
                    if (main.getConfigC().getBoolean("settings.completedSound.enabled")) {
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            p.playSound(p.getLocation(), Sound.valueOf(main.getConfigC().getString("settings.completedSound.soundName")), main.getConfigC().getInt("settings.completedSound.soundPower"), main.getConfigC().getInt("settings.completedSound.soundPitch"));
                        }
                    }
                    // Countdown finished: reset it and schedule a fresh task
                    Bukkit.getScheduler().cancelTask(main.taskID);
                    // With interval 300 the runs show 299 down to 0, the reset restores 300, and
                    // the new task's first run a second later shows 299 again, so each cycle lasts
                    // 300 seconds.
                    main.counter = main.interval;
                    startCounter();
                }
            }
        }, 20L, 20L);
    }


}
