/*
 * Runs the player screen: the constructor copies the launching intent into the PlaybackManager,
 * MediaInfoHolder and MediaItemInfo singletons, builds the player view, binds the playback service
 * and points the view at the current segment. Afterwards handleMessage turns numbered commands
 * into segment and episode switches, seeks, progress and buffer updates, statistics counts and
 * exits. Requests to the bound AIDL service go out through its sendCommand, and
 * handleActivityResult takes results by request code: new episode streams, episode page lists,
 * image bytes and counts. The flags loadingNext, ended, exitEnabled and inForeground are shared by
 * these paths and decide which branch each command takes. After release, handleMessage returns
 * false without doing anything.
 */
package com.ucweb.tv.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ucweb.tv.activity.MainActivity;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.app.DurationTracker;
import com.ucweb.tv.source.SerializableBytes;
import com.ucweb.tv.model.HistoryRecord;
import com.ucweb.tv.model.Poster;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.model.Tag;
import com.ucweb.tv.mediaplayer.binder.aidl.AIDLActivity;
import com.ucweb.tv.mediaplayer.binder.aidl.AIDLMediaPlayerService;
import com.ucweb.tv.mediaplayer.binder.aidl.AIDLService;
import com.ucweb.tv.mediaplayer.playlist.EpisodeList;
import com.ucweb.tv.mediaplayer.playlist.MediaInfoHolder;
import com.ucweb.tv.mediaplayer.playlist.MediaItemInfo;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.mediaplayer.view.MediaPlayerView;
import com.ucweb.tv.ui.view.DialogMessageFilter;
import com.ucweb.tv.ui.view.ToastDuration;
import com.ucweb.tv.ui.view.ToastHelper;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.FileNameUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements MessageHandler so that commands, with optional data and result messages, are
 * dispatched through handleMessage; sendCommand is the shortcut for commands that need no data.
 */
public final class PlaybackController implements MessageHandler {
    private static final int SCALED_WIDTH = ScreenScale.scaleForScreen(360, 1);
    private static final int SCALED_HEIGHT = ScreenScale.scaleForScreen(200, 2);

    // request finish code
    // 退出时返回的退出码
    private static final int RFC_SHOPPING = 1108;
    /**
     * Used for every exit except the shop jump; exitWithResult skips statistics key 416 and adds
     * the shop URL only when the code is RFC_SHOPPING.
     */
    private static final int RFC_CLOSE_REQUIRED = 877;

    /**
     * While this is null, every request and notify method returns without sending, and
     * bindPlaybackService binds instead of reporting the foreground state; nothing in this class
     * assigns it.
     */
    AIDLService playbackService;
    /**
     * Holds only the most recent task given to postDelayed, so release can cancel that one task
     * but none posted before it.
     */
    private Runnable pendingTask;
    /**
     * Set on completion (874), by command 1002 and when playback loops to the first segment;
     * cleared by a seek (1104). While true, playEpisodeAt does not pause after a same-segment
     * seek, and handlePlayError neither records history nor shows a dialog or toast.
     */
    private boolean ended = false;
    /**
     * One-shot exit guard: explicit exits clear it before calling exitWithResult, so command 877
     * and resetPlayerState do not start a second exit; command 1002 restarts playback only while
     * it is still true.
     */
    private boolean exitEnabled = true;
    /**
     * Set by command 1109 and cleared by 1110; isFullscreen and exitWithShopUrl both require it.
     */
    private boolean inForeground = false;
    /**
     * True while the next or previous episode's URLs are being fetched; handlePlayError ignores
     * errors then, and handleActivityResult switches to a returned stream only while it is set.
     */
    private boolean loadingNext = false;
    /**
     * Toggled by the back key while the like hint is due; each press alternates between showing
     * and hiding the comment hint.
     */
    private boolean panelLocked = false;
    private boolean destroyed = false;
    /**
     * Time of the back press that showed the exit toast; 0 means no first press is pending.
     */
    private long lastBackPressTime = 0;
    /**
     * Set in the constructor; putStatistics reports the minutes elapsed since this moment.
     */
    private long startTime = 0;
    /**
     * The service callback, connection and dialog listener each receive this controller at
     * construction.
     */
    AIDLActivity callback = new ServiceCallback(this);
    private ServiceConnection serviceConnection = new PlayerServiceConnection(this);
    private DialogMessageFilter playerListener = new PlayerEventListener(this);
    private MediaPlayerActivity activity;
    MediaPlayerView playerView;
    /**
     * Thumbnail queue; its listener is detached on crash and exit so it no longer points at this
     * controller.
     */
    private DurationQueue thumbnailManager;
    /**
     * Shows the player dialogs 1000, 1001 and 1002 and reports their answers through
     * playerListener.
     */
    PlayerDialogController retryController;
    /**
     * Integer-keyed counters and strings; putStatistics bundles them into the exit intent and the
     * crash broadcast.
     */
    StatsCollector statistics;

