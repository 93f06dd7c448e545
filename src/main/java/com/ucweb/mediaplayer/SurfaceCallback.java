/*
 * Ties the surface view's player to its Android surface: creation sends message 898 to the
 * observer, then runs create() and prepare() in that order, and destruction runs destroy().
 */
package com.ucweb.mediaplayer;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
    final AndroidSurfaceViewImp surfaceView;

    private SurfaceCallback(AndroidSurfaceViewImp androidSurfaceViewImp) {
        this.surfaceView = androidSurfaceViewImp;
    }

    /**
     * The byte argument is ignored and the call goes straight to the private constructor.
     */
    SurfaceCallback(AndroidSurfaceViewImp androidSurfaceViewImp, byte unused) {
        this(androidSurfaceViewImp);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.surfaceView.mObserver.handleMessage(898, null, null);
        this.surfaceView.create();
        this.surfaceView.prepare();
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Android stops the surface once this callback returns, so destroy() runs here while the
        // surface is still valid.
        this.surfaceView.destroy();
    }
}
