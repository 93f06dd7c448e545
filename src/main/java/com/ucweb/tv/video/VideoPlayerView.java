/*
 * Builds a full-screen TV video player view and drives it from integer command codes. A
 * MediaPlayerSurfaceView supplied through setSurfaceView sits at the bottom, under stacked
 * FrameLayouts for the playback overlay, a VideoPanel, the exit and hint widgets, and a frame
 * animation. processCommand maps incoming codes to start, pause, stepwise seek, volume and
 * status-text changes, and outgoing events go to the MessageHandler given to the constructor.
 * Timed work is split between the Handler built in the constructor and Runnables posted on
 * MainThreadScheduler, and both read shared fields such as isPaused, currentProgress and
 * videoDuration. The constructor leaves mediaSurface null, so setSurfaceView must run before any
 * method that uses it.
 */
package com.ucweb.tv.video;

import com.ucweb.ui.theme.Theme;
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
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.panel.VideoPanel;
import com.ucweb.tv.ui.view.UcSeekBar;
import com.ucweb.tv.ui.view.LoadingDrawable;
import com.ucweb.tv.util.DimenUtil;
import com.ucweb.tv.util.ProgressTicker;
import com.ucweb.tv.video.config.VideoConfig;
import com.ucweb.tv.video.info.PlaySource;
import com.ucweb.tv.video.info.VideoInfo;
import com.ucweb.tv.video.info.VideoInfoManager;
import com.ucweb.tv.video.view.FlowerAndEggAnimationView;
import com.ucweb.tv.video.view.FlowerAndEggExitWidget;
import com.ucweb.tv.video.view.FlowerAndEggHintWidget;
import com.ucweb.tv.video.view.FrameTransitionBean;
import com.ucweb.tv.video.view.MediaPlayerSurfaceView;
import com.ucweb.ui.flux.animation.FluxAnimator;
import com.ucweb.ui.thread.MainThreadScheduler;
import com.ucweb.util.FormatUtils;

import java.util.Calendar;

public class VideoPlayerView extends FrameLayout implements CommandHandler, MessageHandler {

    /**
     * Every size is computed once through DimenUtil.scale when the class loads and is shared by
     * all instances; the text sizes are later applied in pixels, so they are not scaled a second
     * time.
     */
    private static final int timeTextMargin = DimenUtil.scale(30, 2);
    public static final int volumeBarHeight = DimenUtil.scale(430, 2);
    private static final int volumeButtonSize = DimenUtil.scale(60, 2);

    private static final int smallTextSize = DimenUtil.scale(30, 2);
    private static final int hintTextSize = DimenUtil.scale(26, 2);
    private static final int statusTextSize = DimenUtil.scale(30, 0);
    private static final int speedTopMargin = DimenUtil.scale(50, 2);
    private static final int subtitleTopMargin = DimenUtil.scale(20, 2);
    private static final int statusTopMargin = DimenUtil.scale(80, 2);

    private static final int compactTitleLeftMargin = DimenUtil.scale(25, 1);
    private static final int positionTextSize = DimenUtil.scale(42, 2);
    private static final int shadowOffsetY = DimenUtil.scale(3, 2);
    private static final int shadowRadius = DimenUtil.scale(3, 2);
    private static final int positionTextLeftMargin = DimenUtil.scale(35, 1);
    private static final int controlBarHeight = DimenUtil.scale(94, 2);
    private static final int thumbSize = DimenUtil.scale(94, 2);
    /**
     * Half the thumb plus one pixel keeps the thumb inside the bar at progress 0 and at max, and
     * the extra scaled inset adds spacing; if thumbSize came out as 94 and the inset as 20, the
     * left padding would be 47 + 1 + 20 = 68.
     */
    private static final int seekBarPaddingLeft = thumbSize / 2 + 1 + DimenUtil.scale(20, 1);
    private static final int seekBarPaddingRight = thumbSize / 2 + 1 + DimenUtil.scale(44, 2);
    private static final int volumePaddingLeft = thumbSize / 2 + 1;
    private static final int volumePaddingRight = thumbSize / 2 + 1;
    private static final int volumeBarWidth = DimenUtil.scale(94, 1);
    private static final int volumeRightMargin = DimenUtil.scale(30, 1);
    private static final int controlBottomMargin = DimenUtil.scale(0, 2);

    private static final int speedTextSize = DimenUtil.scale(80, 2);
    private static final int timeBottomMargin = DimenUtil.scale(70, 2);
    private static final int timeShadowOffset = DimenUtil.scale(6, 2);
    private static final int timeShadowRadius = DimenUtil.scale(18, 2);
    private static final int buttonWidth = DimenUtil.scale(295, 2);
    private static final int buttonHeight = DimenUtil.scale(296, 2);
    private static final int iconSize = DimenUtil.scale(204, 2);

