/*
 * Builds and drives a full-screen video player overlay. A surface view, supplied later through
 * setSurfaceView, sits beneath layers for the controls, a side panel, exit and hint widgets and a
 * frame animation. Commands arrive through processCommand and messages from child views through
 * handleMessage. Both update shared flags such as paused, stopped, surfaceVisible and
 * controlsLocked, and forward events to the owning MessageHandler as numbered messages with
 * Message2 payloads. Timed visibility changes go through a Handler, an AutoHideTimer and a hide
 * runnable posted on the UI thread. setSurfaceView must run before the playback commands, most of
 * which dereference player without a null check.
 */
package com.ucweb.tv.videoplay.mediaplayer.view;

import android.content.Context;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.core.Message2;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.tv.data.video.ShoppingItem;
import com.ucweb.tv.data.video.VideoInfo;
import com.ucweb.tv.ui.panel.VideoPanel;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.LoadingDrawable;
import com.ucweb.tv.ui.view.UcSeekBar;
import com.ucweb.tv.util.AutoHideTimer;
import com.ucweb.tv.util.DimensionUtil;
import com.ucweb.tv.videoplay.mediaplayer.model.PlaybackState;
import com.ucweb.tv.videoplay.mediaplayer.model.PlayerSettings;
import com.ucweb.tv.videoplay.mediaplayer.model.ShoppingDataStore;
import com.ucweb.ui.flux.view.ViewHelper;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.thread.UiThread;
import com.ucweb.util.TimeFormatter;

import java.util.Calendar;
import java.util.Map;

/**
 * Acts both as a command target (processCommand) and as a message relay (handleMessage) for the
 * child views it creates with itself as their callback. Unhandled message ids are passed up to the
 * MessageHandler given at construction.
 */
public class MediaPlayerView extends FrameLayout implements CommandHandler, MessageHandler {

    /**
     * Pixel sizes computed once at class load by DimensionUtil.convert. The second argument
     * differs between sizes and is passed through unchanged.
     */
    private static final int timeTextPadding = DimensionUtil.convert(30, 2);
    public static final int voiceSeekBarLength = DimensionUtil.convert(430, 2);

    private static final int volumeButtonSize = DimensionUtil.convert(60, 2);
    private static final int titleTextSize = DimensionUtil.convert(30, 2);
    private static final int subtitleTextSize = DimensionUtil.convert(26, 2);
    private static final int tipTextSize = DimensionUtil.convert(30, 0);
    private static final int titleTopMargin = DimensionUtil.convert(50, 2);
    private static final int subtitleTopMargin = DimensionUtil.convert(20, 2);
    private static final int tipTopMargin = DimensionUtil.convert(80, 2);
    private static final int bottomSubtitleLeftMargin = DimensionUtil.convert(25, 1);
    private static final int positionTextSize = DimensionUtil.convert(42, 2);
    private static final int shadowOffsetY = DimensionUtil.convert(3, 2);
    private static final int shadowRadius = DimensionUtil.convert(3, 2);
    private static final int positionTextLeftMargin = DimensionUtil.convert(35, 1);
    private static final int progressLayoutHeight = DimensionUtil.convert(94, 2);
    private static final int thumbSize = DimensionUtil.convert(94, 2);
    /**
     * Each seek bar's padding is at least half the thumb width plus one pixel, so a thumb centred
     * on either end of the track still fits inside the bar.
     */
    private static final int positionPaddingLeft = thumbSize / 2 + 1 + DimensionUtil.convert(20, 1);
    private static final int positionPaddingRight = thumbSize / 2 + 1 + DimensionUtil.convert(44, 2);
    private static final int voicePaddingLeft = thumbSize / 2 + 1;
    private static final int voicePaddingRight = thumbSize / 2 + 1;
    private static final int voiceLayoutWidth = DimensionUtil.convert(94, 1);
    private static final int volumeRightMargin = DimensionUtil.convert(30, 1);
    private static final int voiceBottomMargin = DimensionUtil.convert(0, 2);

    private static final int clockTextSize = DimensionUtil.convert(80, 2);
    private static final int clockBottomMargin = DimensionUtil.convert(70, 2);
    private static final int clockShadowOffsetY = DimensionUtil.convert(6, 2);
    private static final int clockShadowRadius = DimensionUtil.convert(18, 2);

    private static final int playButtonHeight = DimensionUtil.convert(295, 2);
    private static final int playButtonWidth = DimensionUtil.convert(296, 2);
    private static final int iconSize = DimensionUtil.convert(204, 2);

    /**
     * Panel strings filled from positions 0 to 7 of setVideoPanelText and passed to the video
     * panel by putPlayerState; each starts empty.
     */
    private String textThird;
    private String textFirst;
    private String textSecond;
    private String textFifth;
    private String textFourth;
    /**
     * Holds the literal placeholder $TITLE$, which updatePanelTexts replaces with the current
     * video title.
     */
    private String titleTemplate;
    private String subtitlePrefix;
    private String textEighth;
    /**
     * When false, tip commands 210 and 229 show the tip view without replacing its text; command
     * 547 sets it.
     */
    boolean showTipText;
    /**
     * Built on first use in playFrameAnimation and reused afterwards, so the frame arrays are
     * created at most once per view.
     */
    private FrameTransition firstFrameTransition;
    private FrameTransition secondFrameTransition;
    public final int stateHidden;
    public final int stateShown;
    MessageHandler messageHandler;
    private Theme theme;

    private FrameLayout overlayLayout;
    ImageButton playButton;
    private LinearLayout infoLayout;
    private ImageView logoView;
    private TextView titleText;
    private TextView subtitleText;
    TextView tipText;
    TextView speedText;
    LinearLayout volumeLayout;
    private LinearLayout voiceLayout;
    private UcSeekBar voiceSeekBar;
    private ImageButton volumeButton;
    private LinearLayout bottomLayout;
    TextView bottomSubtitleText;
    TextView clockText;
    LinearLayout progressLayout;
    private LinearLayout positionLayout;
    private UcSeekBar positionSeekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView messageText;

    private FrameLayout panelContainer;
    private VideoPanel videoPanel;

    private FrameLayout widgetContainer;
    private FlowerAndEggExitWidget exitWidget;
    FlowerAndEggHintWidget hintWidget;
    private FrameLayout animationContainer;
    private FlowerAndEggAnimationView animationView;

