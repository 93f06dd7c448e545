/*
 * Wraps an Android MediaPlayer behind the VideoPlayer interface and renders into a SurfaceView
 * that it builds itself. create and destroy build and tear down the player and its listeners.
 * prepare loads the URL that setDataSource stored and starts asynchronous preparation. Progress
 * and failures go to mObserver as numeric message codes. Playback calls do nothing while no player
 * exists. processCommand 1512 resizes the surface to match the video's aspect ratio.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.player.VideoPlayer;
import com.ucweb.util.ScreenUtil;

public class AndroidSurfaceViewImp implements VideoPlayer {
    private Context mContext;
    MessageHandler mObserver;
    private MediaPlayer mPlayer;
    private SurfaceView mSurfaceView;
    private FrameLayout.LayoutParams mSurfaceViewParams;
    private String mMediaUrl;

    public AndroidSurfaceViewImp(Context context, MessageHandler messageHandler) {
        this.mContext = context;
        this.mObserver = messageHandler;
        this.mSurfaceView = new SurfaceView(this.mContext);
        // MATCH_PARENT in both dimensions, centred. processCommand later shrinks one
        // dimension of these same params.
        this.mSurfaceViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        this.mSurfaceView.setLayoutParams(this.mSurfaceViewParams);
        this.mSurfaceView.getHolder().addCallback(new SurfaceCallback(this, (byte) 0));
        this.mSurfaceView.getHolder().setType(3);
        initListeners();
    }

    private void initListeners() {
        this.mSurfaceView.setOnClickListener(new SurfaceClickListener(this));
    }

    @Override
    public boolean handleMessage(int i, Message2 message2, Message2 message22) {
        return false;
    }

    @Override
    public int getDuration() {
        // Reports 0 instead of querying when no player exists, and getCurrentPosition does the
        // same.
        return this.mPlayer == null ? 0 : this.mPlayer.getDuration();
    }

    @Override
    public void start() {
        if (this.mPlayer != null) {
            this.mPlayer.start();
            // The observer hears 999 only after start was actually issued, so without a player no
            // message is sent; pause does the same with 1002.
            this.mObserver.handleMessage(999, null, null);
        }
    }

    @Override
    public void pause() {
        if (this.mPlayer != null) {
            this.mPlayer.pause();
            this.mObserver.handleMessage(1002, null, null);
        }
    }

    @Override
    public int getCurrentPosition() {
        return this.mPlayer == null ? 0 : this.mPlayer.getCurrentPosition();
    }

    @Override
    public View getSurfaceView() {
        return this.mSurfaceView;
    }

    @Override
    public void seekTo(int i) {
        if (this.mPlayer != null) {
            this.mPlayer.seekTo(i);
        }
    }

    /**
     * Expects mPlayer to be non-null, because it dereferences the player without a check. The 899
     * message is recycled as soon as the handler returns, so the handler must not keep it. The
     * listeners are detached before release, and the field is nulled so the guarded methods become
     * no-ops.
     */
    final void destroy() {
        Message2 message = Message2.obtain();
        this.mObserver.handleMessage(899, message, null);
        message.recycle();
        this.mPlayer.setOnBufferingUpdateListener(null);
        this.mPlayer.setOnPreparedListener(null);
        this.mPlayer.setOnCompletionListener(null);
        this.mPlayer.setOnErrorListener(null);
        this.mPlayer.release();
        this.mPlayer = null;
    }

    /**
     * Builds a fresh player, and each listener gets this wrapper so that its callbacks can reach
     * mObserver.
     */
    final void create() {
        this.mPlayer = new MediaPlayer();
        this.mPlayer.setOnBufferingUpdateListener(new AndroidBufferingListener(this));
        this.mPlayer.setOnPreparedListener(new AndroidPreparedListener(this));
        this.mPlayer.setOnCompletionListener(new AndroidCompletionListener(this));
        this.mPlayer.setOnErrorListener(new AndroidErrorListener(this));
        this.mPlayer.setOnInfoListener(new AndroidInfoListener(this));
    }

    @Override
    public void prepare() {
        // 909 is sent before any check, so the observer gets it even when the URL or the player is
        // missing and nothing else happens.
        this.mObserver.handleMessage(909, null, null);
        if (this.mMediaUrl != null && this.mPlayer != null) {
            // MediaPlayer's reset returns the player to its idle state, which is required before
            // setDataSource can be called again on a player that was used before.
            this.mPlayer.reset();
            try {
                this.mPlayer.setDataSource(this.mMediaUrl);
            } catch (Exception e) {
                // A bad data source is reported as 905, and the method returns before the display
                // is attached or preparation begins.
                this.mObserver.handleMessage(905, null, null);
                return;
            }
            this.mPlayer.setDisplay(this.mSurfaceView.getHolder());
            try {
                // prepareAsync returns at once, and completion arrives later through the
                // AndroidPreparedListener set in create. A call that throws is reported as 1111.
                this.mPlayer.prepareAsync();
            } catch (Exception e2) {
                this.mObserver.handleMessage(1111, null, null);
            }
        }
    }

    @Override
    public void setDataSource(String str) {
        // Only stored here, and it takes effect on the next prepare.
        this.mMediaUrl = str;
    }

    @Override
    public void enterFullScreen() {
    }

    @Override
    public void exitFullScreen() {
    }

    @Override
    public boolean processCommand(int i, Message2 message2, Message2 message22) {
        switch (i) {
            case 1512:
                // The flag under key 77 must be present; when it is true, the layout is left
                // untouched. This branch also expects mPlayer to exist.
                if (!((Boolean) message2.get(77))) {
                    int videoHeight;
                    int videoWidth;
                    float f = 0.0f;
                    // f is height divided by width, and it stays 0 if either dimension is unknown.
                    // In that case neither dimension changes and the current params are simply
                    // reapplied.
                    videoHeight = this.mPlayer.getVideoHeight();
                    videoWidth = this.mPlayer.getVideoWidth();
                    if (!(videoHeight == 0 || videoWidth == 0)) {
                        f = ((float) videoHeight) / ((float) videoWidth);
                    }
                    // Example: with X=1080 and Y=1920 the ratio is 1.78. A 720x1280 video
                    // (f=1.78) takes the else branch and gets height 1080*1.78 = 1920. A 1280x720
                    // video (f=0.5625) also takes the else branch and gets height 1080*0.5625 = 607.
                    float clampScaleX = ScreenUtil.clampScaleY(1.0f, -1.0f) / ScreenUtil.clampScaleX(1.0f, -1.0f);
                    if (f != 0.0f) {
                        // A video taller than the screen ratio keeps its full height and has its
                        // width narrowed. Example: with X=1080 and Y=1920, a 1080x2400 video has
                        // f=2.22 > 1.78, so the width becomes 1920/2.22 = 864.
                        if (f > clampScaleX) {
                            this.mSurfaceViewParams.width = (int) (ScreenUtil.clampScaleY(1.0f, -1.0f) / f);
                        } else {
                            this.mSurfaceViewParams.height = (int) (ScreenUtil.clampScaleX(1.0f, -1.0f) * f);
                        }
                    }
                    this.mSurfaceView.setLayoutParams(this.mSurfaceViewParams);
                    break;
                }
                break;
        }
        // Always returns false, whichever command is given.
        return false;
    }

    /**
     * Unlike start and pause, stop and reset send no observer message, and they do nothing without
     * a player.
     */
    public void stop() {
        if (this.mPlayer != null) {
            this.mPlayer.stop();
        }
    }

    public void reset() {
        if (this.mPlayer != null) {
            this.mPlayer.reset();
        }
    }
}
