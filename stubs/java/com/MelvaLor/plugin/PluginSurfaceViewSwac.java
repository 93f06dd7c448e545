// Plain stand-in for the web engine's Java API, which was not in the first commit.
package com.MelvaLor.plugin;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface that a page's Swac (plug-in application) draws on. It is ready once its surface exists; the plain engine runs no
 * plug-in, so nothing draws on it.
 */
public class PluginSurfaceViewSwac extends SurfaceView implements SurfaceHolder.Callback {
    private boolean ready;

    public PluginSurfaceViewSwac(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ready = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ready = false;
    }
}
