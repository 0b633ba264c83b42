package com.ixtaro.utils.config;

import com.ixtaro.EssentialsNicknameAddon;

public class ENAConfigHandle {

    private EssentialsNicknameAddon main;

    public ENAConfigHandle(EssentialsNicknameAddon main) {
        this.main = main;
    }

    /** Writes the default config.yml from the jar when the file is missing. */
    public void createConfigurations() {
        if (!main.config.exists()) {
            main.saveResource("config.yml", false);
        }
    }

    public void loadYAML() {
        try {
            main.configC.load(main.config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
