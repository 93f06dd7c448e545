/*
 * Implements a video player view that stacks a surface view, a gesture layer and a control layer,
 * gives all three one shared PlaybackInfo model, and routes integer-coded messages between them
 * and a parent handler. Child views send messages up through handleMessage, which acts on the
 * codes it knows and forwards the rest. The parent sends commands down through processCommand.
 * setSurfaceView must run before most of these, since they call the surface view. The started and
 * keepAlive flags, read from the creation message, decide whether gestures are live and whether
 * leaving full screen resets state. Two delayed runnables auto-hide the controls and end volume
 * feedback.
 */
package com.ucweb.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.controller.RecordTable;
import com.ucweb.core.GlobalContext;
import com.ucweb.model.VideoDownloadManager;
import com.ucweb.service.TaskBundle;
import com.ucweb.service.ActionService;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.ui.panel.PlayErrorPanel;
import com.ucweb.ui.panel.ShareChooserPanel;
import com.ucweb.util.FullScreenHelper;

@SuppressLint("ViewConstructor")
public class UcMediaPlayer extends FrameLayout implements com.ucweb.callback.CommandHandler, com.ucweb.callback.MessageHandler {
    /**
     * Set once message 999 has sent the page URL, so that report goes out only for the first such
     * message.
     */
    private boolean infoSent = false;
    private com.ucweb.model.Refreshable playerListener;
    private UcMediaPlayerSurfaceView surfaceView;
    private ShareChooserPanel sharePanel;
    String tag = "";
    private PlayErrorPanel errorPanel;
    com.ucweb.callback.MessageHandler parentHandler;
    /**
     * Shared playback model that the control, gesture and surface views also receive; its listener
     * is removed by command 458 or message 899.
     */
    PlaybackInfo mediaData;
    UcMediaPlayerControlView controlView;
    UcMediaPlayerGestureView gestureView;
    /**
     * Set by message 898 and cleared by 899; isActive reports its inverse.
     */
    private boolean active;
    /**
     * Read from key 418 of the creation message, set by message 572, and cleared by command 763
     * unless keepAlive is set. It gates messages 592 and 908 and the gesture layer's visibility.
     */
    boolean started;
    /**
     * Read from key 475; when true, command 763 keeps the started state and reportPlaybackInfo
     * does nothing.
     */
    private boolean keepAlive = false;
    /**
     * Posted 3 seconds after each volume step in commands 1403 and 1404; each step cancels the
     * pending post first.
     */
    private Runnable volumeTask;
    /**
     * Reposted by scheduleHideControls with a 5-second delay.
     */
    private Runnable hideControlsTask;

