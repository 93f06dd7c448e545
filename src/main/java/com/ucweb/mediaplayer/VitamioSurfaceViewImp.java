/*
 * Adapts a Vitamio VideoView to the VideoPlayer interface: the view fills its parent, start and
 * pause notify the observer with 999 and 1002, and setDataSource stores the URL and prepares at
 * once. prepare sends 909, installs listener instances and hands the path to the view.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import io.vov.vitamio.widget.VideoView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.player.VideoPlayer;

public class VitamioSurfaceViewImp implements VideoPlayer {

    VideoView mVideoView;
    FrameLayout.LayoutParams mSurfaceViewParams;
    private Context mContext;
    MessageHandler mObserver;
    private String mMediaUrl;

    public VitamioSurfaceViewImp(Context context, MessageHandler messageHandler) {
        mContext = context;
        mObserver = messageHandler;
        mVideoView = new VideoView(mContext);
        mSurfaceViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mVideoView.setLayoutParams(mSurfaceViewParams);
    }

    @Override
    public boolean handleMessage(int msg, Message2 msgData, Message2 mResultData) {
        return false;
    }

    @Override
    public boolean processCommand(int subCmd, Message2 data, Message2 parentData) {
        // Returns false even after releasing the view for command 1511.
        boolean editTextReturn = false;
        switch (subCmd) {
            case 1511:
                if (mVideoView != null) {
                    mVideoView.release(true);
                }
                break;
        }
        return editTextReturn;
    }

    @Override
    public int getDuration() {
        return (int) mVideoView.getDuration();
    }

    @Override
    public void start() {
        mVideoView.start();
        mObserver.handleMessage(999, null, null);
    }

    @Override
    public void pause() {
        mVideoView.pause();
        mObserver.handleMessage(1002, null, null);
    }

    public void stop() {

    }

    public void reset() {

    }

    @Override
    public int getCurrentPosition() {
        return (int) mVideoView.getCurrentPosition();
    }

    @Override
    public View getSurfaceView() {
        return mVideoView;
    }

    @Override
    public void seekTo(int msec) {
        mVideoView.seekTo(msec);
    }

    @Override
    public void setDataSource(String mediaUrl) {
        mMediaUrl = mediaUrl;
        prepare();
    }

    private void initListeners() {
        mVideoView.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        mVideoView.setOnPreparedListener(new PreparedListener(this));
        mVideoView.setOnCompletionListener(new CompletionListener(this));
        mVideoView.setOnErrorListener(new VitamioErrorListener(this));
        mVideoView.setOnInfoListener(new VitamioInfoListener(this));
    }

    @Override
    public void prepare() {
        // 909 goes out before the null check, so the observer hears it even when no URL is set.
        mObserver.handleMessage(909, null, null);
        if (mMediaUrl != null) {
            // Listeners are installed again on every prepare, each time as new instances.
            initListeners();
            try {
                // Exceptions from setVideoPath are swallowed, so a failure here reports nothing to
                // the observer.
                mVideoView.setVideoPath(mMediaUrl);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void enterFullScreen() {

    }

    @Override
    public void exitFullScreen() {

    }
}