    /**
     * The intent must carry a Stream under video_play_item, since it is dereferenced without a
     * null check. Order matters: the singletons are filled before the view is created, the view
     * exists before the hint timer, dialog controller and panel texts use it, and the data source
     * comes last.
     */
    @SuppressLint("NewApi")
    public PlaybackController(final MediaPlayerActivity activity) {
        this.activity = activity;

        // Get the info set with intent
        // 取出传递过来值
        PlaybackManager.getInstance().reset();
        // PlaybackManager is reset before the new current item is set.
        PlaybackManager
                .getInstance()
                .setCurrentItem(
                        (Stream) activity.getIntent()
                                .getSerializableExtra("video_play_item"));
        if (activity.getIntent().hasExtra("media_palyer_watch_video_and_shop_item")) {
            MediaInfoHolder
                    .getInstance()
                    .setMediaInfo(
                            (Poster) activity.getIntent().getSerializableExtra(
                                    "media_palyer_watch_video_and_shop_item"));
        } else {
            // Without a shop item the holder is cleared, so a poster from an earlier player is not
            // shown.
            MediaInfoHolder.getInstance().setMediaInfo(null);
        }

        // Each extra below is copied into the matching MediaItemInfo setter; missing int extras
        // default to 10, 10, 0 and 0.
        final String mediaInfoUrlKey = (String) activity.getIntent().getCharSequenceExtra(
                "video_offer_flower");
        final String mediaInfoTitleKey = (String) activity.getIntent().getCharSequenceExtra(
                "video_throw_egg");
        final String mediaInfoPosterKey = (String) activity.getIntent().getCharSequenceExtra(
                "video_go_to_comment_video_hint");
        final String mediaInfoSubTitleKey = (String) activity.getIntent().getCharSequenceExtra(
                "video_before_exit_comment_video_hint");
        final String mediaInfoCoverUrlKey = (String) activity.getIntent().getCharSequenceExtra(
                "exit_player");
        final int mediaInfoSourceTypeKey = activity.getIntent().getIntExtra(
                "video_sys_info_like", 10);
        final int mediaInfoDurationKey = activity.getIntent().getIntExtra(
                "video_sys_info_show_time", 10);
        final String mediaInfoDescriptionKey = (String) activity.getIntent().getCharSequenceExtra(
                "video_sys_info_show_like_type");
        final int mediaInfoPlayCountKey = activity.getIntent().getIntExtra(
                "video_sys_info_show_like_hint_count", 0);
        // Holds a day number in the form year*1000+day-of-year, compared against today after the
        // view is created.
        final int mediaInfoPositionKey = activity.getIntent().getIntExtra(
                "video_sys_info_show_like_hint_next_date", 0);

        MediaItemInfo.getInstance().setUrl(mediaInfoUrlKey);
        MediaItemInfo.getInstance().setTitle(mediaInfoTitleKey);
        MediaItemInfo.getInstance().setPoster(mediaInfoPosterKey);
        MediaItemInfo.getInstance().setSubtitle(mediaInfoSubTitleKey);
        MediaItemInfo.getInstance().setCoverUrl(mediaInfoCoverUrlKey);
        MediaItemInfo.getInstance().setSourceType(mediaInfoSourceTypeKey);
        MediaItemInfo.getInstance().setDuration(mediaInfoDurationKey);
        MediaItemInfo.getInstance().setDescription(mediaInfoDescriptionKey);
        MediaItemInfo.getInstance().setPlayCount(mediaInfoPlayCountKey);
        MediaItemInfo.getInstance().setPosition(mediaInfoPositionKey);

        // The player class name is passed to the view factory under key 387.
        final String player = activity.getIntent().getStringExtra("classname_android_surfaceview");

        Message2 args = Message2.obtain()
                .put(387, player)
                .put(418, true)
                .put(475, true);

        playerView = MediaPlayerViewFactory.createMediaPlayerView(this.activity, this, args);
        // The argument message is recycled right after the factory call, so it is only valid
        // during that call.
        args.recycle();
        this.activity.addContentView(playerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isLikeHintDue()) {
            Calendar now_calendar = Calendar.getInstance();
            // Day 45 of a year Y becomes Y*1000+45; day numbers stay below 1000, so every day of
            // year Y sorts after every day of year Y-1 in a plain integer comparison.
            final int now_day = now_calendar.get(Calendar.YEAR) * 1000
                    + now_calendar.get(Calendar.DAY_OF_YEAR);
            // The hint timer is only scheduled once today has reached the stored day; a stored 0
            // is always reached.
            if (now_day >= MediaItemInfo.getInstance().getPosition()) {
                playerView.scheduleHintTimer();
            }

        }
        thumbnailManager = new DurationQueue();
        thumbnailManager.setListener(new DurationListener(this));
        retryController = new PlayerDialogController(this.activity, this, playerListener);
        statistics = new StatsCollector();
        setupPanelTexts();
        // Taken before binding, so binding time counts toward the watched minutes.
        this.startTime = System.currentTimeMillis();
        // The first call binds; later calls from onResume only tell an already connected service
        // that the activity is in the foreground.
        this.bindPlaybackService();
        // set the media data source
        // 设置要播放的资源
        final Stream stream = PlaybackManager.getInstance().getCurrentItem();

        // The duration is set only when the first segment's duration is known, i.e. greater than
        // 0.
        if (stream.getDuration(0) > 0) {
            playerView.setMediaDuration(stream.getTotalDuration());
        }
        // The current segment index chooses both the URL and the start offset below.
        int index = PlaybackManager.getInstance().getCurrentIndex();
        try {
            playerView.setDataSource(stream.getSegmentUrl(index));
        } catch (Exception e) {
            // the data source is set again when playback starts
        }

        // whether fit the screen when playing
        // 是否适应屏幕
        final boolean isFitScreen = this.activity.getIntent().getBooleanExtra(
                "video_play_screen_size_fit", true);
        // Fitting the screen defaults to true when the intent does not say.
        playerView.setIsFitScreen(isFitScreen);

        // start position relative to the current segment
        int bitRate = stream.getStartOffset(index);
        // getBitrate holds a saved global play position: the exit and crash paths store the
        // progress there, and new episodes reset it to 0. Subtracting the segment's start offset
        // gives the offset inside the segment, e.g. 95000 − 60000 = 35000.
        bitRate = stream.getBitrate() - bitRate;
        playerView.setStartPosition(bitRate);
    }

    /**
     * Fills slots 0 to 7 of a ten-slot array from intent extras; slots 8 and 9 stay null. Called
     * again when an episode list arrives, so the previous and next labels follow the new total
     * count.
     */
    private void setupPanelTexts() {
        String[] messages = new String[10];
        messages[0] = (String) activity.getIntent().getCharSequenceExtra(
                "video_shopping_bot_up_tips");
        messages[1] = (String) activity.getIntent().getCharSequenceExtra(
                "video_shopping_bot_bot_tips");
        messages[2] = (String) activity.getIntent().getCharSequenceExtra(
                "video_shopping_up_tips");
        String key = "";
        // A total count of 2 selects variety wording, the same rule that picks the near-end
        // message in command 1102.
        if (PlaybackManager.getInstance().getTotalCount() == 2) {
            key = "variety";
        } else {
            key = "episode";
        }
        messages[3] = (String) activity.getIntent().getCharSequenceExtra("previous") + (String) activity.getIntent().getCharSequenceExtra(key);
        messages[4] = (String) activity.getIntent().getCharSequenceExtra("next") + (String) activity.getIntent().getCharSequenceExtra(key);
        messages[5] = (String) activity.getIntent().getCharSequenceExtra(
                "video_origin");
        messages[6] = (String) activity.getIntent().getCharSequenceExtra(
                "video_origin_url");
        messages[7] = (String) activity.getIntent().getCharSequenceExtra(
                "video_click_to_shop_tips");
        playerView.setVideoPanelText(messages);

    }

    /**
     * Passes null data, so commands that read data (911, 1098, 1102, 1104) must be sent through
     * handleMessage with a message.
     */
    public final void sendCommand(int command) {
        this.handleMessage(command, null, null);
    }

