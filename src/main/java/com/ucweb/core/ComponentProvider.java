/*
 * Supplies five callback objects; ComponentRegistry's constructor calls each getter once and keeps
 * the results for the life of that registry.
 */
package com.ucweb.core;

import com.ucweb.callback.LegacyMapper;
import com.ucweb.callback.PathResolver;
import com.ucweb.callback.PreferenceReader;
import com.ucweb.callback.StringCombiner;
import com.ucweb.callback.StringLookup;

public interface ComponentProvider {
    PreferenceReader getNetworkComponent();
    StringLookup getImageComponent();
    PathResolver getUiComponent();
    StringCombiner getStorageComponent();
    @Deprecated
    LegacyMapper getLegacyComponent();
}
