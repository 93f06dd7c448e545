/*
 * Implements ComponentProvider by handing out callback objects, each typed as one of the callback
 * interfaces, while the legacy getter yields null. The activity passed in is stored but read by no
 * getter.
 */
package com.ucweb.mediaplayer;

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

final class PlayerComponentFactory implements ComponentProvider {
    final UcMediaPlayerActivity activity;

    PlayerComponentFactory(UcMediaPlayerActivity ucMediaPlayerActivity) {
        this.activity = ucMediaPlayerActivity;
    }

    @Override // com.ucweb.core.ComponentProvider
    public final PathResolver getUiComponent() {
        // A new UserAgentManager is built on every call, unlike the other getters, which return
        // whatever getInstance() gives.
        return new UserAgentManager();
    }

    @Override // com.ucweb.core.ComponentProvider
    public final StringLookup getImageComponent() {
        return SystemInfo.getInstance();
    }

    @Override // com.ucweb.core.ComponentProvider
    public final StringCombiner getStorageComponent() {
        return ResourceManager.getInstance();
    }

    @Override // com.ucweb.core.ComponentProvider
    public final PreferenceReader getNetworkComponent() {
        return PlatformInfoManager.getInstance();
    }

    @Override // com.ucweb.core.ComponentProvider
    @Deprecated
    public final LegacyMapper getLegacyComponent() {
        // Callers of this deprecated getter always receive null.
        return null;
    }
}
