// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.plugin;

import android.content.Context;

/**
 * The surface that a page's Swac (plug-in application) draws on; it behaves as the plug-in surface.
 */
public class PluginSurfaceViewSwac extends PluginSurfaceView {
    public PluginSurfaceViewSwac(Context context) {
        super(context);
    }
}