    /**
     * Stays null until setSurfaceView runs; most playback paths call into it directly.
     */
    MediaPlayerSurfaceView player;
    private LoadingDrawable iconDrawable;

    AudioManager audioManager;
    /**
     * Tracks only mutes made through muteButton_OnClick; savedVolume holds the stream volume from
     * just before that mute.
     */
    private Boolean muted;
    private int savedVolume;
    private String sourceUrl = "";
    int totalDuration;
    private boolean canAutoPlay;
    private boolean fitScreen;
    boolean paused;
    /**
     * Set and cleared by messages 961 and 962 in handleMessage; gates whether pausePlayback and
     * commands 1581/1582 touch the player.
     */
    boolean surfaceVisible;
    private boolean infoShown;
    private int currentPosition = 0;
    private boolean controlsShown;
    private boolean controlsLocked;
    /**
     * Set by onPlaybackStopped and cleared by pausePlayback. While true, message 961 neither
     * notifies the parent nor auto-plays, and command 1580 seeks without restarting.
     */
    private boolean stopped;
    /**
     * Baseline of the device-wide received byte count, taken each time the info bar is shown.
     */
    long lastRxBytes;
    int pendingCount;
    AutoHideTimer autoHider;
    Runnable hideRunnable;
    Handler handler;

    /**
     * Static accessors that take the view as an argument and act on its package-level fields.
     */
    static void markPaused(MediaPlayerView view) {
        view.paused = true;
    }

    static void stopAutoHider(MediaPlayerView view) {
        view.autoHider.stop();
    }

    static void showHintWidget(MediaPlayerView view) {
        view.hintWidget.setVisibility(View.VISIBLE);
        // Counts are read from the PlaybackState singleton at the moment the widget is shown, so
        // the widget shows a snapshot rather than a live value.
        int commentCount = PlaybackState.getInstance().getCommentCount();
        int goodCount = PlaybackState.getInstance().getGoodCount();
        view.hintWidget.setCommentCount(commentCount, goodCount);
    }

    static void hideHintWidget(MediaPlayerView view) {
        view.hintWidget.setVisibility(View.GONE);
    }

    static void pausePlaybackIfNeeded(MediaPlayerView view) {
        if (!view.paused) {
            view.pausePlayback();
        }
    }

    /**
     * Sends the player's position under key 56 as message 1156, the same id handleMessage uses for
     * incoming 1059. The payload is recycled right after the synchronous call returns.
     */
    static void reportPlayPosition(MediaPlayerView view) {
        Message2 inData = Message2.obtain();
        inData.put(56, Integer.valueOf(view.player.getPlayPosition()));
        view.messageHandler.handleMessage(1156, inData, null);
        inData.recycle();
    }

    // Date one week from now, encoded as year * 1000 + day of year.
    static int getDateCodeInOneWeek() {
        // Adding to DAY_OF_MONTH rolls over month and year ends. Late in a year the result becomes
        // (year + 1) * 1000 plus a small day count, so later weeks still give larger codes.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        int year = calendar.get(Calendar.YEAR);
        return calendar.get(Calendar.DAY_OF_YEAR) + year * 1000;
    }

    /**
     * Creates every child view, styles it from the current theme and wires listeners. The overlay
     * layers are not attached to this view here; setSurfaceView adds them on top of the player.
     */
    public MediaPlayerView(Context context, MessageHandler messageHandler) {
        super(context);
        // Field initializers are repeated here, so the values below are the ones in effect after
        // construction.
        stateHidden = 0;
        stateShown = 1;
        sourceUrl = "";
        currentPosition = 0;
        muted = false;
        paused = true;
        controlsLocked = false;
        stopped = false;
        fitScreen = false;
        surfaceVisible = false;
        canAutoPlay = true;
        showTipText = true;
        autoHider = null;
        lastRxBytes = 0;
        pendingCount = 0;
        textThird = "";
        textFirst = "";
        textSecond = "";
        textFifth = "";
        textFourth = "";
        titleTemplate = "";
        subtitlePrefix = "";
        textEighth = "";
        controlsShown = true;
        infoShown = false;
        // Created first because pausePlayback, seekRelative and prepareSurfacePlayback cancel and
        // post this same instance; one shared instance lets a cancel remove any pending post.
        hideRunnable = new ControlsHideRunnable(this);

        theme = ThemeManager.getTheme();

        this.messageHandler = messageHandler;
        Context viewContext = this.getContext();

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(frameParams);

        audioManager = (AudioManager) viewContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        overlayLayout = new FrameLayout(viewContext);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(contentParams);

        playButton = new ImageButton(viewContext);
        FrameLayout.LayoutParams playButtonParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        playButton.setLayoutParams(playButtonParams);
        playButton.setFocusable(false);
        playButton.setVisibility(GONE);

        infoLayout = new LinearLayout(viewContext);
        FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        infoLayout.setLayoutParams(infoParams);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        infoLayout.setFocusable(false);

        logoView = new ImageView(viewContext);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        logoView.setLayoutParams(logoParams);

        speedText = new TextView(viewContext);
        FrameLayout.LayoutParams speedParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        speedText.setLayoutParams(speedParams);
        speedText.setText("OKB/S");

        titleText = new TextView(viewContext);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = titleTopMargin;
        titleText.setLayoutParams(titleParams);
        titleText.setFocusable(false);

        subtitleText = new TextView(viewContext);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subtitleParams.topMargin = subtitleTopMargin;
        subtitleText.setLayoutParams(subtitleParams);
        subtitleText.setFocusable(false);

        tipText = new TextView(viewContext);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = tipTopMargin;
        tipText.setLayoutParams(tipParams);
        tipText.setVisibility(GONE);

        clockText = new TextView(viewContext);
        LinearLayout.LayoutParams clockParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clockParams.bottomMargin = clockBottomMargin;
        clockText.setLayoutParams(clockParams);
        clockText.setText("00:00:00");
        clockText.setVisibility(GONE);

        volumeLayout = new LinearLayout(viewContext);
        volumeLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams volumeParams = new FrameLayout.LayoutParams(
                voiceLayoutWidth, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        volumeParams.rightMargin = volumeRightMargin;
        volumeLayout.setLayoutParams(volumeParams);
        volumeLayout.setVisibility(View.GONE);
        volumeLayout.setGravity(Gravity.CENTER);
        volumeLayout.setPadding(0, 0, 0, 0);

        voiceLayout = new LinearLayout(viewContext);
        LinearLayout.LayoutParams voiceLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        voiceLayout.setLayoutParams(voiceLayoutParams);
        // The voice seek bar comes from the inflated layout, so the id lookup on the next line
        // must follow the inflate into voiceLayout.
        LayoutInflater.from(viewContext).inflate(R.layout.seekbar_voice, voiceLayout);
        voiceSeekBar = (UcSeekBar) voiceLayout.findViewById(R.id.media_player_voice_seekbar);
        voiceSeekBar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams voiceSeekBarParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, voiceSeekBarLength);
        voiceSeekBarParams.bottomMargin = voiceBottomMargin;
        voiceSeekBar.setLayoutParams(voiceSeekBarParams);
        // The bar's range equals the music stream's volume steps, so one unit of progress is one
        // volume step; increaseVolume and decreaseVolume rely on this.
        voiceSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        voiceSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        voiceSeekBar.setPadding(voicePaddingLeft, 0, voicePaddingRight, 0);
        voiceSeekBar.setFocusable(false);

        volumeButton = new ImageButton(viewContext);
        FrameLayout.LayoutParams volumeButtonParams = new FrameLayout.LayoutParams(
                volumeButtonSize, volumeButtonSize);
        volumeButton.setLayoutParams(volumeButtonParams);
        volumeButton.setFocusable(false);

        bottomLayout = new LinearLayout(viewContext);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        bottomLayout.setLayoutParams(bottomParams);
        bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        bottomSubtitleText = new TextView(viewContext);
        LinearLayout.LayoutParams bottomSubtitleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomSubtitleParams.leftMargin = bottomSubtitleLeftMargin;
        bottomSubtitleText.setLayoutParams(bottomSubtitleParams);
        bottomSubtitleText.setVisibility(GONE);
        bottomSubtitleText.setFocusable(false);

        progressLayout = new LinearLayout(viewContext);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, progressLayoutHeight);
        progressLayout.setLayoutParams(progressParams);
        progressLayout.setGravity(Gravity.CENTER_VERTICAL);
        progressLayout.setVisibility(GONE);

