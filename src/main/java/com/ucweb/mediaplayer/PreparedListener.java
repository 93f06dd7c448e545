/*
 * When the video is prepared, reports 908 and resizes the surface so that it keeps the video's
 * height-to-width ratio against the ScreenUtil dimensions.
 */
package com.ucweb.mediaplayer;

import io.vov.vitamio.MediaPlayer;

import com.ucweb.util.ScreenUtil;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VitamioSurfaceViewImp owner;

    PreparedListener(VitamioSurfaceViewImp imp) {
        this.owner = imp;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.owner.mObserver.handleMessage(908, null, null);
        int videoHeight = this.owner.mVideoView.getVideoHeight();
        int videoWidth = this.owner.mVideoView.getVideoWidth();
        float ratio = 0.0f;
        // If either video dimension is 0, the ratio stays 0 and the params are applied without
        // change.
        if (!(videoHeight == 0 || videoWidth == 0)) {
            ratio = ((float) videoHeight) / ((float) videoWidth);
        }
        // With ScreenUtil values of 1920 for Y and 1080 for X, screenRatio is 1.78. A 720-by-1280
        // video has ratio 0.5625, which is smaller, so its height becomes 607 while its width is
        // left unchanged.
        float screenRatio = ScreenUtil.clampScaleY(1.0f, -1.0f) / ScreenUtil.clampScaleX(1.0f, -1.0f);
        if (ratio != 0.0f) {
            if (ratio > screenRatio) {
                this.owner.mSurfaceViewParams.width = (int) (ScreenUtil.clampScaleY(1.0f, -1.0f) / ratio);
            } else {
                this.owner.mSurfaceViewParams.height = (int) (ratio * ScreenUtil.clampScaleX(1.0f, -1.0f));
            }
        }
        this.owner.mVideoView.setLayoutParams(this.owner.mSurfaceViewParams);
    }
}