    /**
     * Builds the child views but attaches none of them; setSurfaceView does that. The creation
     * message supplies started and keepAlive, each false when its key is absent.
     */
    public UcMediaPlayer(Context context, com.ucweb.callback.MessageHandler parentHandler, com.ucweb.core.Message2 data) {
        super(context);
        this.playerListener = new PlaybackUpdateListener(this);
        this.active = false;
        this.started = false;
        this.volumeTask = new PlayerUpdateRunnable(this);
        this.hideControlsTask = new PlayerCheckRunnable(this);
        this.parentHandler = parentHandler;

        this.mediaData = new PlaybackInfo();

        // The model is initialized and the listener registered before setBrightness below, which
        // writes into mediaData, and before any child view receives it.
        this.mediaData.initialize(context);
        this.mediaData.addListener(playerListener);

        this.started = (boolean) (Boolean) com.ucweb.core.Message2.getOrDefault(data, 418, Boolean.valueOf(false));
        this.keepAlive = (boolean) (Boolean) com.ucweb.core.Message2.getOrDefault(data, 475, Boolean.valueOf(false));

        // A negative value stored at key 45 of the network component leads to a default of 0.6
        // through setBrightness.
        if (com.ucweb.core.ComponentRegistry.getInstance().getNetworkComponent().readDouble(45, 0.0) < 0.0) {
            setBrightness(0.6f);
        }

        // Reassigned to the view's own context, which all child views below are built with.
        context = getContext();
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.controlView = new UcMediaPlayerControlView(context, this, this.started, this.mediaData);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Keep the controls clear of the system bars when the layout extends beneath them
        if (!(!com.ucweb.sysinfo.PlatformInfoManager.getInstance().isEnabled(62) || (getSystemUiVisibility() & 256) == 0)) {
            // The check above passes only when platform flag 62 is enabled and bit 256 of the
            // system UI visibility is set. Each bar height is looked up by resource name, and a -1
            // result leaves a margin of 0. The bottom margin is applied only when FullScreenHelper
            // reports soft keys.
            int dec;
            if (FullScreenHelper.hasSoftKeys()) {
                dec = getSystemDimension("navigation_bar_height");
                layoutParams.bottomMargin = dec == -1 ? 0 : dec;
            }
            dec = getSystemDimension("status_bar_height");
            layoutParams.topMargin = dec == -1 ? 0 : dec;
        }
        this.controlView.setLayoutParams(layoutParams);

        this.gestureView = new UcMediaPlayerGestureView(context, this, this.mediaData);
        this.gestureView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Gestures are live only once playback has started.
        this.gestureView.setVisibility(!this.started ? View.GONE : View.VISIBLE);

        // The share and error panels are built here but added only on demand, by commands 1504,
        // 1486 and 1491.
        this.sharePanel = new ShareChooserPanel(context, this);
        this.sharePanel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.errorPanel = new PlayErrorPanel(context, this);
        this.errorPanel.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Clears all children, including any attached share or error panel. It then adds the surface,
     * gesture and control views in that order, so later ones draw above earlier ones. Must run
     * before setDataSource, stopPlayback and the messages that use surfaceView, which otherwise
     * throw NullPointerException.
     */
    public void setSurfaceView(UcMediaPlayerSurfaceView playerView) {
        removeAllViews();
        this.surfaceView = playerView;
        this.surfaceView.setMediaData(this.mediaData);
        addView(this.surfaceView);
        addView(this.gestureView);
        addView(this.controlView);
    }

    /**
     * getIdentifier returns 0 for an unknown name, so any non-positive id maps to -1, which
     * callers treat as no margin.
     */
    private int getSystemDimension(String key) {
        int resourceId = getResources().getIdentifier(key, "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : -1;
    }

    public final void setDataSource(String url, String playerType, String format, int width, int height) {
        this.surfaceView.configure(url, playerType, format, width, height);
    }

    public final void stopPlayback() {
        // true ^ true evaluates to false, so this clears the playing flag before asking the
        // surface view for its status check.
        this.mediaData.setPlaying(true ^ true);
        this.surfaceView.scheduleStatusCheck();
    }

    /**
     * Reads the model's secondary progress, the same value message 899 divides by getBrightness to
     * report a fraction.
     */
    public final int getCurrentPosition() {
        return this.mediaData.getSecondaryProgress();
    }

    public final String getVideoUrl() {
        return this.mediaData.getPageUrl();
    }

    public final String getVideoTitle() {
        return this.mediaData.getVideoUrl();
    }

    public final int getDuration() {
        return this.mediaData.getBrightness();
    }

    public final String getVideoId() {
        return this.mediaData.getTitle();
    }

    /**
     * Returns true while the active flag is clear, that is, before message 898 or after message
     * 899.
     */
    public final boolean isActive() {
        return !this.active;
    }

    /**
     * true ^ true is false, so this always passes false to setFullScreen. The cast requires the
     * current global context to be an Activity, or it throws ClassCastException.
     */
    static void toggleFullScreen() {
        FullScreenHelper.setFullScreen((Activity) GlobalContext.getCurrentContext(), true ^ true);
    }

    @Override
    public boolean handleMessage(int what, com.ucweb.core.Message2 data, com.ucweb.core.Message2 response) {
        boolean handled = true;

        switch (what) {
            case 467:
            case 885:
            case 894:
                // While the controls are locked, the tap is ignored and the hide timer is left
                // alone.
                if (!this.controlView.isLocked()) {
                    this.controlView.toggleControls();
                    scheduleHideControls();
                    break;
                }
                break;
            case 572:
                // Enters full screen and marks playback started, which makes gestures live and
                // enables messages 592 and 908.
                this.surfaceView.goFullScreen();
                this.controlView.setFullScreen(true);
                this.gestureView.setVisibility(View.VISIBLE);
                this.parentHandler.handleMessage(what, data, response);
                this.started = true;
                scheduleHideControls();
                break;
            case 592:
                if (this.started) {
                    toggleFullScreen();
                    break;
                }
                break;
            case 745:
            case 746:
            case 747:
            case 916:
                // A new message is built from data, with the model under key 48 and started under
                // key 418. It goes to the parent and is then recycled; the caller's response is
                // not passed on.
                response = com.ucweb.core.Message2.obtain(data).put(48, this.mediaData).put(418, Boolean.valueOf(this.started));
                this.parentHandler.handleMessage(what, response, null);
                response.recycle();
                break;
            case 866:
            case 896:
            case 897:
                this.parentHandler.handleMessage(what, data, response);
                break;
            case 875:
                this.parentHandler.handleMessage(875, data, response);
                break;
            case 876:
                this.parentHandler.handleMessage(876, data, response);
                break;
            case 888:
                // data must carry an Integer at key 347; a null data or missing key throws.
                this.surfaceView.scheduleSeek(((Integer) data.get(347)).intValue());
                scheduleHideControls();
                break;
            case 889:
                // Messages 889 and 891 reach the parent under different codes, 878 and 873, with
                // no payload.
                this.parentHandler.handleMessage(878, null, null);
                break;
            case 890:
                this.mediaData.setVolume(((Integer) data.get(346)).intValue());
                scheduleHideControls();
                break;
            case 891:
                this.parentHandler.handleMessage(873, null, null);
                break;
            case 892:
            case 905:
                // Both codes reuse the leave-full-screen path of command 763.
                processCommand(763, data, response);
                break;
            case 893:
                this.parentHandler.handleMessage(874, data, response);
                // The parent hears of the toggle before the surface view performs it.
                this.surfaceView.togglePlayback();
                scheduleHideControls();
                break;
            case 895:
                this.surfaceView.scheduleSeek(((Integer) data.get(348)).intValue());
                this.parentHandler.handleMessage(what, data, response);
                break;
            case 898:
                this.active = true;
                break;
            case 899:
                // Float division of position by the getBrightness value; for example, 30 and 120
                // give 0.25. A zero divisor gives NaN or Infinity rather than an exception.
                float progressPercent = ((float) this.mediaData.getSecondaryProgress()) / ((float) this.mediaData.getBrightness());
                com.ucweb.core.Message2 progressMessage = com.ucweb.core.Message2.obtain().put(244, Float.valueOf(progressPercent));
                this.parentHandler.handleMessage(741, progressMessage, null);
                progressMessage.recycle();
                // After reporting progress, the player marks itself inactive and stops listening
                // to the model before forwarding 899.
                this.active = false;
                this.mediaData.removeListener(this.playerListener);
                this.parentHandler.handleMessage(what, data, response);
                break;
            case 900:
                this.controlView.showControls();
                break;
            case 901:
                this.controlView.hideControls();
                break;
            case 902:
                setBrightness(((Float) data.get(349)).floatValue());
                break;
            case 903:
                this.controlView.toggleVolumePanel();
                scheduleHideControls();
                break;
            case 904:
                this.controlView.toggleBottomBar();
                break;
            case 908:
                if (this.started) {
                    this.surfaceView.scheduleRefresh();
                    this.mediaData.setPlaying(true);
                    // A positive value from getQuality is used as the seek target; zero or less
                    // skips the seek.
                    int seekPos = this.surfaceView.getQuality();
                    if (seekPos > 0) {
                        this.surfaceView.seekTo(seekPos);
                        break;
                    }
                }
                break;
            case 920:
                response = com.ucweb.core.Message2.obtain();
                response.put(37, this.mediaData.getPageUrl());
                this.parentHandler.handleMessage(what, response, null);
                response.recycle();
                break;
            case 996:
                this.controlView.unlock();
                this.gestureView.bindListeners();
                this.controlView.showAllPanels();
                break;
            case 997:
                this.controlView.lock();
                this.gestureView.unbindListeners();
                this.parentHandler.handleMessage(what, data, response);
                break;
            case 999:
                // infoSent is never reset, so only the first 999 sends the page URL, under key
                // 322, as message 740.
                if (!this.infoSent) {
                    response = com.ucweb.core.Message2.obtain().put(322, this.mediaData.getPageUrl());
                    this.parentHandler.handleMessage(740, response, null);
                    this.infoSent = true;
                    response.recycle();
                    break;
                }
                break;
            case 1018:
                // Writes title, page URL, video URL and started into the caller's data, so data
                // must be non-null. The control buttons are refreshed after the parent has handled
                // it.
                data.put(60, this.mediaData.getTitle());
                data.put(37, this.mediaData.getPageUrl());
                data.put(39, this.mediaData.getVideoUrl());
                data.put(418, Boolean.valueOf(this.started));
                this.parentHandler.handleMessage(what, data, null);
                this.controlView.refreshPlayerButtons();
                break;
            case 1031:
                data.put(39, this.mediaData.getVideoUrl());
                this.parentHandler.handleMessage(what, data, response);
                break;
            default:
                handled = false;
                break;
        }

        if (handled) {
            return true;
        }
        return this.parentHandler.handleMessage(what, data, response);
    }

    /**
     * Cancelling first means repeated calls restart one 5-second countdown instead of stacking
     * posts.
     */
    private void scheduleHideControls() {
        MainHandler.cancel(this.hideControlsTask);
        MainHandler.postDelayed(this.hideControlsTask, 5000);
    }

    /**
     * Clamps to the range 0.1 to 1.0; for example, 1.4 becomes 1.0 and 0.05 becomes 0.1. The value
     * is then stored in the model with setSpeed and passed to the network component's isInRange,
     * whose result is ignored.
     */
    private void setBrightness(float value) {
        if (value > 1.0f) {
            value = 1.0f;
        }
        if (value < 0.1f) {
            value = 0.1f;
        }
        this.mediaData.setSpeed(value);
        com.ucweb.core.ComponentRegistry.getInstance().getNetworkComponent().isInRange(value);
    }

    @Override
    public boolean processCommand(int cmd, com.ucweb.core.Message2 data, com.ucweb.core.Message2 response) {
        switch (cmd) {
            case 400:
                this.controlView.refreshText();
                // Command 400 refreshes text on the control view and forwards the same code to the
                // error panel.
                this.errorPanel.processCommand(cmd, data, response);
                return true;
            case 406:
                this.controlView.applyTheme();
                this.gestureView.applyTheme();
                this.sharePanel.processCommand(cmd, data, response);
                this.errorPanel.processCommand(cmd, data, response);
                return true;
            case 458:
                this.mediaData.removeListener(this.playerListener);
                return true;
            case 763:
                this.surfaceView.leaveFullScreen();
                this.parentHandler.handleMessage(872, data, response);
                // With keepAlive set, leaving full screen keeps started true and the gestures
                // live.
                if (!this.keepAlive) {
                    this.started = false;
                    this.controlView.setFullScreen(this.started);
                    this.gestureView.setVisibility(View.GONE);
                    scheduleHideControls();
                    break;
                }
                break;
            case 959:
                this.controlView.showAllPanels();
                scheduleHideControls();
                return true;
            case 961:
                this.controlView.updateDownloadInfo(data);
                return true;
            case 962:
                // Key 327 sets the surface view's cache tips flag and key 328 the cache button
                // switch, each false when absent. A null data does nothing but still returns true.
                if (data != null) {
                    boolean cacheTipsFlag = (Boolean) com.ucweb.core.Message2.getOrDefault(data, 327, Boolean.valueOf(false));
                    boolean inBlackList = (Boolean) com.ucweb.core.Message2.getOrDefault(data, 328, Boolean.valueOf(false));
                    this.controlView.setCacheButtonSwitch(inBlackList);
                    this.surfaceView.setVideoCacheTipsFlag(cacheTipsFlag);
                    return true;
                }
                break;
            case 963:
                this.controlView.refreshPlayerButtons();
                return true;
            case 1101:
                reportPlaybackInfo();
                return true;
            case 1402:
                // With no surface view yet, 1402 is dropped; 1511 below has no such check.
                if (this.surfaceView != null) {
                    this.surfaceView.processCommand(cmd, data, response);
                    return true;
                }
                break;
            case 1403:
                // Each volume step cancels the pending volumeTask, hides the gesture view and
                // changes the model volume by one (for example, 5 becomes 6). It then reposts the
                // task for 3 seconds later, so the task runs only after 3 seconds without a step.
                // No range check happens here.
                MainHandler.cancel(this.volumeTask);
                this.gestureView.hide();
                int volume = this.mediaData.getVolume();
                this.mediaData.setVolume(volume + 1);
                MainHandler.postDelayed(this.volumeTask, 3000);
                return true;
            case 1404:
                MainHandler.cancel(this.volumeTask);
                this.gestureView.hide();
                volume = this.mediaData.getVolume();
                this.mediaData.setVolume(volume - 1);
                MainHandler.postDelayed(this.volumeTask, 3000);
                return true;
            case 1486:
                // If the panel is already attached, it is removed and added again, which places it
                // above the other children. addView throws IllegalStateException for a view that
                // still has a parent.
                if (this.errorPanel.getParent() != null) {
                    removeView(this.errorPanel);
                }
                addView(this.errorPanel);
                this.errorPanel.processCommand(1486, data, response);
                return true;
            case 1487:
                // 1487 and 1493 both send 1390 to the error panel, as 1502 does to the share
                // panel.
                this.errorPanel.processCommand(1390, data, response);
                return true;
            case 1488:
                this.surfaceView.scheduleRefresh();
                this.surfaceView.sendSeekMessage(0, 300);
                return true;
            case 1491:
                if (this.errorPanel.getParent() != null) {
                    removeView(this.errorPanel);
                }
                addView(this.errorPanel);
                this.errorPanel.processCommand(1491, data, response);
                return true;
            case 1493:
                this.errorPanel.processCommand(1390, data, response);
                return true;
            case 1502:
                this.sharePanel.processCommand(1390, data, response);
                return true;
            case 1504:
                // Playback stops and the control panels hide before the share panel is added above
                // them and sent 1389.
                stopPlayback();
                this.controlView.hideAllPanels();
                addView(this.sharePanel);
                this.sharePanel.processCommand(1389, data, response);
                return true;
            case 1509:
                if (this.controlView.isFullLocked()) {
                    // response must be non-null here; key 182 is set only when the controls are
                    // fully locked.
                    response.put(182, Boolean.valueOf(true));
                    return true;
                }
                break;
            case 1510:
                this.surfaceView.scheduleRefresh();
                return true;
            case 1511:
                this.surfaceView.processCommand(cmd, data, response);
                return true;
            default:
                return false;
        }
        return true;
    }

    /**
     * Runs only when keepAlive is off and the cache button is enabled. It asks ActionService
     * whether an entry exists, using action 13 with attribute 120 set to 1 and attribute 121 set
     * to the video URL. It then finds the download task named by the page URL and sends its
     * progress to the control view.
     */
    final void reportPlaybackInfo() {
        com.ucweb.core.Message2 message;
        if (!this.keepAlive && this.controlView.isCacheButtonEnabled()) {
            String videoUrl;
            boolean exists;
            UcMediaPlayerControlView controlView = this.controlView;
            videoUrl = this.mediaData.getVideoUrl();
            // The URL counts as absent if prepareAction fails, or if the sync request returns null
            // or a non-zero int at key 116.
            if (ActionService.prepareAction(13)) {
                ActionService.setIntAttribute(13, 120, 1);
                ActionService.setStringAttribute(13, 121, videoUrl);
                RecordTable ret = ActionService.requestSync(13, 103);
                if (ret == null || ((Integer) ret.getInt2(116)).intValue() != 0) {
                    exists = false;
                } else {
                    exists = true;
                }
            } else {
                exists = false;
            }
            controlView.setCacheInBlackList(exists);
            this.controlView.updateCacheView();
            videoUrl = this.mediaData.getPageUrl();
            TaskBundle task = VideoDownloadManager.getInstance().findTaskByName(videoUrl);
            // Defaults sent when no task exists: state -1 and both percents 0.
            int cacheState = -1;
            int cachedPercent = 0;
            int needCachePercent = 0;
            if (task != null) {
               cacheState = task.getInt(14, -1);
               long finished = task.getLong(16);
               long total = task.getLong(15);
               if (!(0 == total)) {
                   // Multiplies before dividing, in long arithmetic, so 30 of 120 gives 25 rather
                   // than 0; a total of 0 leaves the percent at 0.
                   cachedPercent = (int) ((100 * finished) / total);
               }
               needCachePercent = task.getInt(23, 0);
            }
            // Keys 57, 329 and 189 carry the cached percent, the state and the task's key 23
            // value; the message is recycled after the control view call returns.
            message = com.ucweb.core.Message2.obtain().put(57, Integer.valueOf(cachedPercent)).put(329, Integer.valueOf(cacheState)).put(189, Integer.valueOf(needCachePercent));
            this.controlView.updateDownloadInfo(message);
            message.recycle();
            return;
        }
    }

    public void setAutoPlay(boolean play) {
        this.mediaData.setPlaying(play);
    }

    /**
     * Only refreshes the play state on the control view; the hide timer is not touched.
     */
    public final void hideControls() {
        this.controlView.refreshPlayState();
    }
}
