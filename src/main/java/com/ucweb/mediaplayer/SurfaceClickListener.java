/*
 * Forwards a click on the surface to the AndroidSurfaceViewImp's mObserver as message 906, without
 * payload.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class SurfaceClickListener implements View.OnClickListener {
    final AndroidSurfaceViewImp owner;

    SurfaceClickListener(AndroidSurfaceViewImp videoPlayer) {
        owner = videoPlayer;
    }

    @Override
    public final void onClick(View surfaceView) {
        owner.mObserver.handleMessage(906, null, null);
    }
}