    MediaPlayerSurfaceView mediaSurface;
    public final int modeNormal = 0;
    public final int modeFullscreen = 1;
    AudioManager audioManager;
    /**
     * Music-stream volume saved by toggleMute just before muting, so unmuting can return to it.
     */
    private int savedVolume;
    /**
     * Boxed flag that toggleMute unboxes; the constructor sets it to false before any read.
     */
    private Boolean muted;
    private String pendingSource;
    private boolean fitScreen;
    /**
     * Baseline of TrafficStats total received bytes; showControls resets it and updateNetSpeed
     * moves it forward after each reading.
     */
    long lastRxBytes;
    int rxSpeed;
    /**
     * Seek-bar max and upper bound for step seeks, in the same units as mediaSurface.getDuration
     * and positions.
     */
    int videoDuration;
    private int currentProgress;
    /**
     * Starts true. showPausedState sets it to true and showPlayingState sets it to false, and
     * togglePlayPause, hideVideoPanelIfPlaying and command 1685 branch on it.
     */
    boolean isPaused;
    /**
     * Set by command 233 and cleared by 234; startPlayer only seeks and starts the surface while
     * it is true.
     */
    boolean resumeOnShow;
    private boolean pendingHide;
    /**
     * Read by command 233 to decide whether to call startPlayer right away; resumeAutoPlay sets it
     * back to true.
     */
    private boolean autoPlay;
    /**
     * Returned as the result of command 205.
     */
    private boolean controlsEnabled;
    /**
     * Guards showControls and hideControls, so a repeated call does not restart the loading
     * drawable, the ticker or the auto-hide task.
     */
    private boolean controlsVisible;
    private FrameLayout overlayLayer;
    ImageButton playPauseButton;
    private LinearLayout infoPanel;
    private ImageView iconImage;
    TextView speedText;
    private TextView titleText;
    private TextView artistText;
    private TextView statusText;
    TextView timeText;
    LinearLayout volumePanel;
    private LinearLayout volumeContainer;
    private UcSeekBar volumeSeekBar;
    private ImageButton volumeButton;
    private LinearLayout bottomPanel;
    TextView compactTitle;
    LinearLayout controlBar;
    private LinearLayout positionContainer;
    private TextView currentTimeText;
    private TextView durationText;
    private UcSeekBar positionSeekBar;
    private TextView hintText;
    private FrameLayout panelLayer;
    private VideoPanel videoPanel;
    private FrameLayout flowerLayer;
    private FlowerAndEggExitWidget exitWidget;
    FlowerAndEggHintWidget hintWidget;
    private FrameLayout animationLayer;
    private FlowerAndEggAnimationView animationView;
    private ProgressTicker progressTicker;
    /**
     * These eight strings are filled together by setVideoPanelText and copied into panel messages
     * by fillMessageInfo; titleFormat and artistPrefix are read only by updateTitleText.
     */
    private String panelTextThird;
    private String panelTextFirst;
    private String panelTextSecond;
    private String panelTextFifth;
    private String panelTextFourth;
    private String titleFormat;
    private String artistPrefix;
    private String panelTextEighth;
    /**
     * Queue for the timed integer messages sent by this class; hideOverlays and stopAnimationView
     * remove every pending message and callback from it.
     */
    Handler messageHandler;
    private LoadingDrawable loadingDrawable;
    /**
     * Frame sequences that playAnimation builds on first use and then reuses.
     */
    private FrameTransitionBean flowerFrames;
    private FrameTransitionBean eggFrames;
    /**
     * Receives every event this view reports, both directly and through handleMessage.
     */
    MessageHandler messageTarget;
    private Theme theme;

    /**
     * Shows the hint widget and fills it with the current and total counts from CommentCounter.
     */
    static void showHintWidget(VideoPlayerView view) {
        view.hintWidget.setVisibility(View.VISIBLE);
        int currentCount = CommentCounter.getInstance().getCurrentCount();
        int totalCount = CommentCounter.getInstance().getTotalCount();
        view.hintWidget.setCommentCount(currentCount, totalCount);
    }

    static void hideHintWidget(VideoPlayerView view) {
        view.hintWidget.setVisibility(View.GONE);
    }

    // Date one week ahead, encoded as year * 1000 + day of year
    static int getDateCodeInOneWeek() {
        Calendar calendar = Calendar.getInstance();
        // Calendar field 5 is DAY_OF_MONTH, so adding 7 rolls over month and year as needed; field
        // 1 is YEAR and field 6 is DAY_OF_YEAR, so a result on the 45th day of year Y gives Y *
        // 1000 + 45.
        calendar.add(5, 7);
        int year = calendar.get(1);
        return calendar.get(6) + year * 1000;
    }

    static void reportCurrentPosition(VideoPlayerView view) {
        // Packs the surface's current position under key 57 and sends event 1229; the message is
        // recycled right after the call returns, so the receiver must not keep it.
        Message2 msg = Message2.obtain();
        msg.put(57, Integer.valueOf(view.mediaSurface.getCurrentPosition()));
        view.messageTarget.handleMessage(1229, msg, null);
        msg.recycle();
    }

    static void updateNetSpeed(VideoPlayerView view) {
        // The reading is bytes received since the last call (or since showControls reset the
        // baseline), clamped at 0 when the counter moves backwards; for example, a baseline of
        // 1,000,000 and a total of 1,250,000 give 250000, shown as the formatted size plus "/S".
        view.rxSpeed = (int) (TrafficStats.getTotalRxBytes() - view.lastRxBytes);
        view.rxSpeed = view.rxSpeed >= 0 ? view.rxSpeed : 0;
        view.lastRxBytes = TrafficStats.getTotalRxBytes();
        view.speedText.setText(FormatUtils.formatSize((long) view.rxSpeed) + "/S");
    }