    /**
     * Returns false only after release; any other command, known or not, returns true.
     */
    @Override
    public final boolean handleMessage(final int command, final Message2 data, final Message2 result) {
        if (this.destroyed) {
            return false;
        }

        switch (command) {
            case 100:
                this.statistics.increment(Integer.valueOf(386));
                break;
            // Clears exitEnabled first, so later exit commands cannot finish the activity a second
            // time.
            case 872:
                this.exitEnabled = false;
                this.exitWithResult(RFC_CLOSE_REQUIRED);
                break;
            case 874:
                this.statistics.increment(Integer.valueOf(417));
                this.ended = true;
                break;
            case 875:
                this.playNextEpisode();
                break;
            // Exits only if no exit has started and the view is not busy; otherwise the command is
            // dropped.
            case 877:
                if (this.exitEnabled && !playerView.isBusy()) {
                    this.exitWithResult(RFC_CLOSE_REQUIRED);
                }
                break;
            // Crash path: detaches the thumbnail queue, stores the progress in the current item,
            // adds statistics and error history, and broadcasts. It does not finish the activity.
            case 879: {
                this.thumbnailManager.setListener((DurationQueueListener) null);

                this.statistics.increment(Integer.valueOf(389));

                final Intent broacast = new Intent();
                broacast.setAction("com.ucweb.action.MEDIA_PLAYER_CRASH");
                // The broadcast item carries the position in the same field the constructor later
                // reads back as the start position.
                PlaybackManager.getInstance().getCurrentItem()
                        .setBitrate(this.playerView.getProgressPosition());
                broacast.putExtra("video_play_item", PlaybackManager.getInstance().getCurrentItem());
                this.putStatistics(broacast);

                // 传递历史记录的error 集合
                final ArrayList<HistoryRecord> error_Item_List = PlaybackManager
                        .getInstance().getHistory();
                // The history list is attached only when it has entries.
                if (error_Item_List != null && error_Item_List.size() > 0) {
                    broacast.putParcelableArrayListExtra(
                            "video_watched_error_items",
                            error_Item_List);
                }

                this.activity.sendBroadcast(broacast);
            }
            break;

            case 911: {
                // -1010 takes the format branch of handlePlayError (dialog 1002 or the format
                // toast); any other value takes the generic branch.
                int errorWhat = (Integer) data.get(437);
                switch (errorWhat) {
                    case -1010:
                        // unsupported media format
                        handlePlayError(true);
                        break;
                    default:
                        handlePlayError(false);
                }
            }
            break;

            // Playback restarts and is marked ended only while no exit has started, but the
            // service always hears that the activity left the foreground.
            case 1002:
                if (this.exitEnabled) {
                    playerView.startPlayback();
                    this.ended = true;
                }
                this.notifyActivityState(false);
                break;
            case 1092:
                playerView.volumeUp();
                break;
            case 1093:
                playerView.volumeDown();
                break;
            case 1094:
                playerView.restartSeekTimer();
                break;
            case 1095:
                // Seeking by key is ignored until the total duration is known.
                if (PlaybackManager.getInstance().getCurrentItem().getTotalDuration() > 0) {
                    playerView.seekBy(true);
                }
                break;
            case 1096:
                if (PlaybackManager.getInstance().getCurrentItem().getTotalDuration() > 0) {
                    playerView.seekBy(false);
                }
                break;
            // Unless the intent disables thumbnails, a DurationRetriever runs on the current item
            // and the queue runs undelayed; otherwise the queue is set to delayed. Either way
            // pending work is cancelled before the current item is queued.
            case 1097:
                if (!this.activity.getIntent().getBooleanExtra("no_get_thumbnails",
                        false)) {
                    new DurationRetriever(this).execute(PlaybackManager.getInstance()
                            .getCurrentItem());
                    this.thumbnailManager.setDelayed(false);
                } else {
                    this.thumbnailManager.setDelayed(true);
                }

                // 取消之前的任务。然后在加入新的
                this.thumbnailManager.cancel();
                this.thumbnailManager.add(PlaybackManager.getInstance().getCurrentItem());
                break;

            // Converts the buffered percent of the current segment into a percent of the whole
            // video. With segments of 60000 and 120000 ms, total 180000, index 1 and percent 50:
            // 50*120000/100 = 60000, plus the start 60000 gives 120000, and 120000*100/180000 =
            // 66.
            case 1098: {
                final int percent = (Integer) data.get(439);
                final Stream stream = PlaybackManager.getInstance().getCurrentItem();
                // get the current segment index
                int currentIndex = PlaybackManager.getInstance().getCurrentIndex();
                // get the segment duration
                int currentSegDuration = stream.getDuration(currentIndex);
                // A total of 0 skips the update, avoiding a division by zero.
                if (stream.getTotalDuration() != 0) {
                    // first we retrieve the start position of current segment
                    int startTime = stream.getStartOffset(currentIndex);
                    // progress over the whole video
                    int progress = (percent * currentSegDuration / 100 + startTime) * 100
                            / stream.getTotalDuration();

                    this.playerView.setBufferProgress(progress);
                }
            }
            break;

            // Segment completion: with 3 segments, index 1 moves to index 2 and plays from 0,
            // while index 2 (the last) hides the speed panel and goes to the next episode.
            case 1099:
                if (PlaybackManager.getInstance().getCurrentIndex() >= 0
                        && PlaybackManager.getInstance().getCurrentIndex() < PlaybackManager
                        .getInstance().getCurrentItem().getSegmentCount() - 1) {
                    int currentindex = PlaybackManager.getInstance().getCurrentIndex();
                    PlaybackManager.getInstance().setCurrentIndex(++currentindex);
                    this.playCurrentSource(0);
                } else {
                    playerView.hideSpeedPanel();
                    this.playNextEpisode();
                }
                break;

            // position is inside the current segment; adding the segment's start offset gives the
            // position over the whole video, e.g. 30000 in a segment that starts at 60000 gives
            // 90000.
            case 1102: {
                // 获取当前播放视频实体
                final Stream item = PlaybackManager.getInstance().getCurrentItem();
                final int position = (Integer) data.get(53);
                final int localOffset = item.getStartOffset(PlaybackManager.getInstance()
                        .getCurrentIndex());
                final int globalPosition = localOffset + position;
                // The near-end message needs more than 30 s into the segment, at most 10 s left
                // overall and a next item with URLs. For a single 1800000 ms segment at 1795000
                // ms, 5000 ms remain, so it shows; otherwise it is hidden.
                final int mediaDuration = item.getTotalDuration();

                // 当播放时间接近结束时显示提示信息
                // when play nearly complete, show message
                if (mediaDuration > position
                        && position > 30000
                        && mediaDuration - globalPosition <= 10000
                        && hasEpisodes(PlaybackManager.getInstance().getNextItem())) {
                    String message = null;
                    // A total count of 0 leaves the message unshown without hiding an earlier one.
                    if (PlaybackManager.getInstance().getTotalCount() != 0) {
                        if (PlaybackManager.getInstance().getTotalCount() != 2) {
                            message = (String) this.activity.getIntent()
                                    .getCharSequenceExtra("will_play_next_episode");

                            final Tag nextTagInfo = PlaybackManager.getInstance()
                                    .getNextEpisode();
                            if (nextTagInfo != null) {
                                // $COUNT$ becomes the next episode's index when it is positive and
                                // is removed otherwise; with no next tag the placeholder stays in
                                // the text.
                                if (nextTagInfo.index > 0) {
                                    message = message.replace("$COUNT$",
                                            "" + nextTagInfo.index);
                                } else {
                                    message = message.replace("$COUNT$", "");
                                }
                            }
                        } else if (PlaybackManager.getInstance().getTotalCount() == 2) {
                            // 处理综艺
                            Tag currentNextVideoItemInfo = PlaybackManager
                                    .getInstance().getNextEpisode();
                            message = (String) this.activity.getIntent()
                                    .getCharSequenceExtra("will_play_next_variety");
                            // Variety titles use the next tag's name in place of $COUNT$, or
                            // remove the placeholder when there is no name.
                            if (currentNextVideoItemInfo != null
                                    && currentNextVideoItemInfo.name != null) {
                                message = message.replace("$COUNT$",
                                        currentNextVideoItemInfo.name);
                            } else {
                                message = message.replace("$COUNT$", "");
                            }
                        }

                        this.playerView.showMessage(message);
                    }
                } else {
                    playerView.hideMessage();
                }

                // 处理媒体完成
                // handle the media complete
                if (mediaDuration > 10000
                        && mediaDuration - globalPosition < 1000) {
                    // Reached when the total is over 10 s and less than 1 s remains, e.g. total
                    // 600000 and position 599500 leave 500; the progress update is skipped because
                    // playback moves to the next episode.
                    this.playNextEpisode();
                    break;
                }
                this.playerView.setPlayProgress(globalPosition);
            }
            break;

            // Clearing ended before the seek makes a same-segment seek pause the player.
            case 1104: {
                this.ended = false;
                this.seekToPosition(data);
            }
            break;

            // In order: a fullscreen panel is hidden, a background player shows panel 1, and only
            // a foreground non-fullscreen player jumps to the shop.
            case 1106: {
                if (this.isFullscreen()) {
                    this.playerView.sendPanelHide();
                    break;
                }
                if (!this.inForeground) {
                    this.playerView.showPanel(1);
                    break;
                }
                this.exitWithShopUrl();
            }
            break;

            // The back key follows a fixed priority: a second press within 5000 ms exits, a
            // fullscreen panel is hidden, the comment hint toggles while due, and a long watch
            // with a next episode asks first. Only when none applies is the press time recorded
            // and the exit toast shown; a press 6000 ms after the first starts this chain again.
            case 1107: {
                // a second back press within five seconds leaves the player
                if (this.lastBackPressTime > 0
                        && System.currentTimeMillis() - this.lastBackPressTime <= 5000) {
                    this.lastBackPressTime = 0;
                    this.exitEnabled = false;
                    this.exitWithResult(RFC_CLOSE_REQUIRED);
                    break;
                }
                if (this.isFullscreen()) {
                    this.playerView.sendPanelHide();
                    break;
                }
                if (isLikeHintDue()) {
                    if (this.panelLocked) {
                        this.playerView.hideCommentHint();
                        this.panelLocked = false;
                        break;
                    }
                    this.playerView.showCommentHint();
                    this.panelLocked = true;
                    break;
                }
                // More than 1200000 ms of progress with a playable next item shows dialog 1000
                // instead of the toast.
                if (hasEpisodes(PlaybackManager.getInstance().getNextItem())
                        && this.playerView.getProgressPosition() > 1200000) {
                    this.retryController.showDialog(1000);
                    this.statistics.increment(Integer.valueOf(409));
                    break;
                }
                this.lastBackPressTime = System.currentTimeMillis();
                ToastHelper.show(3,
                        (String) this.activity.getIntent().getCharSequenceExtra("video_play_exit_tips"),
                        ToastDuration.Short);
            }
            break;

            // When a shop poster with width 0 is present, image tasks are posted for the banner
            // and the thumbnail whose source strings are set but not yet decoded.
            case 1109: {
                this.inForeground = true;
                if (this.playerView.getPanelMode() == 1) {
                    this.statistics.increment(Integer.valueOf(406));
                }
                final Poster media = MediaInfoHolder.getInstance().getMediaInfo();
                if (media != null) {
                    media.getWidth();
                    this.playerView.getPanelMode();
                    if (media.getWidth() == 0) {
                        // load the missing shop images
                        final Poster bannerMedia = MediaInfoHolder.getInstance().getMediaInfo();
                        if (bannerMedia != null && !TextUtils.isEmpty(bannerMedia.getGenre())
                                && bannerMedia.decodeBanner() == null) {
                            // Both image tasks go through postDelayed, so when both are posted
                            // only the thumbnail task stays cancellable.
                            this.postDelayed(new BannerImageTask(this), 0L);
                        }
                        final Poster thumbnailMedia = MediaInfoHolder.getInstance().getMediaInfo();
                        if (thumbnailMedia != null && !TextUtils.isEmpty(thumbnailMedia.getSummary())
                                && thumbnailMedia.decodeThumbnail() == null) {
                            this.postDelayed(new ThumbnailImageTask(this), 0L);
                        }
                    }
                }
            }
            break;

            case 1110:
                this.inForeground = false;
                break;

            case 1111: {
                handlePlayError(false);
            }
            break;

            case 1112:
                this.exitWithShopUrl();
                break;

            // The next episode plays at once when it is cached with its saved position reset to 0;
            // otherwise the view is cleared, loadingNext is set and its URLs are requested, and
            // the result is handled in handleActivityResult case 1.
            case 1113: {
                this.loadingNext = false;

                this.statistics.increment(Integer.valueOf(407));

                // direct player if it's cached
                final Stream nextStream = PlaybackManager.getInstance().getNextItem();
                if (nextStream != null) {
                    nextStream.setBitrate(0);
                    switchVideo(nextStream);
                    break;
                }

                playerView.resetSurface();
                playerView.hideAllViews();
                playerView.beginTouchControl();

                // start next video
                this.loadingNext = true;

                // 获取下一页信息
                final Tag nextEpisode = PlaybackManager.getInstance().getNextEpisode();

                // The current episode changes only if the request was actually sent to the
                // service.
                if (this.requestNextVideoUrls(nextEpisode)) {
                    PlaybackManager.getInstance().setCurrentEpisode(nextEpisode);
                }
            }
            break;

            // Same flow as 1113, but for the previous item and episode, also through
            // requestNextVideoUrls.
            case 1114: {
                this.loadingNext = false;

                this.statistics.increment(Integer.valueOf(408));
                // direct player if it's cached
                final Stream previousStream = PlaybackManager.getInstance()
                        .getPreviousItem();
                if (previousStream != null) {
                    previousStream.setBitrate(0);
                    switchVideo(previousStream);
                    break;
                }

                playerView.resetSurface();
                playerView.hideAllViews();
                playerView.beginTouchControl();

                // start previous video
                this.loadingNext = true;

                // 获取上一页信息
                final Tag previousEpisode = PlaybackManager.getInstance().getPreviousEpisode();

                if (this.requestNextVideoUrls(previousEpisode)) {
                    PlaybackManager.getInstance().setCurrentEpisode(previousEpisode);
                }
            }
            break;

            // Pause and stop commands come in two forms: 1118 and 1119 also hide the panel, and
            // each form counts its own statistics key before the service is told (commands 6 and
            // 7).
            case 1115:
                this.statistics.increment(Integer.valueOf(413));
                PlaybackManager.getInstance().incrementPlayCount();
                this.notifyVideoPause();
                break;

            case 1116:
                this.statistics.increment(Integer.valueOf(414));
                PlaybackManager.getInstance().incrementCompleteCount();
                this.notifyVideoStop();
                break;

            case 1118:
                this.statistics.increment(Integer.valueOf(411));
                PlaybackManager.getInstance().incrementPlayCount();
                this.playerView.sendPanelHide();
                this.notifyVideoPause();
                break;

            case 1119:
                this.statistics.increment(Integer.valueOf(412));
                PlaybackManager.getInstance().incrementCompleteCount();
                this.playerView.sendPanelHide();
                this.notifyVideoStop();
                break;

            case 1120:
                this.statistics.increment(Integer.valueOf(415));
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Local media always counts as due; other media count only when online and the current title
     * equals the stored description, which must not be null-safe compared since getCurrentTitle is
     * dereferenced.
     */
    private static boolean isLikeHintDue() {
        boolean like_hint_due = true;
        if (!MediaItemInfo.getInstance().isLocal()) {
            final boolean same_sd = PlaybackManager.getInstance().getCurrentTitle()
                    .equals(MediaItemInfo.getInstance().getDescription());
            like_hint_due = MediaItemInfo.getInstance().isOnline() && same_sd;
        }
        return like_hint_due;
    }

    /**
     * Acts only when the player is in the foreground and a shop poster exists; exitEnabled is
     * cleared before the exit so other exit paths stay idle.
     */
    private void exitWithShopUrl() {
        Poster currentMedia = MediaInfoHolder.getInstance().getMediaInfo();
        // 点击跳转到商城地址
        if (this.inForeground && currentMedia != null) {
            this.exitEnabled = false;

            // the width is read in both panel modes, nothing depends on it here
            if (this.playerView.getPanelMode() == 1) {
                if (1 == currentMedia.getWidth()) {
                }
            } else {
                currentMedia.getWidth();
            }
            this.exitWithResult(RFC_SHOPPING);

        }
    }

    /**
     * Fullscreen means foreground with panel mode 1.
     */
    public final boolean isFullscreen() {
        return this.inForeground && this.playerView.getPanelMode() == 1;
    }

    public final boolean isPanelLocked() {
        return this.panelLocked;
    }

    /**
     * True while the next or previous episode's URLs are being fetched.
     */
    public final boolean isLoading() {
        return this.loadingNext;
    }

    /**
     * A stream without URLs changes nothing beyond hiding the message. Otherwise it becomes the
     * current item and plays from offset 0 at the current segment index, the service is told, and
     * follow-up tasks are posted 5 s later.
     */
    void switchVideo(final Stream stream) {
        this.playerView.hideMessage();
        if (hasEpisodes(stream)) {
            final Stream nextStream = PlaybackManager.getInstance()
                    .getCurrentItem();
            PlaybackManager.getInstance().setCurrentItem(stream);
            final Stream currentItem = PlaybackManager.getInstance().getCurrentItem();

            // 设置播放器
            this.playerView.setMediaDuration(currentItem.getTotalDuration());
            this.playerView.setPlayProgress(0);
            this.playCurrentSource(0);

            this.playerView.showDetails();
            this.playerView.refreshTitleText();

            // notify the service
            this.notifyVideoStart();

            // When no next item is cached, a RestoreTask is posted to fetch it.
            if (PlaybackManager.getInstance().getNextItem() == null) {
                // 直接获取下一集的信息
                this.postDelayed(new RestoreTask(this), 5000);
            }

            // Compared by reference: switching to the item that is already current, as the failure
            // path in handleActivityResult does, posts no change notice.
            if (nextStream != currentItem) {
                // 发送视屏切换
                this.postDelayed(new SendVideoChangeTask(this, nextStream, currentItem), 5000);
            }

        }

    }

    /**
     * The exit answer of a player dialog: leaves the player as the back key does, unless an exit
     * has already started.
     */
    final void resetPlayerState() {
        // Repeated calls exit only once, since the flag is cleared before the first exit.
        if (this.exitEnabled) {
            this.exitEnabled = false;
            this.exitWithResult(RFC_CLOSE_REQUIRED);
        }
    }

    /**
     * Hides the video panel after a player dialog has closed.
     */
    final void resetPanelState() {
        if (this.playerView != null) {
            this.playerView.sendPanelHide();
        }
    }

    /**
     * Posts a delayed follow-up task unless the current item's status is 2.
     */
    void postFollowUpTask() {
        if (2 != PlaybackManager.getInstance().getCurrentItem().getState()) {
            this.postDelayed(new LoadVideoTask(this), 5000L);
        }
    }

    /**
     * seek to the target position.
     *
     * @param data 用于指示输入的视频整体播放位置
     */
    private void seekToPosition(final Message2 data) {
        // The requested position under key 57 is over the whole video.
        final Stream stream = PlaybackManager.getInstance().getCurrentItem();
        int requestpoint = (Integer) data.get(57);
        // find the segment that contains the requested position
        int start = 0;
        int end = 0;
        // Walks the running segment ends. For durations 60000, 120000 and 90000 and a request of
        // 100000: segment 0 ends at 60000, too early; segment 1 starts at 60000 and ends at
        // 180000, so it plays at offset 40000. A request of exactly 60000 stays in segment 0 at
        // offset 60000, and one past the total matches no segment and does nothing.
        for (int i = 0; i < stream.getSegmentCount(); i++) {
            if (i > 0) {
                start += stream.getDurations().get(i - 1);
            }
            end += stream.getDurations().get(i);
            if (end >= requestpoint) {
                this.playEpisodeAt(i, requestpoint - start);
                break;
            }
        }
    }

    /**
     * Unlike the constructor, any failure here is reported through the generic branch of
     * handlePlayError.
     */
    private void playCurrentSource(int position) {
        try {
            Stream stream = PlaybackManager.getInstance().getCurrentItem();
            this.playerView.setDataSource(stream.getSegmentUrl(PlaybackManager
                    .getInstance().getCurrentIndex()));
            // play media from current index
            this.playerView.prepareFrom(position);

        } catch (Exception e) {
            this.handlePlayError(false);
        }
    }

    private void playNextEpisode() {
        // 不从历史中读取播放的进度
        final Stream currentItem = PlaybackManager.getInstance().getCurrentItem();
        // Resetting the saved position keeps a later reopen of this item from resuming near its
        // end.
        currentItem.setBitrate(0);
        if (hasEpisodes(PlaybackManager.getInstance().getNextItem())) {
            playerView.hideAllViews();
            // 开启下一个任务
            Stream nextStream = PlaybackManager.getInstance().getNextItem();
            nextStream.setBitrate(0);
            this.switchVideo(nextStream);
        } else { // 没有更多，从第一段重新播放
            // With no playable next item the video loops: ended is set first, so playEpisodeAt
            // does not pause when already on segment 0, and playback restarts from 0.
            playerView.hideMessage();
            this.ended = true;
            this.playEpisodeAt(0, 0);
            playerView.startPlayback();
            playerView.setPlayProgress(0);
        }
    }

    /**
     * Another segment is loaded and prepared from the offset; within the same segment the view
     * only seeks, and then pauses unless playback has ended.
     */
    private void playEpisodeAt(final int index, final int offset) {
        if (index != PlaybackManager.getInstance().getCurrentIndex()) {
            PlaybackManager.getInstance().setCurrentIndex(index);
            this.playCurrentSource(offset);
        } else if (this.playerView != null) {
            // same segment, just seek
            this.playerView.seekTo(offset);
            if (!this.ended) {
                this.playerView.pausePlayback();
            }
        }
    }

    /**
     * @param rfc - request finish code which identifies the reason of finishing this activity
     */
    private void exitWithResult(final int rfc) {
        // Order matters: the queue is detached and view messages are cancelled before the result
        // intent is built, and the holder is cleared only after finish.
        this.thumbnailManager.setListener((DurationQueueListener) null);
        // all pending callbacks/messages shall be cancelled.
        this.playerView.cancelPendingMessages();
        this.playerView.removeAllViews();

        if (RFC_SHOPPING != rfc) {
            this.statistics.increment(Integer.valueOf(416));
        }

        final Stream currentItem = PlaybackManager.getInstance().getCurrentItem();
        final Intent intent = new Intent(this.activity, MainActivity.class);
        // The progress is saved in the field the constructor reads back as the start position.
        currentItem.setBitrate(this.playerView.getProgressPosition());
        intent.putExtra("video_play_item", currentItem);

        this.putStatistics(intent);
        // put the shop url if present
        if (RFC_SHOPPING == rfc) {
            final Poster media = MediaInfoHolder.getInstance().getMediaInfo();
            // The shop URL is taken from the poster's subtitle and added only when it is
            // non-empty.
            if (media != null
                    && !TextUtils.isEmpty(media.getSubtitle())) {
                intent.putExtra("media_palyer_shop_or_search_url",
                        media.getSubtitle());
            }
        }
        // 传递历史记录的error 集合
        final ArrayList<HistoryRecord> error_Item_List = PlaybackManager
                .getInstance().getHistory();
        if (error_Item_List != null && error_Item_List.size() > 0) {
            intent.putParcelableArrayListExtra(
                    "video_watched_error_items",
                    error_Item_List);
        }
        this.playerView.processCommand(1511, null, null);

        // The exit code becomes the activity's result code, so the caller can tell a shop jump
        // from a close.
        this.activity.setResult(rfc, intent);
        this.activity.finish();
        this.activity.overridePendingTransition(0, 0);

        // ensure that a restarted player won't have a stale media info holder
        MediaInfoHolder.getInstance().setMediaInfo(null);
    }

    /**
     * Watched length and percent are added only when the total is known and not below the
     * progress. A total of 1500000 ms gives 25 minutes under key 405; a progress of 600000 gives
     * 40 percent under key 388.
     */
    private void putStatistics(final Intent intent) {
        final int duration = this.playerView.getProgressPosition();
        final int totalDuration = this.playerView.getTotalDuration();
        if (totalDuration >= duration && totalDuration != 0) {
            {
                final Integer toalPlayerTime = totalDuration / 1000 / 60;// 换算成分钟
                this.statistics.putString(Integer.valueOf(405), toalPlayerTime.toString());
            }
            // 计算播放的百分比
            final Integer totalPercent = (int) ((duration * 1.0f / totalDuration) * 100);
            this.statistics.putString(Integer.valueOf(388), totalPercent.toString());
        }
        final long durationMillisec = (System.currentTimeMillis() - this.startTime);
        // A negative elapsed time is skipped. Up to 100 minutes is stored under key 384; longer
        // sessions only count under key 385.
        if (durationMillisec >= 0) {
            final Integer minutes = (int) (durationMillisec / 60000);// 换算成分钟
            if (minutes.intValue() <= 100) {
                this.statistics
                        .putString(Integer.valueOf(384), minutes.toString());
            } else {
                this.statistics.increment(Integer.valueOf(385));
            } // endif
        } // endif
        intent.putExtra("video_play_statistics",
                this.statistics.getBundle());
        // Play count and day are returned under the same keys the constructor reads them from.
        intent.putExtra("video_sys_info_show_like_hint_count",
                MediaItemInfo.getInstance().getPlayCount());
        intent.putExtra("video_sys_info_show_like_hint_next_date",
                MediaItemInfo.getInstance().getPosition());
    }

    /**
     * Unbinds the service and releases the player view.
     */
    public final void release() {
        // After this the activity is null and handleMessage returns false. Only the last posted
        // task is cancelled.
        this.activity.unbindService(this.serviceConnection);
        this.activity = null;

        this.playerView.release();

        MainHandler.cancel(this.pendingTask);

        // this instance is not used anymore after release
        this.destroyed = true;
    }

    /**
     * Rebinds if the service is not connected; otherwise it tells the service the activity is in
     * the foreground.
     */
    public final void onResume() {
        this.bindPlaybackService();
    }

    /**
     * True only for a non-null item with at least one URL; used throughout as the test that an
     * item can be played.
     */
    static boolean hasEpisodes(final Stream item) {
        return item != null && item.getUrls() != null && item.getUrls().size() > 0;
    }

    /**
     * Records are split on three newlines and fields on ###. A record is kept only with at least
     * three fields, an integer third field and a non-empty first field. For
     * "a###b###3\n\n\nx###y###z" only the first record is kept. Null or empty input, or no kept
     * record, returns null.
     */
    private static List<Tag> parseEpisodePages(final String episodePages) {
        List<Tag> episodes = null;
        String pattern = "\n\n\n"; // continues lines separate the tags holder
        if (episodePages != null && !episodePages.equals("")) {
            String[] pages = null;
            episodes = new ArrayList<Tag>();
            pages = episodePages.split(pattern);
            if (pages != null) {
                for (final String page : pages) {
                    if (page == null || page.length() == 0) {
                        continue;
                    }
                    final String[] values = page.split("###");
                    if (values == null || values.length < 3 || !FileNameUtils.isInteger(values[2])
                            || values[0].length() <= 0) {
                        continue;
                    }
                    episodes.add(new Tag(values[0], values[1], Integer
                            .valueOf(values[2])));
                }
                if (episodes.size() <= 0) {
                    episodes = null;
                }
            }
        }
        return episodes;
    }

    final public void handleActivityResult(final int requestCode, final Intent data) {
        switch (requestCode) {
            // get next video urls
            case 1: {
                // A returned stream is always cached, but it is played only while loading and only
                // when its title equals the current episode's URL, so late results for other
                // episodes stay cached without switching.
                if (data.getBooleanExtra("success_flag", false)) {
                    final Stream stream = (Stream) data
                            .getSerializableExtra("video_item");
                    PlaybackManager.getInstance().addItem(stream);
                    if (this.loadingNext) {
                        String currentHistoryUrl = PlaybackManager.getInstance()
                                .getCurrentEpisode().url;
                        // 防止加载太慢,只处理当前请求的那一集
                        if (stream.getTitle().equals(currentHistoryUrl)) {
                            this.loadingNext = false;
                            this.playerView.endTouchControl();
                            // 不从历史中读取播放的进度
                            stream.setBitrate(0);
                            this.switchVideo(stream);
                        }

                    }
                    break;
                }
                // A failure matters only for the episode being waited for: it shows an error
                // toast, stops loading and replays the current item.
                final String pageurl = data.getStringExtra("page_url");
                if (this.loadingNext
                        && pageurl.equals(PlaybackManager.getInstance()
                        .getCurrentEpisode().url)) {
                    ToastHelper.show(2,
                            (String) this.activity.getIntent().getCharSequenceExtra(
                                    "get_video_play_url_error"),
                            ToastDuration.Long);
                    this.loadingNext = false;
                    this.playerView.endTouchControl();
                    this.switchVideo(PlaybackManager.getInstance().getCurrentItem());
                }
                break;
            }
            case 2: {
                final String requestUrl = data.getStringExtra("request_url");
                final String episodePages = data
                        .getStringExtra("page_urls");
                // 获取集信息标签
                final int count = data.getIntExtra("count", 0);
                // 获取播放到那一集
                final int currentEpisode = data.getIntExtra("current_pisode", -1);
                final int type = data.getIntExtra("type", -1);

                // The cast holds because the parser builds an ArrayList.
                final ArrayList<Tag> episodes = (ArrayList<Tag>) parseEpisodePages(episodePages);

                // The list is installed only when the count is positive and at least one page
                // record parsed; then the next URLs are requested if not cached and the panel
                // texts are rebuilt.
                if (count > 0 && episodes != null) {
                    PlaybackManager.getInstance().setEpisodeList(
                            new EpisodeList(count, currentEpisode, requestUrl, episodes,
                                    type));

                    // 重新获取下一集的播放地址
                    if (PlaybackManager.getInstance().getNextItem() == null) {
                        this.requestNextVideoUrls(PlaybackManager.getInstance().getNextEpisode());
                    }
                    // 获取当前集，并显示到面版上
                    this.setupPanelTexts();
                    if (this.inForeground) {
                        this.playerView.refreshPanel();
                    }
                }
                break;
            }

            // The bytes go to the banner when the source matches the poster's genre and to the
            // thumbnail when it matches the summary; both can match. Settings are shown in every
            // case.
            case 3:
                // 图片地址及图片数据
                final String imgSrc = data.getStringExtra("img_src");
                final SerializableBytes serializableBytes = (SerializableBytes) data
                        .getSerializableExtra("img_data");

                Poster mediaInfo = MediaInfoHolder.getInstance().getMediaInfo();
                // 匹配设置URL
                if (imgSrc != null && mediaInfo != null && imgSrc.equals(mediaInfo.getGenre())) {
                    mediaInfo.setBanner(serializableBytes);
                }

                if (imgSrc != null && mediaInfo != null && imgSrc.equals(mediaInfo.getSummary())) {
                    mediaInfo.setThumbnail(serializableBytes);
                }
                this.playerView.showSettings();
                break;
            // Both counts default to 0 when missing.
            case 4:
                final int commentUo = data.getIntExtra("comment_uo", 0);
                final int commentDwon = data.getIntExtra("comment_down", 0);
                PlaybackManager.getInstance().setPlayCount(commentUo);
                PlaybackManager.getInstance().setCompleteCount(commentDwon);
                break;
            default:
                break;
        }
    }

    /**
     * 向媒体服务发送 activity 状态
     *
     * @param toForeGround
     */
    public final void notifyActivityState(final boolean toForeGround) {
        // Service command 8 carries the foreground flag and this controller's key from
        // DurationTracker; a RemoteException drops the notice.
        if (this.playbackService != null) {
            try {
                Intent data = new Intent();
                data.putExtra("activity_state_changed", toForeGround);
                data.putExtra("activity_id", DurationTracker.keyOf(this));
                this.playbackService.sendCommand(8,
                        data);
            } catch (final RemoteException e) {
                // the command is dropped
            }
        }
    }

    /**
     * 绑定服务
     */
    private void bindPlaybackService() {
        if (this.playbackService != null) {
            this.notifyActivityState(true);
        } else {
            // BIND_AUTO_CREATE creates the service if it is not running; the bundle added to the
            // intent is empty.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this.activity, AIDLMediaPlayerService.class);
            intent.putExtras(bundle);
            this.activity.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * @param pageUrl
     */
    public final void requestEpisodePages(final String pageUrl) {
        // Service command 2 with the page URL; nothing is sent while unbound.
        if (this.playbackService != null) {
            try {
                Intent data = new Intent();
                data.putExtra("page_url", pageUrl);
                this.playbackService.sendCommand(
                        2,
                        data);
            } catch (final RemoteException e) {
                // the command is dropped
            }

        }
    }

    /**
     * @param image_url
     * @return 获取商品图片的请求是否已发送
     */
    public final boolean requestShopImage(final String image_url) {
        // Returns true only when the URL is non-null, the service is bound and the send did not
        // throw; the img_src key matches the one handleActivityResult case 3 compares.
        boolean ret = false;
        if (image_url != null) {
            if (this.playbackService != null) {
                try {
                    Intent data = new Intent();
                    data.putExtra("img_src", image_url);
                    this.playbackService.sendCommand(
                            4, data);
                    ret = true;
                } catch (final RemoteException e) {
                    // the command is dropped
                }

            }
        }
        return ret;
    }

    /**
     * @param nextTagInfo
     * @return 发送视屏请求是否成功
     */
    boolean requestNextVideoUrls(final Tag nextTagInfo) {
        // Returns true only when the service is bound, the tag is non-null and command 1 was sent;
        // callers change the current episode only on true.
        boolean ret = false;
        if (this.playbackService != null && nextTagInfo != null) {
            try {
                final Stream currentItem = PlaybackManager.getInstance().getCurrentItem();
                final Intent myIntent = new Intent();
                // 视频集合标签页url，用于获取视频url
                myIntent.putExtra("page_url", nextTagInfo.url);
                myIntent.putExtra("title", nextTagInfo.name);
                myIntent.putExtra("videoId", currentItem.getHeight());
                // An item without a URL sends an empty search key.
                myIntent.putExtra("shop_search_key",
                        currentItem.getUrl() == null ? "" : PlaybackManager
                                .getInstance().getCurrentItem().getUrl());
                myIntent.putExtra("videoId", currentItem.getHeight());
                this.playbackService.sendCommand(1,
                        myIntent);
                ret = true;
            } catch (final RemoteException e) {
                // the command is dropped
            }

        }
        return ret;
    }

    /**
     * Commands 5, 6 and 7 (start, pause, stop) each send the current item's getHeight value as
     * videoId and report whether it was sent.
     */
    final boolean notifyVideoStart() {
        boolean ret = false;
        if (this.playbackService != null) {
            try {
                final Stream currentItem = PlaybackManager.getInstance().getCurrentItem();
                final Intent myIntent = new Intent();
                myIntent.putExtra("videoId", currentItem.getHeight());
                this.playbackService.sendCommand(5,
                        myIntent);
                ret = true;
            } catch (final RemoteException e) {
                // the command is dropped
            }
        }
        return ret;
    }

    private boolean notifyVideoPause() {
        boolean ret = false;
        if (this.playbackService != null) {
            try {
                final Stream currentItem = PlaybackManager.getInstance().getCurrentItem();
                final Intent myIntent = new Intent();
                myIntent.putExtra("videoId", currentItem.getHeight());
                this.playbackService
                        .sendCommand(6, myIntent);
                ret = true;
            } catch (final RemoteException e) {
                // the command is dropped
            }
        }
        return ret;
    }

    private boolean notifyVideoStop() {
        boolean ret = false;
        if (this.playbackService != null) {
            try {
                final Stream currentItem = PlaybackManager.getInstance().getCurrentItem();
                final Intent myIntent = new Intent();
                myIntent.putExtra("videoId", currentItem.getHeight());
                this.playbackService
                        .sendCommand(7, myIntent);
                ret = true;
            } catch (final RemoteException e) {
                // the command is dropped
            }
        }
        return ret;
    }

    /**
     * The argument is cast to Runnable; anything else throws before pendingTask is replaced, so
     * nothing is posted. Each successful post replaces pendingTask.
     */
    void postDelayed(final Object runnable, final long delayMillis) {
        try {
            this.pendingTask = (Runnable) runnable;
            MainHandler.postDelayed(this.pendingTask, delayMillis);
        } catch (final Exception e) {
            // not a runnable, nothing is posted
        }
    }

    /**
     * Errors are ignored while the next episode's URLs are being fetched. Key 387 is counted on
     * entry, and again when a dialog is shown.
     */
    private void handlePlayError(boolean convert) {
        if (!this.loadingNext) {
            this.statistics.increment(Integer.valueOf(387));
            final PlaybackManager playbackManager = PlaybackManager
                    .getInstance();
            // 播放出错时记录到历史
            if (!this.ended) {
                // Only items that had not ended are recorded in the error history that the exit
                // and crash intents carry.
                playbackManager.addToHistory(playbackManager.getCurrentItem());
            }
            // An error within the first 1000 ms of progress offers a dialog (1002 for format
            // errors, 1001 otherwise); later errors only show a short toast.
            if (!this.ended && this.playerView.getProgressPosition() < 1000) {
                // 显示重试对话框
                if (convert) {
                    this.retryController
                            .showDialog(1002);
                } else {
                    this.retryController
                            .showDialog(1001);
                }
                this.statistics.increment(Integer.valueOf(387));
            } else if (!this.ended) {
                if (convert) {
                    ToastHelper
                            .show(2,
                                    (String) this.activity
                                            .getIntent()
                                            .getCharSequenceExtra(
                                                    "video_play_error_by_format"),
                                    ToastDuration.Short);
                } else {
                    ToastHelper
                            .show(2,
                                    (String) this.activity
                                            .getIntent()
                                            .getCharSequenceExtra(
                                                    "video_play_error"),
                                    ToastDuration.Short);
                }
            }
        }
    }

}
