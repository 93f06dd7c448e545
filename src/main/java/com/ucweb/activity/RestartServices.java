/*
 * Supplies the component objects that RestartActivity registers with ComponentRegistry. The UI
 * getter builds a new UserAgentManager on every call. The image, storage and network getters
 * return the objects from the getInstance() calls of SystemInfo, ResourceManager and
 * PlatformInfoManager.
 */
package com.ucweb.activity;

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

final class RestartServices implements ComponentProvider {

    final RestartActivity activity;

    RestartServices(RestartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final PathResolver getUiComponent() {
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
        // Returns null, so this provider offers no legacy component.
        return null;
    }
}
