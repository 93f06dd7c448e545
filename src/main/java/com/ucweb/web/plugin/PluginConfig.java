package com.ucweb.web.plugin;

import com.ucweb.core.LifecycleDispatcher;

import java.util.Random;

final class PluginConfig {
    static PluginConfig instance;
    private final String adTag = "$AD$";
    final String fieldSeparator = "\u0001";
    private final String methodTag = "$MD$";
    private final String pluginTag = "$PT$";
    final String recordSeparator = "\u0002";
    final String scheme = (((char) (97 + new Random(System.currentTimeMillis()).nextInt(26))) + "://");

    PluginConfig() {
    }

    public static PluginConfig getInstance() {
        if (instance == null) {
            instance = new PluginConfig();
            LifecycleDispatcher.addCallback(new PluginConfigReset());
        }
        return instance;
    }
}