        positionLayout = new LinearLayout(viewContext);
        // Weight 1 lets the position area take whatever width the two time labels leave in the
        // progress row.
        LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
        positionLayout.setLayoutParams(positionParams);
        LayoutInflater.from(viewContext).inflate(R.layout.seekbar_position, positionLayout);

        currentTimeText = new TextView(viewContext);
        LinearLayout.LayoutParams currentTimeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        currentTimeParams.leftMargin = positionTextLeftMargin;
        currentTimeText.setLayoutParams(currentTimeParams);
        currentTimeText.setText("00:00:00");

        totalTimeText = new TextView(viewContext);
        LinearLayout.LayoutParams totalTimeParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        totalTimeText.setLayoutParams(totalTimeParams);
        totalTimeText.setText(" / 00:00:00");

        positionSeekBar = (UcSeekBar) positionLayout.findViewById(R.id.tv_media_player_position_seekbar);
        // Zero width with weight 1 makes the seek bar fill the rest of positionLayout next to any
        // other inflated content.
        LinearLayout.LayoutParams positionSeekBarParams = new LinearLayout.LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        positionSeekBarParams.weight = 1f;
        positionSeekBar.setLayoutParams(positionSeekBarParams);
        positionSeekBar.setPadding(positionPaddingLeft, 0, positionPaddingRight, 0);
        positionSeekBar.setFocusable(false);

        messageText = new TextView(viewContext);
        FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.TOP | Gravity.RIGHT;
        messageParams.topMargin = timeTextPadding;
        messageParams.rightMargin = timeTextPadding;
        messageText.setLayoutParams(messageParams);
        messageText.setText("");
        messageText.setVisibility(GONE);
        messageText.setPadding(timeTextPadding, timeTextPadding, timeTextPadding, timeTextPadding);

        panelContainer = new FrameLayout(viewContext);
        panelContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoPanel = new VideoPanel(viewContext, this);

        widgetContainer = new FrameLayout(viewContext);
        widgetContainer.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        exitWidget = new FlowerAndEggExitWidget(viewContext, this);
        exitWidget.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        exitWidget.setVisibility(GONE);

        hintWidget = new FlowerAndEggHintWidget(viewContext);
        hintWidget.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        hintWidget.setVisibility(GONE);
        // Placeholder counts until showHintWidget loads the real ones from PlaybackState.
        hintWidget.setCommentCount(1, 1);

        animationContainer = new FrameLayout(viewContext);
        FrameLayout.LayoutParams animationParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        animationContainer.setLayoutParams(animationParams);

        animationView = new FlowerAndEggAnimationView(viewContext, this);
        animationView.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Children are added in drawing order: later views in a FrameLayout draw above earlier
        // ones, so the message text sits over the bottom bar and play button.
        infoLayout.addView(logoView);
        infoLayout.addView(speedText);
        infoLayout.addView(titleText);
        infoLayout.addView(subtitleText);
        infoLayout.addView(tipText);
        volumeLayout.addView(voiceLayout);
        volumeLayout.addView(volumeButton);
        progressLayout.addView(currentTimeText);
        progressLayout.addView(totalTimeText);
        progressLayout.addView(positionLayout);
        bottomLayout.addView(clockText);
        bottomLayout.addView(bottomSubtitleText);
        bottomLayout.addView(progressLayout);
        overlayLayout.addView(playButton);
        overlayLayout.addView(infoLayout);
        overlayLayout.addView(volumeLayout);
        overlayLayout.addView(bottomLayout);
        overlayLayout.addView(messageText);
        widgetContainer.addView(exitWidget);
        widgetContainer.addView(hintWidget);
        animationContainer.addView(animationView);

        positionSeekBar.setOnUcSeekBarChangeListener(new PositionSeekBarChangeListener(this));
        volumeButton.setOnClickListener(new VolumeButtonClickListener(this));
        voiceSeekBar.setOnUcSeekBarChangeListener(new VoiceSeekBarChangeListener(this));
        playButton.setOnTouchListener(new PlayButtonTouchListener(this));
        overlayLayout.setOnTouchListener(new OverlayTouchListener(this));

