/*
 * Supplies the component provider registered when the activity starts, returning one object per
 * slot. The path-resolver slot gets a new UserAgentManager on each call. The lookup, combiner and
 * preference slots get shared instances from getInstance.
 */
package com.ucweb.tv.mediaplayer;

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

final class ComponentFactory implements ComponentProvider {
    final MediaPlayerActivity activity;

    ComponentFactory(MediaPlayerActivity activity2) {
        activity = activity2;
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
        // The legacy slot returns null, so callers of this provider must cope with its absence.
        return null;
    }
}
