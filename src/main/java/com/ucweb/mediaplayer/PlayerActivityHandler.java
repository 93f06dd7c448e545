/*
 * Runs a full-screen player activity. The constructor reads the video from the launching intent,
 * builds a player through PlayerFactory and adds it as the activity's content. After that it acts
 * as the player's observer, turning message ids into counter increments, broadcast intents, share
 * actions and the finishing of the activity. The counters are packed into a statistics array that
 * goes with every broadcast and with the result intent, so each one carries the session's totals
 * so far.
 */
package com.ucweb.mediaplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import com.ucweb.activity.MainActivity;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.util.ShareUtils;

import java.net.URLDecoder;

public final class PlayerActivityHandler implements MessageHandler {
    /**
     * Cleared by disableAutoPlay. Once it is false, message 877 no longer replays and message 881
     * no longer stops playback.
     */
    private boolean autoPlayEnabled = true;
    private int replayCount = 0;
    private int crashCount = 0;
    private int startCount = 0;
    private int stopCount = 0;
    private int bufferCount = 0;
    private int seekCount = 0;
    private int pauseCount = 0;
    private int swipeRightCount = 0;
    private int swipeLeftCount = 0;
    private int gestureStartCount = 0;
    private int extraCount = 0;
    private int shareCount = 0;
    private int shareStartCount = 0;
    private int appChooserCount = 0;
    private int fullscreenCount = 0;
    /**
     * 0 means no share is pending and 995 sets it to 1. A later key-4 event in 915, or message 765
     * or 989, pauses playback and resets it to 0.
     */
    private int shareState = 0;
    private Activity activity;
    private int playOrigin = 0;
    private UcMediaPlayer player;