        // Syncs the volume bar and icon with the current stream volume before anything is shown.
        refreshVolumeView();
        updatePlayIcon(PlayState.Pause);

        // Colors and drawables come from the theme by numeric id; the same color id is reused for
        // most text.
        speedText.setTextColor(this.theme.getColor(-155223497));
        speedText.setTextSize(0, clockTextSize);
        titleText.setTextSize(0, titleTextSize);
        titleText.setTextColor(this.theme.getColor(-155223497));
        ViewHelper.wrap(this.subtitleText).setAlpha(0.6f);
        subtitleText.setTextSize(0, subtitleTextSize);
        subtitleText.setTextColor(this.theme.getColor(-155223497));
        ViewHelper.wrap(this.bottomSubtitleText).setAlpha(0.6f);
        bottomSubtitleText.setTextSize(0, subtitleTextSize);
        bottomSubtitleText.setTextColor(this.theme.getColor(-155223497));
        // At this point titleTemplate is the empty string, so a current video with a title sets
        // titleText to empty text until setVideoPanelText supplies a template.
        updatePanelTexts();
        currentTimeText.setTextColor(this.theme.getColor(-155223497));
        totalTimeText.setTextColor(this.theme.getColor(-155223497));
        currentTimeText.setTextSize(0, positionTextSize);
        totalTimeText.setTextSize(0, positionTextSize);
        currentTimeText.setShadowLayer(shadowRadius, 0, shadowOffsetY, this.theme.getColor(-155223496));
        totalTimeText.setShadowLayer(shadowRadius, 0, shadowOffsetY, this.theme.getColor(-155223496));
        clockText.setTextSize(0, clockTextSize);
        clockText.setTextColor(this.theme.getColor(-155223496));
        clockText.setShadowLayer(clockShadowRadius, 0, clockShadowOffsetY, this.theme.getColor(-155223496));
        voiceSeekBar.setThumb(this.theme.getSizedDrawable(658906891, thumbSize, thumbSize));
        positionSeekBar.setThumb(this.theme.getSizedDrawable(658906891, thumbSize, thumbSize));
        voiceSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.seekbar_voice));
        positionSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.seekbar_position));
        progressLayout.setBackgroundDrawable(this.theme.getDrawable(476006786));
        messageText.setTextSize(0, titleTextSize);
        // Long messages stay on one line and are shortened in the middle, keeping both ends
        // visible.
        messageText.setSingleLine();
        messageText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        messageText.setTextColor(this.theme.getColor(-155223497));
        playButton.setBackgroundDrawable(this.theme.getSizedDrawable(775540999, playButtonWidth, playButtonHeight));
        tipText.setTextSize(0, tipTextSize);
        tipText.setTextColor(this.theme.getColor(-155223497));

        // The logo is wrapped in a LoadingDrawable so showInfoBar and hideInfoBar can start and
        // stop its animation.
        iconDrawable = new LoadingDrawable();
        iconDrawable.setDrawable(this.theme.getSizedDrawable(673350102, iconSize, iconSize));
        logoView.setImageDrawable(iconDrawable);
        // handler and autoHider must exist before the showInfoBar call at the end of the
        // constructor, which posts to the handler and starts the timer.
        handler = new PlayerHandler(this);

        autoHider = new AutoHideTimer();
        autoHider.setListener(new AutoHideListener(this));

        // Asks the parent synchronously with message 153 and reads key 84 from the reply. The cast
        // and unboxing assume an Integer is always present; 0 or -1 hides the info layout, any
        // other value shows the info bar.
        Message2 inData = Message2.obtain();
        this.messageHandler.handleMessage(153, null, inData);
        int mediaFlag = ((Integer) inData.get(84)).intValue();
        inData.recycle();
        if (mediaFlag == 0 || mediaFlag == -1) {
            this.infoLayout.setVisibility(View.GONE);
        } else {
            this.showInfoBar();
        }
    }

    /**
     * Chooses the branch from the paused flag alone: not paused runs pausePlayback, paused runs
     * startPlayback.
     */
    public final void togglePlayPause() {
        if (!paused) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    public final boolean isPaused() {
        return paused;
    }

    public final boolean isSurfaceVisible() {
        return surfaceVisible;
    }

    /**
     * Sets paused, schedules the hide runnable to run at once and marks the controls as shown. The
     * player's startPlayback is called only while the surface is visible. Message 9 is removed
     * before being re-sent so that only one copy is pending, 1200 ms out. Clearing stopped
     * re-enables autoplay on the next surface message 961.
     */
    final void pausePlayback() {
        paused = true;
        scheduleHide(0);
        if (surfaceVisible) {
            player.startPlayback();
        }
        paused = true;
        controlsShown = true;
        updatePlayIcon(PlayState.Pause);
        handler.sendEmptyMessage(7);
        handler.removeMessages(9);
        handler.sendEmptyMessageDelayed(9, 1200L);
        handler.sendEmptyMessage(5);
        stopped = false;
    }

    /**
     * Marks the view not paused, pauses the auto-hide timer, hides the tip, notifies the parent
     * with 927 and calls the player's pausePlayback. It then runs onPlaybackStopped, which sets
     * stopped and switches the icon to Play.
     */
    private void startPlayback() {
        paused = false;
        autoHider.pause();
        tipText.setVisibility(View.GONE);
        messageHandler.handleMessage(927, null, null);
        player.pausePlayback();
        onPlaybackStopped();
    }

    /**
     * showInfoBar runs before the lock is set, so a first display still schedules message 21 and
     * starts the timer. Later calls while locked skip those steps until unlockControls.
     */
    public final void showInfoAndLock() {
        showInfoBar();
        controlsLocked = true;
    }

    public final void unlockControls() {
        controlsLocked = false;
    }

    /**
     * Fills inData with the panel state under key 84. Shopping fields are added only when a
     * current shopping item exists, with key 80 true for any item type other than 1. Extra texts
     * 453/454 are added only when PlaybackState reports extra info. A null inData leaves nothing
     * to fill.
     */
    private void putPlayerState(int stateId, Message2 inData) {
        if (inData != null) {
            inData.put(84, Integer.valueOf(stateId));
            ShoppingItem itemData = ShoppingDataStore.getInstance().getCurrentItem();
            if (itemData != null) {
                inData.put(80, Boolean.valueOf(1 != itemData.getType())).put(460, textThird).put(461, textFirst)
                        .put(462, textSecond).put(459, textEighth).put(456, itemData);
            }
            if (PlaybackState.getInstance().hasExtraInfo()) {
                inData.put(453, textFifth).put(454, textFourth);
            }
        }
    }

    /**
     * Re-sends the panel's current state together with the latest texts and item as command 1660.
     */
    public final void notifyPanelState() {
        Message2 inData = Message2.obtain();
        putPlayerState(videoPanel.getState(), inData);
        videoPanel.processCommand(1660, inData, null);
        inData.recycle();
    }

    public final void showPanel(int type) {
        // The panel is attached only once, because adding a view that already has a parent throws
        // IllegalStateException.
        if (panelContainer.indexOfChild(videoPanel) == -1) {
            panelContainer.addView(videoPanel);
        }
        Message2 inData = Message2.obtain();
        putPlayerState(type, inData);
        // The state payload is delivered with 1277 before 1659, and the parent is told with 1163
        // after the panel has both commands.
        videoPanel.processCommand(1277, inData, null);
        videoPanel.processCommand(1659, null, null);
        inData.recycle();

        this.messageHandler.handleMessage(1163, null, null);
    }

    /**
     * Closes the panel with 1282 and then reports the close to the parent as 1164.
     */
    public final void dispatchPanelClosed() {
        videoPanel.processCommand(1282, null, null);
        messageHandler.handleMessage(1164, null, null);
    }

    public final void hideControls() {
        // Removing callbacks and messages with a null token drops every pending message on this
        // handler, including the info bar timeout and the volume-hide message, before the views
        // are hidden.
        handler.removeCallbacksAndMessages(null);
        progressLayout.setVisibility(View.GONE);
        clockText.setVisibility(View.GONE);
        bottomSubtitleText.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        volumeLayout.setVisibility(View.GONE);
    }

    public final int getPanelState() {
        return videoPanel.getState();
    }

    /**
     * Only stores the value; unlike setMediaDuration it leaves the seek bar maximum and total-time
     * label untouched.
     */
    public void setTotalDuration(int duration) {
        totalDuration = duration;
    }

    /**
     * Sends message 6, then restarts the 3-second message 22 so that repeated presses keep
     * postponing it. The new volume is the bar's progress plus one rather than a fresh read of the
     * stream; for example, progress 7 requests 8. Flag 4 is AudioManager.FLAG_PLAY_SOUND. An open
     * panel is closed afterwards.
     */
    public final void increaseVolume() {
        handler.sendEmptyMessage(6);
        handler.removeMessages(22);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voiceSeekBar.getProgress() + 1, 4);
        refreshVolumeView();
        handler.sendEmptyMessageDelayed(22, 3000L);
        closePanelIfOpen();
    }

    /**
     * Mirror of increaseVolume with progress minus one; progress 7 requests 6.
     */
    public final void decreaseVolume() {
        handler.sendEmptyMessage(6);
        handler.removeMessages(22);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voiceSeekBar.getProgress() - 1, 4);
        refreshVolumeView();
        handler.sendEmptyMessageDelayed(22, 3000L);
        closePanelIfOpen();
    }

    private void closePanelIfOpen() {
        // Only closes the panel while playback is not paused and the panel reports state 2.
        if (!paused && 2 == videoPanel.getState()) {
            dispatchPanelClosed();
        }
    }

    /**
     * Muting saves the current volume and sets it to 0. Unmuting restores the saved volume, or
     * half the maximum when the saved value was 0: with a maximum of 15 that is 15 / 2 = 7. The
     * flag is tracked only here, so volume keys used while muted do not clear it.
     */
    public final void muteButton_OnClick() {
        if (muted) {
            if (savedVolume == 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 4);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 4);
            }
            muted = false;
        } else {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 4);
            muted = true;
        }
        refreshVolumeView();
    }

    /**
     * Only Play and Pause change the drawable; any other state leaves the current image.
     */
    private void updatePlayIcon(PlayState state) {
        switch (state) {
            case Play:
                playButton.setImageDrawable(theme.getSizedDrawable(
                        597618178, playButtonWidth, playButtonHeight));
                break;
            case Pause:
                playButton.setImageDrawable(theme.getSizedDrawable(
                        685748068, playButtonWidth, playButtonHeight));
                break;
            default:
                break;
        }
    }

    private void updateVolumeIcon(VolumeState state) {
        switch (state) {
            case Volume_Large:
                volumeButton.setBackgroundDrawable(theme.getSizedDrawable(
                        740947416, volumeButtonSize, volumeButtonSize));
                break;
            case Volume_Small:
                volumeButton.setBackgroundDrawable(theme.getSizedDrawable(
                        654878072, volumeButtonSize, volumeButtonSize));
                break;
            case Volume_Mute:
                volumeButton.setBackgroundDrawable(theme.getSizedDrawable(
                        659869604, volumeButtonSize, volumeButtonSize));
                break;
            default:
                break;
        }
    }

    /**
     * Thresholds against half the stream maximum, using integer division. With a maximum of 15,
     * volumes 7 to 15 give the large icon, 0 the mute icon and 1 to 6 the small icon. The large
     * test runs first, so with a maximum of 1 even volume 0 shows the large icon.
     */
    final void refreshVolumeView() {
        voiceSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2)) {
            updateVolumeIcon(VolumeState.Volume_Large);
        } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            updateVolumeIcon(VolumeState.Volume_Mute);
        } else {
            updateVolumeIcon(VolumeState.Volume_Small);
        }
    }

    public final int getCurrentPosition() {
        return currentPosition;
    }

    public final int getTotalDuration() {
        return totalDuration;
    }

    /**
     * Returns the player's isFullScreen result and needs player to be set.
     */
    public final boolean isPlayerActive() {
        return player.isFullScreen();
    }

    /**
     * Does its work only on the transition from hidden to shown. When unlocked, it replaces any
     * pending message 21 with one 5000 ms out and starts the auto-hide timer, unless the tip view
     * is visible and shows exactly the network tip. Message 15 is sent after the byte baseline is
     * stored.
     */
    final void showInfoBar() {
        if (!infoShown) {
            infoShown = true;
            if (!controlsLocked) {
                handler.removeMessages(21);
                Message message = Message.obtain(handler, 21);
                handler.sendMessageDelayed(message, 5 * 1000);

                boolean tipVisible = tipText.getVisibility() == View.VISIBLE
                        && PlayerSettings.getInstance().getNetworkTip().equals(tipText.getText());
                if (!tipVisible) {
                    autoHider.start();
                }
            }
            iconDrawable.start();
            titleText.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            lastRxBytes = TrafficStats.getTotalRxBytes();
            handler.sendEmptyMessage(15);
        }
    }

    /**
     * Only acts if the bar is showing. It stops the timer and icon animation and drops pending
     * message 15, but leaves any pending message 21 in place.
     */
    private void hideInfoBar() {
        if (infoShown) {
            infoShown = false;
            autoHider.stop();
            iconDrawable.stop();
            infoLayout.setVisibility(View.GONE);
            handler.removeMessages(15);
        }
    }

    /**
     * Step is one percent of the duration, with a floor of 5000. A duration of 3,600,000 gives
     * 36,000; 300,000 gives 3,000, which is raised to 5000.
     */
    private int getSeekStep() {
        int totalStep = totalDuration / 100;
        if (totalStep <= 5000) {
            totalStep = 5000;
        }
        return totalStep;
    }

    /**
     * Computes the target from currentPosition and the step. Going back past zero gives 0, because
     * the target stays at its initial 0. Going forward past the end gives totalDuration - 2.
     * Example: total 600,000 (step 6000) at position 10,000 gives 16,000 forward and 4,000 back;
     * at position 3,000 back gives 0.
     */
    private void seekRelative(boolean forward) {
        int duration = 0;
        // The hide runnable is cancelled and the timer paused so the controls cannot disappear
        // mid-seek; scheduleHide at the end re-arms the hide 3000 ms out.
        UiThread.cancel(this.hideRunnable);
        autoHider.pause();
        if (!forward) {
            if (currentPosition - getSeekStep() >= 0) {
                duration = currentPosition - getSeekStep();
            }
        } else if ((currentPosition + getSeekStep()) > totalDuration) {
            duration = totalDuration - 2;
        } else {
            duration = currentPosition + getSeekStep();
        }
        setCurrentPosition(duration, true);
        clockText.setText(TimeFormatter.format(duration));
        // The same Message2 instance is attached to both message 23 and message 20, each posted
        // 500 ms out after removing any earlier copy. A burst of presses therefore yields one
        // pending seek per id, and the payload is not recycled here.
        Message2 inData = Message2.obtain().put(56, Integer.valueOf(duration)).put(185, Boolean.valueOf(forward));
        Message message = new Message();
        message.what = 23;
        message.obj = inData;
        handler.removeMessages(23);
        handler.sendMessageDelayed(message, 500);
        sendDelayedMessage(inData, 500);
        scheduleHide(3000);
    }

    /**
     * Updates the stored duration, the seek bar maximum and the total-time label together; command
     * 1579 calls it with the player's duration.
     */
    public void setMediaDuration(int duration) {
        totalDuration = duration;
        positionSeekBar.setMax(totalDuration);
        totalTimeText.setText(" / " + TimeFormatter.format(totalDuration));
    }

    public final void setSecondaryProgressPercent(double percent) {
        // Scales a percentage onto the bar's maximum and truncates toward zero: maximum 600,000 at
        // 25.0 gives 150,000.
        double secondaryPosition = (positionSeekBar.getMax() * percent) / 100;
        positionSeekBar.setSecondaryProgress((int) secondaryPosition);
    }

    public final void setCurrentPosition(int position, boolean updateSeekBar) {
        // The previous position is captured before it is overwritten, because the choice between
        // 149 and 150 compares against it. With updateSeekBar true, a zero or unchanged position
        // sends 149 and anything else sends 150; with false it always sends 150. The bar and label
        // are updated in every case.
        int lastPosition = this.currentPosition;
        if (updateSeekBar && (position == 0 || lastPosition == position)) {
            messageHandler.handleMessage(149, null, null);
        } else {
            messageHandler.handleMessage(150, null, null);
        }
        currentPosition = position;
        positionSeekBar.setProgress(currentPosition);
        currentTimeText.setText(TimeFormatter.format(currentPosition));
    }

    public final void showMessageText(String text) {
        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(text);
        }
    }

    public final void hideMessageText() {
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
    }

    public final void refreshVideoPanel() {
        videoPanel.processCommand(1661, null, null);
    }

    public void setVideoPanelText(String[] texts) {
        // Fewer than eight entries leaves all eight fields unchanged, though the labels are still
        // refreshed. Entries past the eighth are ignored. A null array throws NullPointerException
        // at the length check.
        if (texts.length >= 8) {
            textFirst = texts[0];
            textSecond = texts[1];
            textThird = texts[2];
            textFourth = texts[3];
            textFifth = texts[4];
            titleTemplate = texts[5];
            subtitlePrefix = texts[6];
            textEighth = texts[7];
        }
        updatePanelTexts();
    }

    public final void resetVideoPanel() {
        videoPanel.processCommand(1662, null, null);
    }

    public final void restoreVideoPanel() {
        videoPanel.processCommand(217, null, null);
    }

    public final void updatePanelTexts() {
        // The title is shown only when a template is set and the title is non-empty: template
        // "Now: $TITLE$" with title "News" gives "Now: News". An empty title keeps the previous
        // label text.
        VideoInfo li = PlaybackState.getInstance().getCurrentVideo();
        if (li != null) {
            String title = li.getTitle();
            if (titleTemplate != null && !TextUtils.isEmpty(title)) {
                String titleString = titleTemplate.replace("$TITLE$", title);
                titleText.setText(titleString);
            }
            // The same prefixed subtitle goes to both the centre and the bottom subtitle views, so
            // they always match.
            if (subtitlePrefix != null && !TextUtils.isEmpty(PlaybackState.getInstance().getCurrentVideo().getSubtitle())) {
                String sub = PlaybackState.getInstance().getCurrentVideo().getSubtitle();
                subtitleText.setText(subtitlePrefix + sub);
                bottomSubtitleText.setText(subtitlePrefix + sub);
            }
        }
    }

    public final void stopAnimation() {
        // Also drops every pending handler message, the same as hideControls, before pausing the
        // animation view.
        handler.removeCallbacksAndMessages(null);
        animationView.pause();
    }

    @Override
    public boolean handleMessage(int msgId, Message2 inData, Message2 outData) {
        // Ids 928, 961, 962 and 1059 are handled here and return true. 928 and 1059 are relayed to
        // the parent as 1153 and 1156. Every other id is passed to the parent, whose result is
        // returned.
        boolean result = true;
        switch (msgId) {
            case 928:
                messageHandler.handleMessage(1153, inData, null);
                break;
            case 961:
                // surfaceVisible is set even when stopped, so a later command 1581 or 1582 can
                // still start playback on this surface.
                surfaceVisible = true;
                if (!stopped) {
                    messageHandler.handleMessage(1151, inData, null);
                    if (canAutoPlay) {
                        prepareSurfacePlayback();
                    }
                }
                break;
            case 962:
                surfaceVisible = false;
                break;
            case 1059:
                messageHandler.handleMessage(1156, inData, null);
                break;
            default:
                result = messageHandler.handleMessage(msgId, inData, outData);
                break;
        }
        return result;
    }

    private void onPlaybackStopped() {
        // Drops pending message 7 before sending 8 and 10, and drops 9 so the delayed copy from
        // pausePlayback cannot fire after this. Setting stopped blocks autoplay on 961 and
        // restarts after seeks with 1580.
        handler.removeMessages(7);
        paused = false;
        controlsShown = false;
        updatePlayIcon(PlayState.Play);
        hideInfoBar();
        handler.sendEmptyMessage(8);
        handler.removeMessages(9);
        handler.sendEmptyMessage(10);
        UiThread.cancel(hideRunnable);
        stopped = true;
    }

    public final void playFrameAnimation(int id) {
        // Id 0 builds 36 frames and id 1 builds 35, each lasting 100; the interval arrays are
        // sized to match the frame lists. The first list repeats its last five frames in a cycle.
        // Any other id does nothing.
        int[] fowerIds;
        switch (id) {
            case 0:
                if (firstFrameTransition == null) {
                    fowerIds = new int[]{729555561, 729555562, 729555563,
                            729555564, 729555565, 729555566, 729555567, 729555568,
                            729555569, 729555691, 729555692, 729555567, 729555568,
                            729555569, 729555691, 729555692, 729555567, 729555568,
                            729555569, 729555691, 729555692, 729555567, 729555568,
                            729555569, 729555691, 729555692, 729555567, 729555568,
                            729555569, 729555691, 729555692, 729555567, 729555568,
                            729555569, 729555691, 729555692};

                    int[] tempIntervals = new int[36];
                    for (int i = 0; i < tempIntervals.length; i++) {
                        tempIntervals[i] = 100;
                    }
                    // The last argument passes the animation id, 0 here and 1 for the second
                    // transition.
                    firstFrameTransition = new FrameTransition(fowerIds, tempIntervals, 0);
                }
                animationView.setFrameTransitionBean(firstFrameTransition);
                animationView.restart();
                break;
            case 1:
                if (secondFrameTransition == null) {
                    fowerIds = new int[]{726512507, 726512508, 726512509,
                            726512510, 726512511, 726512512, 726512513, 726512514,
                            726512515, 726512637, 726512638, 726512639, 726512640,
                            726512641, 726512642, 726512643, 726512644, 726512645,
                            726512646, 726512768, 726512769, 726512770, 726512771,
                            726512772, 726512773, 726512774, 726512775, 726512776,
                            726512777, 726512899, 726512900, 726512901, 726512902,
                            726512903, 726512904};

                    int[] tempIntervals = new int[35];
                    for (int i = 0; i < tempIntervals.length; i++) {
                        tempIntervals[i] = 100;
                    }
                    secondFrameTransition = new FrameTransition(fowerIds, tempIntervals, 1);
                }
                animationView.setFrameTransitionBean(secondFrameTransition);
                animationView.restart();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the current counts into the widget before moving focus to its exit control.
     */
    public final void showExitWidget() {
        exitWidget.setVisibility(View.VISIBLE);
        int commentCount = PlaybackState.getInstance().getCommentCount();
        int goodCount = PlaybackState.getInstance().getGoodCount();
        exitWidget.setCommentCount(commentCount, goodCount);
        exitWidget.focusExit();
    }

    public final void hideExitWidget() {
        exitWidget.setVisibility(View.GONE);
    }

    public final void scheduleAutoExit() {
        // The delay is minutes times 60,000, so 30 minutes gives 1,800,000 ms. The int product
        // overflows past 35,791 minutes, and Handler treats negative delays as zero. Earlier
        // pending copies of message 17 are not removed, so repeated calls stack.
        int delayMinute = PlayerSettings.getInstance().getAutoExitMinutes();
        handler.sendEmptyMessageDelayed(17, 60 * 1000 * delayMinute);
    }

    public void setDataSource(String url) {
        player.setDataSource(url);
    }

    public void setDataSource(String url, Map<String, String> headers) {
        player.setDataSource(url, headers);
    }

    /**
     * The stored start position is read back in prepareSurfacePlayback, which seeks there when it
     * is positive before starting.
     */
    public final void seekAndStart(final int ms) {
        setStartPosition(ms);
        player.preparePlayer();
    }

    public void setStartPosition(int position) {
        player.setStartPosition(position);
    }

    public void setSurfaceView(MediaPlayerSurfaceView surfaceView) {
        // Removes all children, then adds the player first so it draws beneath the overlay, panel,
        // widget and animation layers in that order. Calling it again replaces the player and
        // rebuilds the same stack.
        this.removeAllViews();
        this.player = surfaceView;
        this.player.setFocusable(false);
        this.addView(player);
        this.addView(overlayLayout);
        this.addView(panelContainer);
        this.addView(widgetContainer);
        this.addView(animationContainer);
    }

    public void setIsFitScreen(boolean value) {
        fitScreen = value;
    }

    public void setCanAutoPlay(boolean value) {
        canAutoPlay = value;
    }

    private void prepareSurfacePlayback() {
        // Sends command 1577 with the fit-screen flag under key 80 before starting the player.
        Message2 inData = Message2.obtain();
        inData.put(80, Boolean.valueOf(fitScreen));
        this.player.processCommand(1577, inData, null);
        inData.recycle();
        // Leaves paused true even though playback starts below, so a following toggle runs
        // startPlayback.
        paused = true;
        // Any lock from an error or network tip is released and the tip hidden, so the info bar
        // can auto-hide again.
        if (controlsLocked) {
            controlsLocked = false;
            tipText.setVisibility(View.GONE);
        }
        if (autoHider.isPaused()) {
            autoHider.resume();
            tipText.setVisibility(View.GONE);
        }
        // A start position of zero or less skips the seek and plays from wherever the player is.
        final int startTo = player.getStartPosition();
        if (startTo > 0) {
            player.seekPlayerTo(startTo);
        }
        player.startPlayback();
        // Cancelling before posting leaves a single pending run of the hide runnable.
        UiThread.cancel(hideRunnable);
        UiThread.post(hideRunnable);
    }

    /**
     * Only one message 20 is pending at a time; a newer call replaces the older message and its
     * payload.
     */
    public final void sendDelayedMessage(Message2 inData, int delayMS) {
        Message message = new Message();
        message.what = 20;
        message.obj = inData;
        handler.removeMessages(20);
        handler.sendMessageDelayed(message, delayMS);
    }

    @Override
    public boolean processCommand(int command, Message2 inData, Message2 outData) {
        // Almost every command returns false. The exceptions are 209, which returns whether the
        // controls are marked shown, and 1576, which returns true after forwarding to the player.
        switch (command) {
            case 194:
                pausePlayback();
                break;
            case 195:
                startPlayback();
                break;
            case 196:
                // Clears paused without touching the player or the icon.
                paused = false;
                MediaPlayerSurfaceView.doNothing();
                break;
            case 197:
                // Before each seek, messages 9 and 14 are cleared and 10 and 13 are sent at once;
                // both are posted again 1200 ms out. Holding the key keeps pushing them back until
                // presses stop.
                handler.removeMessages(9);
                handler.removeMessages(14);
                handler.sendEmptyMessage(10);
                handler.sendEmptyMessage(13);
                seekRelative(true);
                handler.sendEmptyMessageDelayed(14, 1200L);
                handler.sendEmptyMessageDelayed(9, 1200L);
                break;
            case 198:
                handler.removeMessages(9);
                handler.removeMessages(14);
                handler.sendEmptyMessage(10);
                handler.sendEmptyMessage(13);
                seekRelative(false);
                handler.sendEmptyMessageDelayed(14, 1200L);
                handler.sendEmptyMessageDelayed(9, 1200L);
                break;
            case 209:
                return controlsShown;
            case 210:
                // The network tip text is set only when tips are enabled; otherwise the previous
                // text, such as the disabled-tip text from 547, stays. The tip is shown either
                // way.
                if (showTipText) {
                    tipText.setText(PlayerSettings.getInstance().getNetworkTip());
                }
                tipText.setVisibility(View.VISIBLE);
                // hideControls clears all handler messages first, so showInfoAndLock then re-arms
                // the info bar from a clean queue; the timer is paused afterwards to keep the tip
                // up.
                hideControls();
                showInfoAndLock();
                autoHider.pause();
                break;
            case 218:
                togglePlayPause();
                break;
            case 224:
                UiThread.cancel(hideRunnable);
                break;
            case 226:
                onPlaybackStopped();
                break;
            case 227:
                showInfoBar();
                break;
            case 228:
                hideInfoBar();
                break;
            case 229: {
                // Expects a String under key 87; inData must be non-null here, unlike in 1578 and
                // 1580.
                String errorTip = (String) inData.get(87);
                if (showTipText) {
                    tipText.setText(errorTip);
                }
                tipText.setVisibility(View.VISIBLE);
                hideControls();
                showInfoAndLock();
                break;
            }
            case 547:
                // Expects a Boolean under key 80. Turning tips off immediately shows the
                // disabled-tip text.
                showTipText = ((Boolean) inData.get(80)).booleanValue();
                if (!showTipText) {
                    tipText.setText(PlayerSettings.getInstance().getNetworkTipDisabledText());
                    tipText.setVisibility(View.VISIBLE);
                }
                break;
            case 826:
                player.stopPlayback();
                break;
            case 1467:
                // The only player command guarded against a missing player.
                if (player != null) {
                    player.processCommand(command, inData, outData);
                }
                break;
            case 1468:
                increaseVolume();
                break;
            case 1469:
                decreaseVolume();
                break;
            case 1472:
                togglePlayPause();
                break;
            case 1576:
                player.processCommand(command, inData, outData);
                return true;
            case 1578:
                if (inData != null) {
                    // Passes true, so a position of 0 or one equal to the current position reports
                    // 149 to the parent.
                    setCurrentPosition(((Integer) inData.get(56)).intValue(), true);
                }
                break;
            case 1579:
                setMediaDuration(player.getDuration());
                break;
            case 1580:
                if (inData != null) {
                    // Seeks to the Integer under key 60; playback restarts only when
                    // onPlaybackStopped has not run since the last pausePlayback.
                    int seekTo = ((Integer) inData.get(60)).intValue();
                    player.seekPlayerTo(seekTo);
                    if (!stopped) {
                        player.startPlayback();
                    }
                }
                break;
            case 1581:
                // Starts playback only if the surface is already visible; otherwise setting
                // canAutoPlay lets the next message 961 start it.
                if (surfaceVisible) {
                    prepareSurfacePlayback();
                }
                canAutoPlay = true;
                break;
            case 1582:
                // Resets the start position to 0 first, so prepareSurfacePlayback plays without
                // seeking.
                setStartPosition(0);
                if (surfaceVisible) {
                    prepareSurfacePlayback();
                }
                canAutoPlay = true;
                break;
            default:
                break;
        }
        return false;
    }

    private void scheduleHide(int delayMS) {
        // Cancelling first means a new call replaces any earlier pending hide instead of adding a
        // second one.
        UiThread.cancel(hideRunnable);
        UiThread.postDelayed(hideRunnable, delayMS);
    }
}
