package com.ucweb.tv.controller;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;
import com.ucweb.core.ComponentProvider;
import com.ucweb.model.ResourceManager;
import com.ucweb.plugin.adblock.AdblockResources;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.UserAgentManager;
import com.ucweb.sysinfo2.SystemInfo;

/**
 * The components TvController registers in command 197: user agents for the UI, the settings, the
 * text resources, the platform values, and the shipped engine data and menu ids (legacy component)
 * that the custom web core reads.
 */
final class ComponentInitializer implements ComponentProvider {

    final TvController controller;

    ComponentInitializer(TvController controller) {
        this.controller = controller;
    }

    @Override
    public final PreferenceReader getNetworkComponent() {
        return PlatformInfoManager.getInstance();
    }

    @Override
    public final StringLookup getImageComponent() {
        return SystemInfo.getInstance();
    }

    @Override
    public final PathResolver getUiComponent() {
        return new UserAgentManager();
    }

    @Override
    public final StringCombiner getStorageComponent() {
        return ResourceManager.getInstance();
    }

    @Override
    @Deprecated
    public final LegacyMapper getLegacyComponent() {
        return new AdblockResources();
    }
}
