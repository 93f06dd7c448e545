/*
 * Forwards system UI visibility changes to the activity's playerController as message 467, with
 * the visibility value under key 266, but only when bit 4 is clear.
 */
package com.ucweb.mediaplayer;

import android.view.View;
import com.ucweb.core.Message2;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final UcMediaPlayerActivity activity;

    SystemUiVisibilityListener(UcMediaPlayerActivity ucMediaPlayerActivity) {
        this.activity = ucMediaPlayerActivity;
    }

    @Override // android.view.View.OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        // 4: fullscreen flag; notify when it has been cleared
        if ((visibility & 4) == 0) {
            Message2 message = Message2.obtain();
            message.put(266, Integer.valueOf(visibility));
            this.activity.playerController.handleMessage(467, message, null);
            message.recycle();
        }
    }
}
