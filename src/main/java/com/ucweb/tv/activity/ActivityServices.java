package com.ucweb.tv.activity;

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
 * Component provider for RestartActivity. The getters return singletons, except the UI component,
 * which is new on each call; the legacy component is null.
 */
final class ActivityServices implements ComponentProvider {

    final RestartActivity activity; 

    ActivityServices(RestartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final PathResolver getUiComponent() {
        // Returns a new instance on every call, unlike the other getters.
        return new UserAgentManager();
    }

    @Override
    public final StringLookup getImageComponent() {
        return SystemInfo.getInstance();
    }

    @Override
    public final StringCombiner getStorageComponent() {
        return ResourceManager.getInstance();
    }

    @Override
    public final PreferenceReader getNetworkComponent() {
        return PlatformInfoManager.getInstance();
    }

    @Override
    @Deprecated
    public final LegacyMapper getLegacyComponent() {
        // Always null, so callers have to handle a missing legacy component.
        return null;
    }

}