    public PlayerActivityHandler(Activity activity) {
        String classname;
        int duration;
        int position;
        String videoUrl;
        String title;
        String pageUrl = "";
        this.activity = activity;
        Uri uri = this.activity.getIntent().getData();
        // A data URI means the video was opened directly: its path serves as both URL and title,
        // playback starts at 0, and the Android surface implementation is used. Otherwise every
        // value comes from the intent extras, and a missing string extra gives null.
        if (uri != null) {
            videoUrl = uri.getPath();
            classname = "com.ucweb.mediaplayer.AndroidSurfaceViewImp";
            duration = 0;
            position = 0;
            title = videoUrl;
        } else {
            title = this.activity.getIntent().getStringExtra("video_play_title");
            videoUrl = this.activity.getIntent().getStringExtra("video_play_url");
            pageUrl = this.activity.getIntent().getStringExtra("video_page_url");
            position = this.activity.getIntent().getIntExtra("video_play_position", 0);
            duration = this.activity.getIntent().getIntExtra("video_play_duration", 0);
            classname = this.activity.getIntent().getStringExtra("classname_android_surfaceview");
        }
        // Key 387 carries the class name that PlayerFactory loads by reflection; keys 418 and 475
        // are both set to true.
        Message2 message = Message2.obtain().put(387, classname).put(418, Boolean.valueOf(true)).put(475, Boolean.valueOf(true));
        this.playOrigin = this.activity.getIntent().getIntExtra("video_play_origin", 0);
        // classname must name a loadable VideoPlayer subclass, because createPlayer returns null
        // for anything else.
        this.player = PlayerFactory.createPlayer(this.activity, this, message);
        message.recycle();
        this.activity.addContentView(this.player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.player.hideControls();
        this.player.setAutoPlay(true);
        this.player.setDataSource(title, videoUrl, pageUrl, position, duration);
        // Only a start from the beginning is counted, so resuming from a saved position such as
        // 30000 leaves startCount at 0.
        if (position <= 0) {
            this.startCount++;
        }
    }

    @Override
    public final boolean handleMessage(int id, Message2 param, Message2 result) {
        Intent intent;
        switch (id) {
            case 467:
                // Message 467 is passed straight back to the player.
                this.player.handleMessage(id, param, result);
                break;
            case 740:
                intent = new Intent();
                intent.setAction("com.ucweb.action.MEDIA_PLAYER_START");
                // Missing values fall back to defaults: an empty URL here, 0.0 percent for 741 and
                // 0 duration for 742.
                intent.putExtra("video_play_url", (String) Message2.get(param, 322, ""));
                attachStatistics(intent);
                this.activity.sendBroadcast(intent);
                break;
            case 741:
                intent = new Intent();
                intent.setAction("com.ucweb.action.MEDIA_PLAYER_STOP");
                intent.putExtra("video_played_percent", (Float) Message2.get(param, 244, Float.valueOf(0.0f)));
                attachStatistics(intent);
                this.activity.sendBroadcast(intent);
                break;
            case 742:
                intent = new Intent();
                intent.setAction("com.ucweb.action.MEDIA_PLAYER_GET_DURATION");
                intent.putExtra("video_play_duration", (Integer) Message2.get(param, 326, Integer.valueOf(0)));
                attachStatistics(intent);
                this.activity.sendBroadcast(intent);
                break;
            case 765:
            case 989:
                // Both ids pause playback and end any share that is pending.
                pausePlayback();
                this.shareState = 0;
                break;
            case 872:
                disableAutoPlay();
                break;
            case 873:
                this.seekCount++;
                break;
            case 874:
                this.stopCount++;
                break;
            case 875:
                finishWithResult(875);
                break;
            case 877:
                // Replays only while autoplay is on and the player is active. A replay counts
                // itself and then finishes the activity with result 877.
                if (this.autoPlayEnabled && this.player.isActive()) {
                    restartPlayback();
                    break;
                }
                return false;
            case 878:
                this.bufferCount++;
                break;
            case 879:
                this.crashCount++;
                // The crash broadcast carries the URL, position and duration as the player reports
                // them at this moment.
                Intent intent2 = new Intent();
                intent2.setAction("com.ucweb.action.MEDIA_PLAYER_CRASH");
                intent2.putExtra("video_play_url", this.player.getVideoUrl());
                intent2.putExtra("video_play_position", this.player.getCurrentPosition());
                intent2.putExtra("video_play_duration", this.player.getDuration());
                attachStatistics(intent2);
                this.activity.sendBroadcast(intent2);
                break;
            case 880:
                this.pauseCount++;
                break;
            case 881:
                if (this.autoPlayEnabled) {
                    this.player.stopPlayback();
                    break;
                }
                break;
            case 895:
                this.gestureStartCount++;
                break;
            case 896:
                this.swipeRightCount++;
                break;
            case 897:
                this.swipeLeftCount++;
                break;
            case 911:
                // Only origin 2 adds to the full-screen counter; the activity then finishes with
                // result 911 whatever the origin.
                switch (this.playOrigin) {
                    case 2:
                        this.fullscreenCount++;
                        break;
                }
                finishWithResult(911);
                break;
            case 915:
                // param must carry an Integer under key 244.
                switch (((Integer) param.get(244)).intValue()) {
                    case 4:
                        // When no share is pending, command 1509 asks the player for an answer
                        // under key 182; a false or missing answer disables autoplay and finishes
                        // the activity. When a share is pending, the event only pauses playback
                        // and clears the share state.
                        switch (this.shareState) {
                            case 0:
                                Message2 message = Message2.obtain();
                                this.player.processCommand(1509, null, message);
                                if (!((Boolean) Message2.get(message, 182, Boolean.valueOf(false))).booleanValue()) {
                                    disableAutoPlay();
                                    break;
                                }
                                break;
                            case 1:
                                pausePlayback();
                                this.shareState = 0;
                                break;
                        }
                        break;
                    case 24:
                        // Values 24 and 25 map to player commands 1403 and 1404; any other value
                        // does nothing.
                        this.player.processCommand(1403, null, null);
                        break;
                    case 25:
                        this.player.processCommand(1404, null, null);
                        break;
                }
                break;
            case 988:
                // Pauses first, then hands the title (key 60) and text (key 354) to the app chosen
                // under key 416.
                pausePlayback();
                ResolveInfo info = (ResolveInfo) param.get(416);
                ShareUtils.shareToApp((String) param.get(60), (String) param.get(354), this.activity, info);
                this.appChooserCount++;
                break;
            case 995:
                String title;
                // Without playback info under key 48 the title is empty, so %n and %t are replaced
                // with nothing.
                PlaybackInfo playbackInfo = (PlaybackInfo) Message2.get(param, 48, null);
                if (playbackInfo != null) {
                    title = playbackInfo.getTitle();
                } else {
                    title = "";
                }
                String titleShareVideo = ResourceManager.getInstance().getString("share_video", "share video");
                String textShareVideo = ResourceManager.getInstance().getString("share_video_content_template", "&quot;%t&quot;looks interesting. Check it out %u via Example Player(http://share.example/player)");
                // The replacements are literal and the title is inserted unencoded: a title of
                // Cats turns q=%n in the URL setting into q=Cats, and that URL then replaces %u in
                // the template.
                String url = SystemInfo.getInstance().getString("ucweb_video_url").replace("%n", title);
                String textShareVideo2 = textShareVideo.replace("%t", title).replace("%u", url);
                Message2 message2 = Message2.obtain();
                message2.put(60, titleShareVideo);
                message2.put(354, textShareVideo2);
                this.player.processCommand(1504, message2, null);
                message2.recycle();
                this.shareStartCount++;
                this.shareState = 1;
                break;
            case 997:
                this.shareCount++;
                break;
        }
        return true;
    }

    private void pausePlayback() {
        this.player.processCommand(1502, null, null);
    }

    private void restartPlayback() {
        // The replay is counted before finishing, so it appears in the statistics attached to the
        // result.
        this.replayCount++;
        finishWithResult(877);
    }

    private void finishWithResult(int result) {
        // Builds the result intent from the player's current state plus the statistics, sets it
        // with the given result code and finishes the activity.
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.putExtra("video_play_url", this.player.getVideoUrl());
        intent.putExtra("video_page_url", this.player.getVideoTitle());
        intent.putExtra("video_play_title", this.player.getVideoId());
        intent.putExtra("video_play_position", this.player.getCurrentPosition());
        intent.putExtra("video_play_duration", this.player.getDuration());
        attachStatistics(intent);
        this.activity.setResult(result, intent);
        this.activity.finish();
    }

    private void attachStatistics(Intent intent) {
        // The counters go into a 76-slot array at fixed indexes (4, 9, 14 and so on up to 69, then
        // 71), and every other slot stays 0; the receiver has to read those same indexes.
        int[] statistics = new int[76];
        statistics[4] = this.replayCount;
        statistics[9] = this.crashCount;
        statistics[14] = this.startCount;
        statistics[19] = this.stopCount;
        statistics[24] = this.bufferCount;
        statistics[29] = this.seekCount;
        statistics[34] = this.pauseCount;
        statistics[39] = this.swipeRightCount;
        statistics[44] = this.swipeLeftCount;
        statistics[49] = this.gestureStartCount;
        statistics[54] = this.extraCount;
        statistics[59] = this.shareCount;
        statistics[64] = this.shareStartCount;
        statistics[69] = this.appChooserCount;
        statistics[71] = this.fullscreenCount;
        intent.putExtra("video_play_statistics", statistics);
    }

    private void disableAutoPlay() {
        // Sends command 1511 to the player, then calls restartPlayback, which still counts a
        // replay and finishes with result 877 even though autoplay is now off.
        this.autoPlayEnabled = false;
        this.player.processCommand(1511, null, null);
        restartPlayback();
    }
}
