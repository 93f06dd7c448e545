package io.vov.vitamio.widget;

import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for the release timer of the Vitamio player library fork (its Java side is not
 * published): started when a video view is paused, it releases the paused view of its
 * VideoBackgroundReleaseManager once the view has stayed paused for RELEASE_DELAY_MS.
 */
final class VideoReleaseTimer implements Runnable {
    static final long RELEASE_DELAY_MS = 5 * 60 * 1000L;

    private final VideoBackgroundReleaseManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    VideoReleaseTimer(VideoBackgroundReleaseManager manager) {
        this.manager = manager;
        handler.postDelayed(this, RELEASE_DELAY_MS);
    }

    void CancelTimer() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        VideoView paused = manager.mVideoViewPausing;
        if (manager.videoReleaseTimer == this) {
            manager.videoReleaseTimer = null;
        }
        if (paused != null) {
            paused.release(true);
        }
    }
}
