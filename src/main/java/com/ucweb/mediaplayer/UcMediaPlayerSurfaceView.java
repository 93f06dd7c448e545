/*
 * Hosts a VideoPlayer's surface and keeps playback state in step with it. Player events arrive
 * through handleMessage, update the shared PlaybackInfo and schedule or cancel work on
 * PlayerMessageHandler, and every message is then passed on to the observer. setSurfaceViewAdapter
 * and setMediaData must be called before configure or any player message, because both dereference
 * player and mediaData without checks. Seeks, refreshes and status checks are posted to the
 * handler as delayed messages instead of running directly.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.player.VideoPlayer;

public class UcMediaPlayerSurfaceView extends FrameLayout implements CommandHandler, MessageHandler {
    final MessageHandler observer;
    PlaybackInfo mediaData;
    Handler handler;
    int pendingSeek = 0;
    int position;
    int duration;
    private int quality;
    int frameCount = 0;
    private String mediaUrl;
    /**
     * Set by message 898 and cleared by 899; configure prepares a new source again only while this
     * is true.
     */
    private boolean prepared = false;
    VideoPlayer player;
    boolean started = false;
    boolean paused = false;
    boolean canPlay = true;
    boolean showCacheTips = false;

    /**
     * Clears canPlay and always returns false; message 1003 sets canPlay back to true.
     */
    static boolean resetCanPlay(UcMediaPlayerSurfaceView view) {
        view.canPlay = false;
        return false;
    }

    public UcMediaPlayerSurfaceView(Context context, MessageHandler observer) {
        super(context);
        this.observer = observer;
        this.handler = new PlayerMessageHandler(this);
        // Starts the what=0 cycle 200 ms after construction; messages 999, 1002, 1003 and 1004
        // later restart or cancel it.
        handler.sendEmptyMessageDelayed(0, 200);
    }

    public void setVideoCacheTipsFlag(boolean flag) {
        showCacheTips = flag;
    }

    public void setSurfaceViewAdapter(VideoPlayer player) {
        this.player = player;
        View surfaceView = this.player.getSurfaceView();
        if (surfaceView != null) {
            addView(surfaceView);
        }
    }

    public final void configure(String title, String referer, String videoUrl, int quality, int duration) {
        if (title != null) {
            mediaData.setTitle(title);
        }
        if (videoUrl != null) {
            mediaData.setVideoUrl(videoUrl);
        }
        this.quality = quality;
        this.duration = duration;
        // Only a positive duration is published, so 0 or a negative value leaves PlaybackInfo as
        // it was.
        if (this.duration > 0) {
            mediaData.setBrightness(this.duration);
        }
        mediaData.setSecondaryProgress(position);
        // referer must not be null because equals is called on it; the player gets a new source
        // only when the URL changes, and prepare runs again only after 898.
        if (!(referer.equals(mediaUrl))) {
            mediaUrl = referer;
            mediaData.setPageUrl(mediaUrl);
            player.setDataSource(mediaUrl);
            if (prepared) {
                player.prepare();
            }
        }
    }

    public void setMediaData(PlaybackInfo mediaData) {
        this.mediaData = mediaData;
    }

    public final void scheduleSeek(int time) {
        sendSeekMessage(time, 0);
    }

    public final void sendSeekMessage(int time, int delay) {
        // arg1 carries the target time; scheduleSeek passes delay 0, which still goes through the
        // handler queue.
        Message msg = new Message();
        msg.what = 6;
        msg.arg1 = time;
        handler.sendMessageDelayed(msg, delay);
    }

    public final void scheduleRefresh() {
        handler.sendEmptyMessageDelayed(3, 200);
    }

    public final void scheduleStatusCheck() {
        handler.sendEmptyMessageDelayed(4, 200);
    }

    public final void goFullScreen() {
        player.enterFullScreen();
    }

    public final void leaveFullScreen() {
        player.exitFullScreen();
    }

    public final void togglePlayback() {
        // Posts what=4 when playing and what=3 otherwise, each 200 ms later.
        if (mediaData.isPlaying()) {
            scheduleStatusCheck();
        } else {
            scheduleRefresh();
        }
    }

    @Override
    public boolean handleMessage(int msg, Message2 msgData, Message2 mResultData) {
        boolean resultData = false;
        switch (msg) {
            case 876:
                // Keys 324 and 326 are unboxed, so both must be present or this throws; title and
                // videoUrl may be null and are then skipped by configure.
                String title = (String) msgData.get(60);
                String referer = (String) msgData.get(37);
                String videoUrl = (String) msgData.get(39);
                int quality = ((Integer) msgData.get(324));
                int duration = ((Integer) msgData.get(326));
                configure(title, referer, videoUrl, quality, duration);
                break;
            case 898:
                prepared = true;
                break;
            case 899:
                prepared = false;
                // Drops every pending handler message and writes the current state back into
                // msgData, which the caller must supply; position goes under key 324 and duration
                // under 326.
                handler.removeCallbacksAndMessages(null);
                msgData.put(60, mediaData.getTitle()).put(37, mediaUrl).put(39, mediaData.getVideoUrl()).put(326, this.duration).put(324, position);
                break;
            case 908:
                started = true;
                // Without a known duration the player's own value is used, and only a positive one
                // is published.
                if (this.duration <= 0) {
                    this.duration = player.getDuration();
                    if (this.duration > 0) {
                        mediaData.setBrightness(this.duration);
                    }
                }
                handler.sendEmptyMessageDelayed(2, 500);
                String mediaUrl = this.mediaUrl;
                // The local resultData is still false here, so a null URL counts as not m3u8; the
                // extra what=1 message at 1000 ms is posted only for m3u8 URLs whose duration is
                // still unknown.
                if ((mediaUrl != null ? mediaUrl.toLowerCase().contains(".m3u8") : resultData) && this.duration <= 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 909:
                started = false;
                break;
            case 910:
                int percent = (Integer) msgData.get(244);
                // Example: duration 200000 and percent 25 give position 50000.
                mediaData.setPosition((int) (percent * (this.duration / 100f)));
                break;
            case 999:
                mediaData.setPlaying(true);
                // Removing before posting keeps at most one pending what=0 message.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
                break;
            case 1002:
                mediaData.setPlaying(false);
                // The observer gets 901 here and then 1002 itself at the end of this method.
                observer.handleMessage(901, null, null);
                paused = false;
                handler.removeMessages(0);
                handler.removeMessages(5);
                break;
            case 1003:
                canPlay = true;
                handler.removeMessages(0);
                handler.removeMessages(5);
                if (mediaData.isPlaying()) {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
                break;
            case 1004:
                handler.removeMessages(0);
                handler.removeMessages(5);
                break;
        }
        // Every message, handled here or not, is forwarded, and the observer's result is returned.
        return observer.handleMessage(msg, msgData, mResultData);
    }

    @Override
    public boolean processCommand(int subCmd, Message2 data, Message2 parentData) {
        // Only 1402 and 1511 reach the player; its own result is ignored and true is returned.
        boolean editTextReturn = true;
        switch (subCmd) {
            case 1402:
                player.processCommand(subCmd, data, parentData);
                break;
            case 1511:
                player.processCommand(subCmd, data, parentData);
                break;
            default:
                editTextReturn = false;
                break;
        }
        return editTextReturn;
    }

    final int getQuality() { return quality; }

    final void seekTo(int val) { player.seekTo(val); }
}