    public VideoPlayerView(Context context, MessageHandler messageHandler) {
        // Builds the whole overlay tree but does not attach it: setSurfaceView adds the layers to
        // this view. Child views must exist before the calls that style them, so the order of the
        // steps below matters.
        super(context);
        pendingSource = "";
        muted = false;
        fitScreen = false;
        lastRxBytes = 0;
        rxSpeed = 0;
        panelTextThird = "";
        panelTextFirst = "";
        panelTextSecond = "";
        panelTextFifth = "";
        panelTextFourth = "";
        titleFormat = "";
        artistPrefix = "";
        panelTextEighth = "";
        controlsEnabled = true;
        videoDuration = 0;
        currentProgress = 0;
        pendingHide = false;
        resumeOnShow = false;
        autoPlay = true;
        isPaused = true;
        controlsVisible = false;
        hideControlsTask = new HideControlsTask(this);
        autoHideTask = new AutoHideTask(this);
        theme = ThemeManager.getInstance();
        messageTarget = messageHandler;
        videoDuration = 0;
        currentProgress = 0;
        pendingHide = false;
        resumeOnShow = false;
        autoPlay = true;
        isPaused = true;
        controlsVisible = false;
        Context ctx = this.getContext();
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // "audio" is Context.AUDIO_SERVICE, and stream 3 is AudioManager.STREAM_MUSIC, the stream
        // every volume call in this class uses.
        this.audioManager = (AudioManager) ctx.getSystemService("audio");
        // Used as the volume seek bar's max, so one bar step equals one stream volume step.
        int maxVolume = this.audioManager.getStreamMaxVolume(3);

        this.overlayLayer = new FrameLayout(ctx);
        this.overlayLayer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.playPauseButton = new ImageButton(ctx);
        this.playPauseButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.playPauseButton.setFocusable(false);
        this.playPauseButton.setVisibility(View.GONE);

        this.infoPanel = new LinearLayout(ctx);
        this.infoPanel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.infoPanel.setOrientation(LinearLayout.VERTICAL);
        this.infoPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        this.infoPanel.setFocusable(false);
        this.iconImage = new ImageView(ctx);
        this.iconImage.setLayoutParams(new LayoutParams(iconSize, iconSize));
        this.speedText = new TextView(ctx);
        this.speedText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.speedText.setText("OKB/S");
        this.titleText = new TextView(ctx);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = speedTopMargin;
        this.titleText.setLayoutParams(titleParams);
        this.titleText.setFocusable(false);
        this.artistText = new TextView(ctx);
        LinearLayout.LayoutParams artistParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        artistParams.topMargin = subtitleTopMargin;
        this.artistText.setLayoutParams(artistParams);
        this.artistText.setFocusable(false);
        this.statusText = new TextView(ctx);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        statusParams.topMargin = statusTopMargin;
        this.statusText.setLayoutParams(statusParams);

        this.timeText = new TextView(ctx);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeParams.bottomMargin = timeBottomMargin;
        this.timeText.setLayoutParams(timeParams);
        this.timeText.setVisibility(View.GONE);
        this.volumePanel = new LinearLayout(ctx);
        this.volumePanel.setOrientation(LinearLayout.VERTICAL);
        // The gravity pins the volume column to the right edge.
        LayoutParams volumePanelParams = new LayoutParams(volumeBarWidth, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        volumePanelParams.rightMargin = volumeRightMargin;
        this.volumePanel.setLayoutParams(volumePanelParams);
        this.volumePanel.setVisibility(View.GONE);
        this.volumePanel.setGravity(Gravity.CENTER);
        this.volumePanel.setPadding(0, 0, 0, 0);
        this.volumeContainer = new LinearLayout(ctx);
        this.volumeContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The layout is inflated into volumeContainer so that findViewById on that container can
        // return the volume UcSeekBar.
        LayoutInflater.from(ctx).inflate(R.layout.seekbar_voice, this.volumeContainer);
        this.volumeSeekBar = (UcSeekBar) this.volumeContainer.findViewById(R.id.media_player_voice_seekbar);
        this.volumeSeekBar.setOrientation(1);
        LinearLayout.LayoutParams volumeBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, volumeBarHeight);
        volumeBarParams.bottomMargin = controlBottomMargin;
        this.volumeSeekBar.setLayoutParams(volumeBarParams);
        this.volumeSeekBar.setMax(maxVolume);
        this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(3));
        this.volumeSeekBar.setPadding(volumePaddingLeft, 0, volumePaddingRight, 0);
        this.volumeSeekBar.setFocusable(false);
        this.volumeButton = new ImageButton(ctx);
        this.volumeButton.setLayoutParams(new LayoutParams(volumeButtonSize, volumeButtonSize));
        this.volumeButton.setFocusable(false);
        this.bottomPanel = new LinearLayout(ctx);
        this.bottomPanel.setOrientation(LinearLayout.VERTICAL);
        this.bottomPanel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        this.bottomPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        this.compactTitle = new TextView(ctx);
        LinearLayout.LayoutParams compactTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        compactTitleParams.leftMargin = compactTitleLeftMargin;
        this.compactTitle.setLayoutParams(compactTitleParams);
        this.compactTitle.setVisibility(View.GONE);
        this.compactTitle.setFocusable(false);
        this.controlBar = new LinearLayout(ctx);
        this.controlBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, controlBarHeight));
        this.controlBar.setGravity(Gravity.CENTER_VERTICAL);
        this.controlBar.setVisibility(View.GONE);
        this.positionContainer = new LinearLayout(ctx);
        this.positionContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        // Inflated into positionContainer, which later supplies the position UcSeekBar through
        // findViewById.
        LayoutInflater.from(ctx).inflate(R.layout.seekbar_position, this.positionContainer);
        this.currentTimeText = new TextView(ctx);
        LinearLayout.LayoutParams currentTimeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        currentTimeParams.leftMargin = positionTextLeftMargin;
        this.currentTimeText.setLayoutParams(currentTimeParams);
        // Needs currentTimeText, created just above, because it writes the formatted time for
        // position 0 into it.
        this.setVideoCurrentProgress(0);
        this.durationText = new TextView(ctx);
        this.durationText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.durationText.setText(" / 00:00:00");
        this.positionSeekBar = (UcSeekBar) this.positionContainer.findViewById(R.id
                .tv_media_player_position_seekbar);
        // A width of 0 with weight 1 lets the seek bar take whatever width the time texts leave in
        // the control bar.
        LinearLayout.LayoutParams seekbarParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        seekbarParams.weight = 1.0F;
        this.positionSeekBar.setLayoutParams(seekbarParams);
        this.positionSeekBar.setPadding(seekBarPaddingLeft, 0, seekBarPaddingRight, 0);
        this.positionSeekBar.setFocusable(false);
        this.hintText = new TextView(ctx);
        LayoutParams hintTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintTextParams.gravity = Gravity.TOP | Gravity.RIGHT;
        hintTextParams.topMargin = timeTextMargin;
        hintTextParams.rightMargin = timeTextMargin;
        this.hintText.setLayoutParams(hintTextParams);
        this.hintText.setText("");
        this.hintText.setVisibility(View.GONE);
        this.hintText.setPadding(timeTextMargin, timeTextMargin, timeTextMargin, timeTextMargin);

        // The panel, flower and animation layers each fill the whole view so that setSurfaceView
        // can stack them over the overlay layer.
        this.panelLayer = new FrameLayout(ctx);
        this.panelLayer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.videoPanel = new VideoPanel(ctx, this);

        this.flowerLayer = new FrameLayout(ctx);
        this.flowerLayer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.exitWidget = new FlowerAndEggExitWidget(ctx, this);
        this.exitWidget.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.exitWidget.setVisibility(View.GONE);
        this.hintWidget = new FlowerAndEggHintWidget(ctx);
        this.hintWidget.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        this.hintWidget.setVisibility(View.GONE);
        this.hintWidget.setCommentCount(1, 1);

        this.animationLayer = new FrameLayout(ctx);
        this.animationLayer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.animationView = new FlowerAndEggAnimationView(ctx, this);
        this.animationView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Attaches the children; in a FrameLayout later children draw on top, so hintText draws
        // above bottomPanel and volumePanel.
        this.infoPanel.addView(this.iconImage);
        this.infoPanel.addView(this.speedText);
        this.infoPanel.addView(this.titleText);
        this.infoPanel.addView(this.artistText);
        this.infoPanel.addView(this.statusText);
        this.volumePanel.addView(this.volumeContainer);
        this.volumePanel.addView(this.volumeButton);
        this.controlBar.addView(this.currentTimeText);
        this.controlBar.addView(this.durationText);
        this.controlBar.addView(this.positionContainer);
        this.bottomPanel.addView(this.timeText);
        this.bottomPanel.addView(this.compactTitle);
        this.bottomPanel.addView(this.controlBar);
        this.overlayLayer.addView(this.playPauseButton);
        this.overlayLayer.addView(this.infoPanel);
        this.overlayLayer.addView(this.volumePanel);
        this.overlayLayer.addView(this.bottomPanel);
        this.overlayLayer.addView(this.hintText);
        this.flowerLayer.addView(this.exitWidget);
        this.flowerLayer.addView(this.hintWidget);
        this.animationLayer.addView(this.animationView);
        // Sets the starting volume icon from the real stream volume and shows the Pause image on
        // the play button.
        this.refreshVolume();
        this.updatePlayState(PlayState.Pause);
        this.speedText.setTextColor(theme.getColor(-155223497));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pre-scaled sizes are used as they are.
        this.speedText.setTextSize(0, speedTextSize);
        this.titleText.setTextSize(0, smallTextSize);
        this.titleText.setTextColor(theme.getColor(-155223497));
        FluxAnimator.with(artistText).alpha(0.6F);
        this.artistText.setTextSize(0, hintTextSize);
        this.artistText.setTextColor(this.theme.getColor(-155223497));
        FluxAnimator.with(this.compactTitle).alpha(0.6F);
        this.compactTitle.setTextSize(0, hintTextSize);
        this.compactTitle.setTextColor(this.theme.getColor(-155223497));
        // titleFormat is still empty here, so a current video's title text becomes an empty string
        // until setVideoPanelText supplies the format.
        this.updateTitleText();
        this.currentTimeText.setTextColor(this.theme.getColor(-155223497));
        this.durationText.setTextColor(this.theme.getColor(-155223497));
        this.currentTimeText.setTextSize(0, positionTextSize);
        this.durationText.setTextSize(0, positionTextSize);
        this.currentTimeText
                .setShadowLayer(shadowRadius, 0.0F, shadowOffsetY, this.theme.getColor(-155223496));
        this.durationText
                .setShadowLayer(shadowRadius, 0.0F, shadowOffsetY, this.theme.getColor(-155223496));
        this.timeText.setTextSize(0, speedTextSize);
        this.timeText.setTextColor(this.theme.getColor(-155223496));
        this.timeText
                .setShadowLayer(timeShadowRadius, 0.0F, timeShadowOffset, this.theme.getColor(-155223496));
        this.volumeSeekBar.setThumb(this.theme.getScaledDrawable(658906891, thumbSize,
                thumbSize));
        this.positionSeekBar.setThumb(this.theme.getScaledDrawable(658906891, thumbSize,
                thumbSize));
        this.volumeSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable
                .seekbar_voice));
        this.positionSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable
                .seekbar_position));
        this.controlBar.setBackgroundDrawable(this.theme.getDrawable(476006786));
        this.hintText.setTextSize(0, smallTextSize);
        this.hintText.setSingleLine();
        // Middle ellipsizing keeps both ends of a long single-line hint visible.
        this.hintText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        this.hintText.setTextColor(this.theme.getColor(-155223497));
        this.playPauseButton.setBackgroundDrawable(this.theme.getScaledDrawable(775540999,
                buttonHeight, buttonWidth));
        this.statusText.setTextSize(0, statusTextSize);
        this.statusText.setTextColor(this.theme.getColor(-155223497));

        // The loading drawable shown in the info panel is started by showControls and stopped by
        // hideControls.
        this.loadingDrawable = new LoadingDrawable();
        this.loadingDrawable.setDrawable(this.theme.getScaledDrawable(673350102, iconSize, iconSize));
        this.iconImage.setImageDrawable(this.loadingDrawable);

        this.progressTicker = new ProgressTicker();
        this.progressTicker.setListener(new ProgressListener(this));

        this.positionSeekBar.setOnUcSeekBarChangeListener(new SeekBarListener(this));
        this.volumeButton.setOnClickListener(new VolumeButtonListener(this));
        this.volumeSeekBar.setOnUcSeekBarChangeListener(new VolumeSeekBarListener(this));
        this.playPauseButton.setOnTouchListener(new MuteTouchListener(this));
        this.overlayLayer.setOnTouchListener(new OverlayTouchListener(this));
        // messageHandler is assigned only here, so nothing earlier in the constructor may post to
        // it.
        this.messageHandler = new PlayerHandler(this);
        // controlsVisible is false at this point, so this call runs fully: it starts the loading
        // animation and the ticker and posts autoHideTask.
        this.showControls();
    }

    public final void togglePlayPause() {
        // Flips isPaused on each call: when it is true, pausePlayer ends in showPlayingState and
        // sets it to false; otherwise startPlayer ends in showPausedState and sets it to true.
        if (this.isPaused) {
            this.pausePlayer();
        } else {
            this.startPlayer();
        }
    }

    private void resumeAutoPlay() {
        // Setting autoPlay also makes a later command 233 start playback.
        this.setVideoAutoPlayFlag(true);
        this.startPlayer();
    }

    final void startPlayer() {
        // The surface is only sought and started when resumeOnShow is set, while the state update
        // below runs either way; a start position of 0 or less skips the seek.
        if (this.resumeOnShow) {
            if (this.mediaSurface.getStartPosition() > 0) {
                this.mediaSurface.seekTo(this.mediaSurface.getStartPosition());
            }

            this.mediaSurface.start();
        }

        this.showPausedState();
    }

    private void pausePlayer() {
        // The target is told (event 964) before the ticker and the surface are paused.
        this.messageTarget.handleMessage(964, null, null);
        this.progressTicker.pause();
        this.mediaSurface.pause();
        this.showPlayingState();
    }

    private void showPausedState() {
        // Reposts hideControlsTask, then sets isPaused to true. Message 9 is removed before it is
        // queued again, so only one is pending, due 1200 after the latest call. The closing
        // command 259 clears the status text.
        this.resetHideTask();
        this.isPaused = true;
        this.updatePlayState(PlayState.Pause);
        this.messageHandler.sendEmptyMessage(7);
        this.messageHandler.removeMessages(9);
        this.messageHandler.sendEmptyMessageDelayed(9, 1200L);
        this.messageHandler.sendEmptyMessage(5);
        this.processCommand(259, null, null);
    }

    private void showPlayingState() {
        // Cancels any pending hideControlsTask after hiding the controls, so the task cannot run
        // on the new state; message 7 is also withdrawn before 8 and 10 are queued.
        this.hideControls();
        MainThreadScheduler.removeCallbacks(this.hideControlsTask);
        this.isPaused = false;
        this.messageHandler.removeMessages(7);
        this.updatePlayState(PlayState.Play);
        this.hideControls();
        this.messageHandler.sendEmptyMessage(8);
        this.messageHandler.removeMessages(9);
        this.messageHandler.sendEmptyMessage(10);
    }

    private void showControls() {
        // Shows the info panel, starts the loading animation and the progress ticker, and resets
        // the network-speed baseline so the first reading covers traffic since this moment.
        if (!this.controlsVisible) {
            this.controlsVisible = true;
            this.loadingDrawable.start();
            this.titleText.setVisibility(View.VISIBLE);
            this.infoPanel.setVisibility(View.VISIBLE);
            this.lastRxBytes = TrafficStats.getTotalRxBytes();
            MainThreadScheduler.removeCallbacks(this.autoHideTask);
            // Removing before posting leaves only one autoHideTask queued.
            MainThreadScheduler.postDelayed(this.autoHideTask, 0L);
            this.progressTicker.start();
        }
    }

    private void hideControls() {
        // Undoes showControls: stops the loading animation and the ticker, hides the info panel
        // and cancels the auto-hide task.
        if (this.controlsVisible) {
            this.controlsVisible = false;
            this.loadingDrawable.stop();
            this.infoPanel.setVisibility(View.GONE);
            MainThreadScheduler.removeCallbacks(this.autoHideTask);
            this.progressTicker.stop();
        }
    }

    public final void updateProgress(int progress) {
        // Compares with the stored value before overwriting it: a repeated position such as 30000
        // twice sends event 151 on the second call, while a change sends 152.
        if (this.currentProgress == progress) {
            this.messageTarget.handleMessage(151, null, null);
        } else {
            this.messageTarget.handleMessage(152, null, null);
        }

        this.setVideoCurrentProgress(progress);
        this.positionSeekBar.setProgress(progress);
    }

    public void setVideoCurrentProgress(int progress) {
        this.currentProgress = progress;
        // Negative values are shown as 0, but the raw value is stored.
        this.currentTimeText.setText(FormatUtils.formatTime(progress < 0 ? 0 : progress));
    }

    public final int getCurrentProgress() {
        return this.currentProgress;
    }

    private void setVideoDuration(int duration) {
        // Updates the field, the seek bar max and the " / " duration label together so they stay
        // in step.
        this.videoDuration = duration;
        this.positionSeekBar.setMax(duration);
        this.durationText.setText(" / " + FormatUtils.formatTime(duration));
    }

    private int getSeekStep() {
        // One percent of the duration, with a floor of 5000: 3,600,000 gives 36000, while 200000
        // gives 2000, which is raised to 5000.
        int step = this.videoDuration / 100;
        return step <= 5000 ? 5000 : step;
    }

    public final int getVideoDuration() {
        return this.videoDuration;
    }

    private void seekByStep(boolean forward) {
        // Only runs when the duration exceeds 1000. Forward steps stop at duration - 1000, and a
        // backward step that would go negative lands on 0. With a duration of 600000 (step 6000),
        // forward from 597000 lands on 599000, and backward from 3000 lands on 0.
        if (this.videoDuration - 1000 > 0) {
            MainThreadScheduler.removeCallbacks(this.hideControlsTask);
            int progress = 0;

            if (forward) {
                if (this.currentProgress + this.getSeekStep() < this.videoDuration - 1000) {
                    progress = this.currentProgress + this.getSeekStep();
                } else {
                    progress = this.videoDuration - 1000;
                }
            } else if (this.currentProgress - this.getSeekStep() >= 0) {
                progress = this.currentProgress - this.getSeekStep();
            }

            // The seek bar and the big time label update at once, while the real seek is deferred
            // through scheduleSeekMessage with the target under key 57 and the direction under key
            // 189.
            this.updateProgress(progress);
            this.timeText.setText(FormatUtils.formatTime(progress));
            this.scheduleSeekMessage((Message2.obtain()).put(57, progress).put(189, forward));
        }

    }

    public final void applySeekMessage(Message2 msg) {
        // Key 57 must hold an Integer; unboxing a missing value throws a NullPointerException.
        this.mediaSurface.seekTo(((Integer) msg.get(57)).intValue());
    }

    private void scheduleSeekMessage(Message2 msg) {
        Message msgObj = new Message();
        // Any queued message 23 is removed before the new one is sent 600 later, so a burst of
        // seek presses 200 apart leaves only the last target pending.
        msgObj.what = 23;
        msgObj.obj = msg;
        this.messageHandler.removeMessages(23);
        this.messageHandler.sendMessageDelayed(msgObj, 600L);
    }

    public final void hideOverlays() {
        // Drops every pending handler message, including queued seeks and the auto-exit message,
        // before hiding the control widgets; infoPanel and hintText are left as they are.
        this.messageHandler.removeCallbacksAndMessages(null);
        this.controlBar.setVisibility(View.GONE);
        this.timeText.setVisibility(View.GONE);
        this.compactTitle.setVisibility(View.GONE);
        this.playPauseButton.setVisibility(View.GONE);
        this.volumePanel.setVisibility(View.GONE);
    }

    private void fillMessageInfo(int info, Message2 msg) {
        // Does nothing for a null message. Series texts are added only when the series info
        // reports a series, and the source texts plus the PlaySource only when one exists; key 81
        // is true when the source type is 1.
        if (msg != null) {
            msg.put(85, info);
            if (VideoInfoManager.getInstance().getSeriesInfo() != null
                    && VideoInfoManager.getInstance().getSeriesInfo().isSeries()) {
                msg.put(466, this.panelTextFourth);
                msg.put(465, this.panelTextFifth);
            }

            PlaySource source = VideoInfoManager.getInstance().getPlaySource();
            if (source != null) {
                msg.put(81, source.getType() == 1);
                msg.put(472, this.panelTextThird);
                msg.put(473, this.panelTextFirst);
                msg.put(474, this.panelTextSecond);
                msg.put(471, this.panelTextEighth);
                msg.put(468, source);
            }
        }
    }

    public final void sendPanelInfo() {
        // Refreshes the panel using the panel's own current state, and recycles the message after
        // the synchronous command.
        Message2 msg = Message2.obtain();
        this.fillMessageInfo(this.videoPanel.getPanelState(), msg);
        this.videoPanel.processCommand(1766, msg, null);
        msg.recycle();
    }

    public final void showVideoPanel(int panelState) {
        // The panel is added on first use only; adding a view that already has a parent would
        // throw IllegalStateException.
        if (this.panelLayer.indexOfChild(this.videoPanel) == -1) {
            this.panelLayer.addView(this.videoPanel);
        }

        Message2 msg = Message2.obtain();
        this.fillMessageInfo(panelState, msg);
        this.videoPanel.processCommand(1349, msg, null);
        this.videoPanel.processCommand(1765, null, null);
        msg.recycle();
        this.messageTarget.handleMessage(163, null, null);
    }

    public final void hideVideoPanel() {
        this.videoPanel.processCommand(1354, null, null);
        this.messageTarget.handleMessage(1237, null, null);
    }

    public final int getVideoPanelState() {
        return this.videoPanel.getPanelState();
    }

    private void hideVideoPanelIfPlaying() {
        // Hides the panel only when isPaused is false and the panel state is 2.
        if (!this.isPaused && 2 == this.videoPanel.getPanelState()) {
            this.hideVideoPanel();
        }

    }

    public final void toggleMute() {
        // Unmuting restores the saved volume; when that was 0 it uses half the max instead (max 15
        // gives 7). Muting saves the current volume and sets the stream to 0. Flag 4 is
        // AudioManager.FLAG_PLAY_SOUND.
        if (this.muted) {
            if (this.savedVolume == 0) {
                this.audioManager.setStreamVolume(3, this.audioManager.getStreamMaxVolume(3) / 2, 4);
            } else {
                this.audioManager.setStreamVolume(3, this.savedVolume, 4);
            }

            this.muted = false;
        } else {
            this.savedVolume = this.audioManager.getStreamVolume(3);
            this.audioManager.setStreamVolume(3, 0, 4);
            this.muted = true;
        }

        this.refreshVolume();
    }

    private void updatePlayState(PlayState state) {
        switch (state) {
            case Play:
                this.playPauseButton.setImageDrawable(this.theme.getScaledDrawable(597618178, buttonHeight, buttonWidth));
                break;
            case Pause:
                this.playPauseButton.setImageDrawable(this.theme.getScaledDrawable(685748068, buttonHeight, buttonWidth));
        }
    }

    private void updateVolumeIcon(VolumeLevel volumeLevel) {
        switch (volumeLevel) {
            case Volume_Large:
                this.volumeButton.setBackgroundDrawable(
                        this.theme.getScaledDrawable(740947416, volumeButtonSize, volumeButtonSize));
                break;
            case Volume_Small:
                this.volumeButton.setBackgroundDrawable(
                        this.theme.getScaledDrawable(654878072, volumeButtonSize, volumeButtonSize));
                break;
            case Volume_Mute:
                this.volumeButton.setBackgroundDrawable(
                        this.theme.getScaledDrawable(659869604, volumeButtonSize, volumeButtonSize));
        }
    }

    final void refreshVolume() {
        // Thresholds, with a max of 15: 7 or more (15 / 2 = 7) shows the large icon, 0 shows the
        // mute icon, and 1 to 6 show the small icon.
        this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(3));
        if (this.audioManager.getStreamVolume(3) >= this.audioManager.getStreamMaxVolume(3) / 2) {
            this.updateVolumeIcon(VolumeLevel.Volume_Large);
        } else if (this.audioManager.getStreamVolume(3) == 0) {
            this.updateVolumeIcon(VolumeLevel.Volume_Mute);
        } else {
            this.updateVolumeIcon(VolumeLevel.Volume_Small);
        }

    }

    public final void setSecondaryProgressPercent(double progressPercent) {
        // Converts a 0–100 percentage into seek-bar units and truncates it: with a max of 600000,
        // 25.5 gives 153000.
        double progress = (double) this.positionSeekBar.getMax() * progressPercent / 100.0D;
        this.positionSeekBar.setSecondaryProgress((int) progress);
    }

    public final void showHint(String hintText) {
        // The parameter shadows the field, so the field is reached through this.hintText.
        if (this.hintText != null) {
            this.hintText.setVisibility(View.VISIBLE);
            this.hintText.setText(hintText);
        }

    }

    public final void hideHint() {
        if (this.hintText != null) {
            this.hintText.setVisibility(View.GONE);
        }

    }

    public void setVideoPanelText(String[] texts) {
        // An array with fewer than eight entries leaves every text unchanged, but the title is
        // still refreshed; a null array throws.
        if (texts.length >= 8) {
            this.panelTextFirst = texts[0];
            this.panelTextSecond = texts[1];
            this.panelTextThird = texts[2];
            this.panelTextFourth = texts[3];
            this.panelTextFifth = texts[4];
            this.titleFormat = texts[5];
            this.artistPrefix = texts[6];
            this.panelTextEighth = texts[7];
        }

        this.updateTitleText();
    }

    public final void updateTitleText() {
        VideoInfo video = VideoInfoManager.getInstance().getCurrentVideo();

        // With no current video, nothing changes. "$TITLE$" in the format is replaced, so "Now:
        // $TITLE$" and "Clip" give "Now: Clip". An empty title or artist keeps the earlier text,
        // and the artist line goes to both artistText and compactTitle.
        if (video != null) {
            String title = video.getTitle();
            String text;

            if (this.titleFormat != null && !TextUtils.isEmpty(title)) {
                text = this.titleFormat.replace("$TITLE$", title);
                this.titleText.setText(text);

            }
            if (this.artistPrefix != null &&
                    !TextUtils.isEmpty(VideoInfoManager.getInstance().getCurrentVideo().getArtist())) {
                text = VideoInfoManager.getInstance().getCurrentVideo().getArtist();
                this.artistText.setText(this.artistPrefix + text);
                this.compactTitle.setText(this.artistPrefix + text);
            }
        }
    }

    public final void stopAnimationView() {
        // Also clears every pending handler message, not just animation-related ones.
        this.messageHandler.removeCallbacksAndMessages(null);
        this.animationView.pause();
    }

    public final boolean isPaused() {
        return this.isPaused;
    }

    public final void playAnimation(int type) {
        // Type 0 plays the flower sequence and type 1 the egg sequence; any other value does
        // nothing. Each sequence is built once with 100 per frame, so the flower runs 36 × 100 =
        // 3600 and the egg 35 × 100 = 3500 in the bean's time unit, and each restarts on every
        // call.
        switch (type) {
            case 0:
                if (this.flowerFrames == null) {
                    int[] frameIds = new int[]{729555561, 729555562, 729555563, 729555564, 729555565,
                            729555566, 729555567, 729555568, 729555569, 729555691, 729555692,
                            729555567, 729555568, 729555569, 729555691, 729555692,
                            729555567, 729555568, 729555569, 729555691, 729555692,
                            729555567, 729555568, 729555569, 729555691, 729555692,
                            729555567, 729555568, 729555569, 729555691, 729555692,
                            729555567, 729555568, 729555569, 729555691, 729555692};
                    // Must equal the 36 ids above, one duration per frame.
                    int[] frameDurations = new int[36];

                    for (int index = 0; index < frameDurations.length; ++index) {
                        frameDurations[index] = 100;
                    }

                    this.flowerFrames = new FrameTransitionBean(frameIds, frameDurations, 0);
                }

                this.animationView.setFrameTransitionBean(this.flowerFrames);
                this.animationView.restart();
                break;
            case 1:
                int[] eggFrameIds;
                if (this.eggFrames == null) {
                    eggFrameIds = new int[]{726512507, 726512508, 726512509, 726512510, 726512511,
                            726512512, 726512513, 726512514, 726512515, 726512637,
                            726512638, 726512639, 726512640, 726512641, 726512642,
                            726512643, 726512644, 726512645, 726512646, 726512768,
                            726512769, 726512770, 726512771, 726512772, 726512773,
                            726512774, 726512775, 726512776, 726512777, 726512899,
                            726512900, 726512901, 726512902, 726512903, 726512904};
                    // Must equal the 35 ids above.
                    int[] eggDurations = new int[35];

                    for (int index = 0; index < eggDurations.length; ++index) {
                        eggDurations[index] = 100;
                    }

                    this.eggFrames = new FrameTransitionBean(eggFrameIds, eggDurations, 1);
                }

                this.animationView.setFrameTransitionBean(this.eggFrames);
                this.animationView.restart();
        }

    }

    public final void showExitWidget() {
        // Shows the exit widget with the CommentCounter counts and moves focus to its exit
        // control.
        this.exitWidget.setVisibility(VISIBLE);
        int currentCount = CommentCounter.getInstance().getCurrentCount();
        int totalCount = CommentCounter.getInstance().getTotalCount();
        this.exitWidget.setCommentCount(currentCount, totalCount);
        this.exitWidget.focusExit();
    }

    public final void hideExitWidget() {
        this.exitWidget.setVisibility(GONE);
    }

    public final void scheduleAutoExit() {
        // Handler delays are in milliseconds, so 30 configured minutes queue message 17 after
        // 1,800,000; this call removes no earlier message 17.
        this.messageHandler.sendEmptyMessageDelayed(17, (long) (60000 * VideoConfig.getInstance().getAutoExitMinutes()));
    }

    public void setDataSource(String source) {
        this.mediaSurface.setDataSource(source);
    }

    public final void startAt(int startPosition) {
        // The start position is stored before prepare, so startPlayer can later seek to it when it
        // is above 0.
        this.setStartPosition(startPosition);
        this.mediaSurface.prepare();
    }

    public final void prepareSurface() {
        this.mediaSurface.create();
    }

    public final void releaseSurface() {
        this.mediaSurface.destroy();
    }

    public void setStartPosition(int startPostion) {
        this.mediaSurface.setStartPosition(startPostion);
    }

    public void setSurfaceView(MediaPlayerSurfaceView surfaceView) {
        // Clearing first lets the same overlay layers be re-added under a new surface without a
        // duplicate-parent error; the order sets drawing order, from the surface at the bottom to
        // the animation layer on top.
        this.removeAllViews();
        this.mediaSurface = surfaceView;
        this.mediaSurface.setFocusable(false);
        this.addView(this.mediaSurface);
        this.addView(this.overlayLayer);
        this.addView(this.panelLayer);
        this.addView(this.flowerLayer);
        this.addView(this.animationLayer);
    }

    public void setIsFitScreen(boolean isFitScreen) {
        this.fitScreen = isFitScreen;
    }

    Runnable hideControlsTask;
    Runnable autoHideTask;

    /**
     * VideoPanel and the exit and animation widgets receive this view as their handler, so their
     * events pass unchanged to messageTarget.
     */
    @Override
    public boolean handleMessage(int what, Message2 data, Message2 response) {
        return this.messageTarget.handleMessage(what, data, response);
    }

    @Override
    public boolean processCommand(int command, Message2 data, Message2 response) {
        switch (command) {
            case 190:
                this.startPlayer();
                return false;
            case 191:
                this.pausePlayer();
                return false;
            case 192:
                // Pauses only the progress ticker; isPaused and the overlay stay as they are.
                this.progressTicker.pause();
                MediaPlayerSurfaceView.doNothing();
                return false;
            case 193:
                // Messages 9 and 14 are removed and queued again 1200 later on every press, so
                // holding the key keeps pushing them back. The ticker is paused so it cannot
                // overwrite the previewed position.
                this.messageHandler.removeMessages(9);
                this.messageHandler.removeMessages(14);
                this.messageHandler.sendEmptyMessage(10);
                this.messageHandler.sendEmptyMessage(13);
                this.progressTicker.pause();
                this.seekByStep(true);
                this.messageHandler.sendEmptyMessageDelayed(14, 1200L);
                this.messageHandler.sendEmptyMessageDelayed(9, 1200L);
                return false;
            case 194:
                this.messageHandler.removeMessages(9);
                this.messageHandler.removeMessages(14);
                this.messageHandler.sendEmptyMessage(10);
                this.messageHandler.sendEmptyMessage(13);
                this.progressTicker.pause();
                this.seekByStep(false);
                this.messageHandler.sendEmptyMessageDelayed(14, 1200L);
                this.messageHandler.sendEmptyMessageDelayed(9, 1200L);
                return false;
            case 195:
                // Steps the stream by one from the seek bar's progress, refreshes the bar and
                // icon, and reschedules message 22 for 3000 after the latest press.
                this.messageHandler.sendEmptyMessage(6);
                this.messageHandler.removeMessages(22);
                this.audioManager.setStreamVolume(3, this.volumeSeekBar.getProgress() + 1, 4);
                this.refreshVolume();
                this.messageHandler.sendEmptyMessageDelayed(22, 3000L);
                this.hideVideoPanelIfPlaying();
                return false;
            case 196:
                this.messageHandler.sendEmptyMessage(6);
                this.messageHandler.removeMessages(22);
                this.audioManager.setStreamVolume(3, this.volumeSeekBar.getProgress() - 1, 4);
                this.refreshVolume();
                this.messageHandler.sendEmptyMessageDelayed(22, 3000L);
                this.hideVideoPanelIfPlaying();
                return false;
            case 205:
                return this.controlsEnabled;
            case 214:
                this.togglePlayPause();
                return false;
            case 215:
                this.resumeAutoPlay();
                return false;
            case 216:
                this.mediaSurface.setStartPosition(0);
                this.resumeAutoPlay();
                return false;
            case 220:
                this.pendingHide = true;
                MainThreadScheduler.removeCallbacks(this.hideControlsTask);
                return false;
            case 221:
                this.showPausedState();
                return false;
            case 222:
                this.showPlayingState();
                return false;
            case 223:
                this.showControls();
                return false;
            case 224:
                this.hideControls();
                return false;
            case 232:
                // Expects a current video. A duration of 0 is passed to
                // ResumeHelper.requestDuration; otherwise it is applied to the seek bar and label.
                VideoInfo video = VideoInfoManager.getInstance().getCurrentVideo();
                if (video.getDuration() == 0) {
                    ResumeHelper.requestDuration(video);
                } else {
                    this.setVideoDuration(video.getDuration());
                }

                return false;
            case 233:
                // Records resumeOnShow before calling startPlayer, because startPlayer only starts
                // the surface when that flag is set.
                this.resumeOnShow = true;
                if (this.autoPlay) {
                    this.startPlayer();
                }

                return false;
            case 234:
                this.resumeOnShow = false;
                return false;
            case 237:
                MainThreadScheduler.removeCallbacks(this.hideControlsTask);
                this.scheduleSeekMessage(data);
                return false;
            case 240:
                this.pendingHide = true;
                return false;
            case 245:
            // Teardown: pauses, hides the controls, drops handler messages and clears
            // MainThreadScheduler, which also removes hideControlsTask and autoHideTask.
            case 248:
                this.pausePlayer();
                this.hideOverlays();
                this.stopAnimationView();
                MainThreadScheduler.clearAll();
                return false;
            case 246:
                this.showControls();
                return false;
            case 247:
                this.setVideoDuration(this.mediaSurface.getDuration());
                return false;
            case 249:
                this.togglePlayPause();
                return false;
            case 256:
            case 257:
                this.videoPanel.processCommand(command, null, null);
                return false;
            case 258:
                this.statusText.setText(VideoConfig.getInstance().getStatusText());
                return false;
            case 259:
                this.statusText.setText("");
                return false;
            case 266:
                // Data must be non-null and hold a String under key 366.
                this.statusText.setText((String) data.get(366));
                return false;
            case 286:
                String tips = (String) Message2.getOrDefault(data, 90, "loading tips");
                this.statusText.setText(tips);
                return false;
            case 898:
                this.mediaSurface.exitFullScreen();
                return false;
            case 1535:
                // Only this surface command checks for a missing surface; 1680 calls it directly.
                if (this.mediaSurface != null) {
                    this.mediaSurface.processCommand(command, data, response);
                    return false;
                }

                return false;
            case 1680:
                this.mediaSurface.processCommand(command, data, response);
                return true;
            case 1683:
                if (data != null) {
                    this.updateProgress(((Integer) data.get(57)).intValue());
                }

                return false;
            case 1685:
                // Seeks to the Integer under key 61, and also starts the surface when isPaused is
                // true. Execution then continues into default, which returns false.
                if (data != null) {
                    int position = (Integer) data.get(61);
                    this.mediaSurface.seekTo(position);
                    if (this.isPaused) {
                        this.mediaSurface.start();
                    }
                }
            default:
                return false;
        }
    }

    public void setVideoAutoPlayFlag(boolean autoPlayFlag) {
        this.autoPlay = autoPlayFlag;
    }

    final void resetHideTask() {
        // Removing before posting with no delay leaves at most one hideControlsTask queued.
        MainThreadScheduler.removeCallbacks(this.hideControlsTask);
        MainThreadScheduler.postDelayed(this.hideControlsTask, 0L);
    }
}
