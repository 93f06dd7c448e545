package com.ucweb.tv.controller;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;
import com.ucweb.core.ComponentProvider;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.sysinfo.UserAgentManager;
import com.ucweb.sysinfo2.SystemInfo;

/**
 * The components TvController registers in command 197: user agents for the UI, the settings, the
 * text resources and the platform values. The TV has no legacy component.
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
        return null;
    }
}
