/*
 * Delivers the delayed seeks PlayerCore posts. Message 1 carries the target in arg1 and is passed
 * to the controller together with the current backend.
 */
package com.MelvaLor.media;

import android.os.Handler;
import android.os.Message;

import com.MelvaLor.utils.FileUtils;

import java.lang.ref.WeakReference;

final class PlayerHandler extends Handler {

    /**
     * Weak, so queued delayed messages do not keep the PlayerCore alive; messages arriving after
     * it is collected are dropped.
     */
    WeakReference<PlayerCore> ownerRef;

    PlayerHandler(PlayerCore owner) {
        this.ownerRef = new WeakReference<PlayerCore>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        PlayerCore owner = ownerRef.get();
        if (owner != null && msg.what == 1) {
            String message = "seek to " + FileUtils.formatTime(msg.arg1);
            // Restamps the seek start at dispatch, so getSeekPosition's timeout counts from the
            // actual seek.
            owner.seekStartTime = System.currentTimeMillis();
			// Seek exceptions are swallowed, and seeking stays true until the timeout path or a
			// completion ends it.
			try {
				owner.controller.seekTo(msg.arg1, owner.backend);
			} catch (Exception e) {
				String msg2 = "seekTo exception: " + e;
			}
        }
    }

}
