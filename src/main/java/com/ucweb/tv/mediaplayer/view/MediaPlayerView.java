/*
 * Builds a full-screen TV video player overlay in code and stacks it over a
 * MediaPlayerSurfaceView: the play button, a network-speed panel, a volume panel, a bottom title
 * and progress row, a top-right message, and layers for a VideoPanel, two comment widgets and a
 * frame animation. Remote-key commands arrive through processCommand, which adjusts volume, steps
 * a seek target or toggles playback. Surface and panel events arrive through handleMessage, which
 * updates the shared flags (playing, wasStopped, isSeeking) and forwards ids to mediaListener.
 * Timed showing and hiding is done by posting the MSG_ codes to handler. setSurfaceView must run
 * before any method that touches surfaceView, and release clears every pending message.
 */
package com.ucweb.tv.mediaplayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.model.Poster;
import com.ucweb.tv.model.Stream;
import com.ucweb.tv.mediaplayer.playlist.MediaInfoHolder;
import com.ucweb.tv.mediaplayer.playlist.MediaItemInfo;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.ui.panel.VideoPanel;
import com.ucweb.tv.ui.theme.TvThemeProvider;
import com.ucweb.tv.ui.view.RotatingDrawable;
import com.ucweb.tv.ui.view.UcSeekBar;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

import java.util.Calendar;

/**
 * 视频layout<br/>
 * 
 * 创建 UI 控件<br/>
 * 视频适配拉伸画面<br/>
 * 控件更新处理<br/>
 * 接受操作指令<br/>
 * 
 */

@SuppressLint({ "HandlerLeak", "DefaultLocale", "ViewConstructor" })
public class MediaPlayerView extends FrameLayout implements CommandHandler, MessageHandler {

    // Every size below is computed once, when the class loads, by ScreenScale.scaleForScreen from
    // a design value. Later changes to the screen are not followed.
    private static final int smallPadding = ScreenScale.scaleForScreen(30, 2);

    private static final int titleTextSize = ScreenScale.scaleForScreen(30, 2);
    private static final int subTextSize = ScreenScale.scaleForScreen(26, 2);
    private static final int speedTopMarginSmall = ScreenScale.scaleForScreen(20, 2);
    private static final int positionTextSize = ScreenScale.scaleForScreen(42, 2);
    private static final int shadowOffsetY = ScreenScale.scaleForScreen(3, 2);
    private static final int shadowRadius = ScreenScale.scaleForScreen(3, 2);
    private static final int bottomBarHeight = ScreenScale.scaleForScreen(94, 2);
    private static final int trafficIconSize = ScreenScale.scaleForScreen(204, 2);

    private static final int speedTopMargin = ScreenScale.scaleForScreen(50, 2);
    private static final int speedTextSize = ScreenScale.scaleForScreen(80, 2);

    private static final int timeBottomMargin = ScreenScale.scaleForScreen(70, 2);
    private static final int timeShadowOffset = ScreenScale.scaleForScreen(6, 2);
    private static final int timeShadowRadius = ScreenScale.scaleForScreen(18, 2);

    private static final int titleLeftMargin = ScreenScale.scaleForScreen(25, 1);
    private static final int positionLeftMargin = ScreenScale.scaleForScreen(35, 1);
    static final int thumbSize = ScreenScale.scaleForScreen(94, 2);

    // Despite its name, this value is the left padding of positionSeekBar. Half the thumb plus one
    // pixel keeps the thumb fully drawn at 0 and at max. If thumbSize came out as 94, the padding
    // would be 48 plus the scaled 20.
    private static final int voiceSeekPaddingLeft = thumbSize / 2 + 1 + ScreenScale.scaleForScreen(20, 1);

    private static final int positionSeekPaddingRight = thumbSize / 2 + 1 + ScreenScale.scaleForScreen(44, 2);

    // Left and right padding of the vertical voiceSeekBar. It uses the same half-thumb-plus-one
    // rule, so the thumb is not clipped at either end.
    private static final int voicePaddingLeft = thumbSize / 2 + 1;
    private static final int voicePaddingRight = thumbSize / 2 + 1;

    private static final int voiceLayoutWidth = ScreenScale.scaleForScreen(94, 1);
    private static final int voiceRightMargin = ScreenScale.scaleForScreen(30, 1);
    private static final int voiceBottomMargin = ScreenScale.scaleForScreen(0, 2);
    // Height given to voiceSeekBar; because the bar is vertical, this is its travel length.
    public static final int volumeBarHeight = ScreenScale.scaleForScreen(430, 2);

    private static final int volumeButtonSize = ScreenScale.scaleForScreen(60, 2);

    private static final int playIconWidth = ScreenScale.scaleForScreen(295, 2);
    private static final int playIconHeight = ScreenScale.scaleForScreen(296, 2);

    // These are the what-codes posted to handler. cancelPendingMessages removes all of them except
    // MSG_SHOW_COMMENT_EXIT and MSG_HIDE_CONTROLLER_PANEL; only release removes those two.
    private static final int MSG_HIDE_VOLUME = 5;
    private static final int MSG_HIDE_PROGRESS = 0;
    private static final int MSG_SHOW_VOLUME = 6;
    private static final int MSG_REDRAW_SEEK = 7;
    private static final int MSG_SHOW_LEFT_INFO = 8;
    private static final int MSG_REDRAW_FAST_FORWARD = 9;
    private static final int MSG_SHOW_SEEK = 10;
    private static final int MSG_HIDE_SEEK = 11;
    private static final int MSG_STOP_UPDATE_POSITION = 12;
    private static final int MSG_FAST_FORWARD = 13;
    private static final int MSG_REDRAW_PROGRESS = 14;
    private static final int MSG_REFRESH_STATE = 15;
    private static final int MSG_HIDE_MEDIA_PANEL = 16;
    private static final int MSG_SHOW_COMMENT_EXIT = 17;
    private static final int MSG_HIDE_CONTROLLER_PANEL = 19;

    // Ids handled in handleMessage. The first five run a frame animation or forward to the
    // listener; SHOW_COMET is only sent out, as the translation of SHOW_EXIT.
    private static final int START_ANIMATION = 1115;
    private static final int STOP_ANIMATION = 1116;
    private static final int SHOW_EXIT = 1117;
    private static final int SHOW_START_ANIMATION = 1118;
    private static final int SHOW_STOP_ANIMATION = 1119;
    private static final int SHOW_COMET = 1120;

    // Value stored in every slot of the intervals array for the start and stop frame animations.
    private static final int START_ANIMATION_DURATION = 100;
    private static final int STOP_ANIMATION_DURATION = 100;

    // Null until setSurfaceView; every method that calls it except the 1402 command would throw
    // before then.
    MediaPlayerSurfaceView surfaceView;
    private FrameLayout rootFrame;
    ImageButton playButton;
    private LinearLayout trafficLayout;
    private ImageView trafficIcon;
    TextView speedText;
    private TextView trafficText;
    private TextView bitrateText;
    TextView timeText;
    LinearLayout voicePanel;
    private LinearLayout voiceLayout;
    private UcSeekBar voiceSeekBar;
    private ImageButton volumeButton;
    private LinearLayout bottomPanel;
    TextView titleText;
    LinearLayout positionRow;
    private LinearLayout positionLayout;
    private TextView positionText;
    private TextView durationText;
    SeekBar positionSeekBar;

    private TextView messageText;

    private FrameLayout videoPanelContainer;
    private VideoPanel videoPanel;

    private FrameLayout commentContainer;
    private BeforeExitCommentWidget beforeExitWidget;
    GoToCommentVideoHintWidget goToCommentHint;

    private FrameLayout animationContainer;
    private PlayerAnimationView playerAnimation;

    // Built lazily on the first animation of each kind in updateFrameTransition, then reused for
    // every later run.
    private IntArrayPair startAnimBean;
    private IntArrayPair stopAnimBean;

    // Upper bound for seekBy and the base of getSeekStep. setTotalDuration only stores it, while
    // setMediaDuration also sets the bar maximum and the text.
    private int totalDuration;
    // Stream volume captured by toggleMute when muting. A stored 0 makes unmute fall back to half
    // the maximum.
    private int savedVolume;

    AudioManager audioManager;
    private RotatingDrawable trafficDrawable;

    // Texts filled by setVideoPanelText and copied into panel messages by applyPanelState. They
    // start empty, so those keys never carry null unless the caller's array held null.
    private String extraOneText = "";
    private String extraZeroText = "";
    private String extraTwoText = "";
    private String extraFourText = "";
    private String extraThreeText = "";
    // Its $TITLE$ token is replaced with the current item's cookie and shown in trafficText.
    private String titleTemplate = "";

    // 条目标题前缀
    private String itemTitlePrefix = "";
    // Sent under key 456 by applyPanelState; set from infoText[7].
    private String extraSevenText = "";

    /** 主题资源 */
    ThemeManager uiTheme = TvThemeProvider.getTheme();

    // Created as the last step of the constructor.
    Handler handler;
    private String pendingText = "";
    // Last position set by setPlayProgress; each new seek run in seekBy starts from it.
    int progressPosition = 0;
    int secondaryProgress = 0;
    // Changed only by toggleMute, which reads it to choose between muting and restoring.
    private Boolean isMuted = false;
    // Lets setSpeedPanelVisible ignore repeated requests for the state already shown.
    private boolean speedPanelShown = false;
    // Set true by cases 908 and 999 of handleMessage, set false by 1002 and beginTouchControl.
    // togglePlayback and rearmPanelTimeout branch on it.
    boolean playing = true;
    boolean touchActive = false;
    MessageHandler mediaListener;
    // Set by case 1002 and cleared by 999. While set, case 908 does nothing and command 1515 seeks
    // without starting playback.
    private boolean wasStopped = false;
    // Passed to the surface under key 77 with command 1512 when case 908 starts playback.
    private boolean isFitScreen = false;

    // Target position of the current seek run. It moves by getSeekStep, is clamped to
    // 0..totalDuration, and is shown on the bar and in timeText.
    int seekPosition = 0;
    // Set on the first seekBy of a run. While set, restartSeekTimer only pushes back MSG_HIDE_SEEK
    // instead of toggling playback.
    boolean isSeeking = false;
    // TrafficStats total received byte count, sampled each time the speed panel is shown.
    long trafficStartBytes = 0;
    int reservedCounter = 0;

    // 一周后的日期编码: 年份 * 1000 + 当年第几天
    static int getDayCodeAfterOneWeek() {
        // Calendar.add rolls over month and year ends, so the day of year restarts at 1 in the
        // next year. Because the day of year is at most 366, a year times 1000 plus the day orders
        // codes by date; day 45 of year Y gives Y*1000+45.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        int year = calendar.get(Calendar.YEAR);
        return calendar.get(Calendar.DAY_OF_YEAR) + year * 1000;
    }

    // Shows the hint with the play and complete counts from PlaybackManager, replacing the
    // placeholder 1,1 set in the constructor.
    void showGoToCommentHint() {
        this.goToCommentHint.setVisibility(View.VISIBLE);
        int playcount = PlaybackManager.getInstance().getPlayCount();
        int completecount = PlaybackManager.getInstance().getCompleteCount();
        this.goToCommentHint.setCommentCount(playcount, completecount);
    }

    void hideGoToCommentHint() {
        this.goToCommentHint.setVisibility(View.GONE);
    }

    // Builds and styles every child view but adds none of them to this layout; setSurfaceView
    // attaches them above the surface.
    public MediaPlayerView(Context context, MessageHandler listener) {
        super(context);
        mediaListener = listener;
        final Context ctx = getContext();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 音量
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // 创建UI
        rootFrame = new FrameLayout(ctx);
        rootFrame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 播放/暂停按钮
        playButton = new ImageButton(ctx);
        playButton.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton.setFocusable(false);
        playButton.setVisibility(View.GONE);
        // 实时网速面板
        trafficLayout = new LinearLayout(ctx);
        // Inside a FrameLayout subclass, plain LayoutParams is FrameLayout.LayoutParams, so the
        // gravity argument is accepted here. The same holds for positionRow below.
        trafficLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        trafficLayout.setOrientation(LinearLayout.VERTICAL);
        trafficLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        trafficLayout.setFocusable(false);
        trafficIcon = new ImageView(ctx);
        trafficIcon.setLayoutParams(new FrameLayout.LayoutParams(trafficIconSize, trafficIconSize));
        speedText = new TextView(ctx);
        speedText.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        speedText.setText("OKB/S");
        trafficText = new TextView(ctx);
        LinearLayout.LayoutParams trafficParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        trafficParams.topMargin = speedTopMargin;
        trafficText.setLayoutParams(trafficParams);
        trafficText.setFocusable(false);
        bitrateText = new TextView(ctx);
        LinearLayout.LayoutParams bitrateParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bitrateParams.topMargin = speedTopMarginSmall;
        bitrateText.setLayoutParams(bitrateParams);
        bitrateText.setFocusable(false);
        // 当前时间 上
        timeText = new TextView(ctx);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.bottomMargin = timeBottomMargin;
        timeText.setLayoutParams(timeParams);
        // Same shape as formatTime(0). seekBy overwrites it with the seek target.
        timeText.setText("00:00:00");
        timeText.setVisibility(View.GONE);
        // 音量调节
        voicePanel = new LinearLayout(ctx);
        voicePanel.setOrientation(LinearLayout.VERTICAL);
        // Pins the volume panel to the right edge, centred vertically.
        FrameLayout.LayoutParams voiceParams = new FrameLayout.LayoutParams(voiceLayoutWidth, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        voiceParams.rightMargin = voiceRightMargin;
        voicePanel.setLayoutParams(voiceParams);
        voicePanel.setVisibility(View.GONE);
        voicePanel.setGravity(Gravity.CENTER);
        voicePanel.setPadding(0, 0, 0, 0);
        // 声音
        voiceLayout = new LinearLayout(ctx);
        voiceLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The inflated layout must contain a UcSeekBar with this id; otherwise the cast fails or
        // voiceSeekBar is null.
        LayoutInflater.from(ctx).inflate(R.layout.seekbar_voice, voiceLayout);
        voiceSeekBar = (UcSeekBar) voiceLayout.findViewById(R.id.media_player_voice_seekbar);
        // 竖向
        voiceSeekBar.setOrientation(1);
        LinearLayout.LayoutParams volumeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, volumeBarHeight);
        volumeParams.bottomMargin = voiceBottomMargin;
        voiceSeekBar.setLayoutParams(volumeParams);
        // The bar maximum equals the stream maximum, so one progress step is one volume step.
        // volumeUp and volumeDown depend on this when they add or subtract 1.
        voiceSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        voiceSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        voiceSeekBar.setPadding(voicePaddingLeft, 0, voicePaddingRight, 0);
        voiceSeekBar.setFocusable(false);
        // 静音按钮
        volumeButton = new ImageButton(ctx);
        volumeButton.setLayoutParams(new FrameLayout.LayoutParams(volumeButtonSize, volumeButtonSize));
        volumeButton.setFocusable(false);
        // 底下
        bottomPanel = new LinearLayout(ctx);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        bottomPanel.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        // 标题
        titleText = new TextView(ctx);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = titleLeftMargin;
        titleText.setLayoutParams(titleParams);
        titleText.setVisibility(View.GONE);
        titleText.setFocusable(false);
        // 进度
        positionRow = new LinearLayout(ctx);
        positionRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, bottomBarHeight));
        positionRow.setGravity(Gravity.CENTER_VERTICAL);
        positionRow.setVisibility(View.GONE);
        // 进度
        positionLayout = new LinearLayout(ctx);
        // Weight 1 lets the seek bar's holder take the width left after the two time texts.
        positionLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
        LayoutInflater.from(ctx).inflate(R.layout.seekbar_position, positionLayout);
        positionText = new TextView(ctx);
        LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        positionParams.leftMargin = positionLeftMargin;
        positionText.setLayoutParams(positionParams);
        positionText.setText("00:00:00");
        durationText = new TextView(ctx);
        durationText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        durationText.setText(" / 00:00:00");
        positionSeekBar = (SeekBar) positionLayout.findViewById(R.id.tv_media_player_position_seekbar);
        // Zero width with weight 1 makes the bar fill its holder.
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        seekParams.weight = 1;
        positionSeekBar.setLayoutParams(seekParams);
        positionSeekBar.setPadding(voiceSeekPaddingLeft, 0, positionSeekPaddingRight, 0);
        positionSeekBar.setFocusable(false);
        // 提示文字控制
        messageText = new TextView(ctx);
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the message at the top-right corner, inset by smallPadding.
        msgParams.gravity = Gravity.RIGHT | Gravity.TOP;
        msgParams.topMargin = smallPadding;
        msgParams.rightMargin = smallPadding;
        messageText.setLayoutParams(msgParams);
        messageText.setText("");
        messageText.setVisibility(View.GONE);
        messageText.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
        videoPanelContainer = new FrameLayout(ctx);
        videoPanelContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The panel is only added to videoPanelContainer when showPanel first runs.
        videoPanel = new VideoPanel(ctx, this);
        // 评论
        commentContainer = new FrameLayout(ctx);
        commentContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        beforeExitWidget = new BeforeExitCommentWidget(ctx, this);
        beforeExitWidget.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        beforeExitWidget.setVisibility(View.GONE);
        goToCommentHint = new GoToCommentVideoHintWidget(ctx);
        goToCommentHint.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        goToCommentHint.setVisibility(View.GONE);
        // Placeholder counts until showGoToCommentHint supplies real ones.
        goToCommentHint.setCommentCount(1, 1);
        // 动画层
        animationContainer = new FrameLayout(ctx);
        animationContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playerAnimation = new PlayerAnimationView(ctx);
        playerAnimation.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 信息面板布局
        trafficLayout.addView(trafficIcon);
        trafficLayout.addView(speedText);
        trafficLayout.addView(trafficText);
        trafficLayout.addView(bitrateText);
        // 音量布局
        voicePanel.addView(voiceLayout);
        voicePanel.addView(volumeButton);
        // 控制面板布局
        positionRow.addView(positionText);
        positionRow.addView(durationText);
        positionRow.addView(positionLayout);
        bottomPanel.addView(timeText);
        bottomPanel.addView(titleText);
        bottomPanel.addView(positionRow);
        // 加入主layout
        rootFrame.addView(playButton);
        rootFrame.addView(trafficLayout);
        rootFrame.addView(voicePanel);
        rootFrame.addView(bottomPanel);
        rootFrame.addView(messageText);
        commentContainer.addView(beforeExitWidget);
        commentContainer.addView(goToCommentHint);
        animationContainer.addView(playerAnimation);

        // 播放进度条拖动
        positionSeekBar.setOnSeekBarChangeListener(new MediaPlayerSeekListener(this));

        // 静音/取消静音
        volumeButton.setOnClickListener(new MediaPlayerClickListener(this));

        // 音量条拖动
        voiceSeekBar.setOnUcSeekBarChangeListener(new MediaPlayerVolumeListener(this));

        // 播放，暂停按钮
        playButton.setOnClickListener(new MediaPlayerPlayPauseListener(this));

        // 同步音量条和静音按钮
        refreshVolumeUi();

        // 初始化播放按钮的状态
        updatePlayIcon(PlayPauseState.Pause);

        // 播放速度及缓冲
        speedText.setTextColor(this.uiTheme.getColor(-155223497));
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, speedTextSize);
        // 标题
        trafficText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        trafficText.setTextColor(this.uiTheme.getColor(-155223497));
        // Alpha 0.6 dims the two title lines relative to the speed text.
        FluxViewAnimator.getOrCreate(bitrateText).setAlpha(0.6f);
        bitrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        bitrateText.setTextColor(this.uiTheme.getColor(-155223497));
        FluxViewAnimator.getOrCreate(titleText).setAlpha(0.6f);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        titleText.setTextColor(this.uiTheme.getColor(-155223497));

        // 标题文字
        refreshTitleText();

        // 时间
        positionText.setTextColor(this.uiTheme.getColor(-155223497));
        durationText.setTextColor(this.uiTheme.getColor(-155223497));
        positionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, positionTextSize);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, positionTextSize);
        positionText.setShadowLayer(shadowRadius, 0, shadowOffsetY, this.uiTheme.getColor(-155223496));
        durationText.setShadowLayer(shadowRadius, 0, shadowOffsetY, this.uiTheme.getColor(-155223496));
        // 当前时间
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, speedTextSize);
        timeText.setTextColor(this.uiTheme.getColor(-155223496));
        timeText.setShadowLayer(timeShadowRadius, 0, timeShadowOffset, this.uiTheme.getColor(-155223496));

        // 滚动条
        voiceSeekBar.setThumb(this.uiTheme.getDrawable(658906891, thumbSize, thumbSize));
        positionSeekBar.setThumb(this.uiTheme.getDrawable(658906891, thumbSize, thumbSize));
        voiceSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_voice));
        positionSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_position));
        // 背景图
        positionRow.setBackgroundDrawable(this.uiTheme.getDrawable(476006786));
        // 显示全名
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // Single line with middle ellipsis keeps the start and end of a long message visible.
        messageText.setSingleLine();
        messageText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        messageText.setTextColor(this.uiTheme.getColor(-155223497));

        // 播放按钮背景
        playButton.setBackgroundDrawable(this.uiTheme.getDrawable(775540999, playIconHeight, playIconWidth));
        // 消息及进度
        handler = new MediaPlayerHandler(this);
        handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 200);
    }

    // Branches on the playing flag, not on the surface, and does not change that flag. The flag
    // moves only in handleMessage and beginTouchControl.
    private void togglePlayback() {
        if (!this.playing) {
            this.surfaceView.start();
        } else {
            pausePlayback();
        }
    }

    // Unlike pausePlayback, it sends nothing to the listener.
    public final void startPlayback() {
        this.surfaceView.start();
    }

    // Pauses the surface first, then tells the listener with id 874 and no data.
    public final void pausePlayback() {
        this.surfaceView.pause();
        this.mediaListener.handleMessage(874, null, null);
    }

    // Showing the speed panel samples TrafficStats and posts MSG_REFRESH_STATE. touchActive then
    // stays true until endTouchControl.
    public final void beginTouchControl() {
        this.playing = false;
        setSpeedPanelVisible(true);
        this.touchActive = true;
    }

    public final void endTouchControl() {
        this.touchActive = false;
    }

    /** True between beginTouchControl and endTouchControl, while the next video loads. */
    public final boolean isBusy() {
        return this.touchActive;
    }

    /**
     * The 1200 ms progress tick: unless held, the surface's position in the current segment goes
     * to the listener as message 1102 (key 53), which moves the bar to the position in the whole
     * video. While held, during touch control or a stalled pause, the bar keeps its value.
     */
    final void updateProgress(boolean hold) {
        // The message is recycled right after the listener returns, so the listener must copy key
        // 53 instead of keeping the message.
        if (!hold) {
            Message2 position = Message2.obtain().put(53, this.surfaceView.getCurrentPosition());
            this.mediaListener.handleMessage(1102, position, null);
            position.recycle();
        }
    }

    // Adds the panel state to response; a null response does nothing. Key 81 always gets the mode.
    // The media keys go in only when a poster exists, and the episode keys only when an adjacent
    // episode exists. With infoText {"a","b","c"}, keys 458, 459 and 457 carry "a", "b" and "c".
    private void applyPanelState(int mediaMode, Message2 response) {
        if (response == null) {
            return;
        }
        response.put(81, Integer.valueOf(mediaMode));
        Poster mediaInfo = MediaInfoHolder.getInstance().getMediaInfo();
        if (mediaInfo != null) {
            // Key 77 is false only when the poster width is exactly 1.
            response.put(77, Boolean.valueOf(mediaInfo.getWidth() != 1)).put(457, this.extraOneText).put(458, this.extraZeroText).put(459, this.extraTwoText)
                    .put(456, this.extraSevenText).put(453, mediaInfo);
        }
        if (PlaybackManager.getInstance().hasAdjacentEpisode()) {
            response.put(450, this.extraFourText).put(451, this.extraThreeText);
        }
    }

    // Re-sends the state with the panel's current mode as command 1594. Unlike showPanel, it skips
    // the guard, does not attach the panel and does not tell the listener.
    public final void refreshPanel() {
        Message2 response = Message2.obtain();
        applyPanelState(this.videoPanel.getMediaMode(), response);
        this.videoPanel.processCommand(1594, response, null);
        response.recycle();
    }

    // Returns early when there is no poster and either the mode is 2 or there is no adjacent
    // episode. For example, mode 1 with no poster but a next episode still shows the panel.
    public final void showPanel(int mediaMode) {
        if ((mediaMode == 2 && MediaInfoHolder.getInstance().getMediaInfo() == null)
                || (MediaInfoHolder.getInstance().getMediaInfo() == null && !PlaybackManager.getInstance().hasAdjacentEpisode())) {
            return;
        }
        // Drops any MSG_HIDE_MEDIA_PANEL armed earlier, such as by rearmPanelTimeout.
        this.handler.removeMessages(MSG_HIDE_MEDIA_PANEL);
        // Adding a view that already has a parent would throw, so the panel is attached only once.
        if (this.videoPanelContainer.indexOfChild(this.videoPanel) == -1) {
            this.videoPanelContainer.addView(this.videoPanel);
        }
        Message2 response = Message2.obtain();
        applyPanelState(mediaMode, response);
        // Sends the state with 1214, then 1593 with no data, then reports 1109 to the listener;
        // the message is recycled only after both panel calls.
        this.videoPanel.processCommand(1214, response, null);
        this.videoPanel.processCommand(1593, null, null);
        response.recycle();
        this.mediaListener.handleMessage(1109, null, null);
    }

    // Only sends commands; the panel stays attached to videoPanelContainer.
    public final void sendPanelHide() {
        this.videoPanel.processCommand(1219, null, null);
        this.mediaListener.handleMessage(1110, null, null);
    }

    // MSG_SHOW_COMMENT_EXIT and MSG_HIDE_CONTROLLER_PANEL are left queued.
    public final void cancelPendingMessages() {
        this.handler.removeMessages(MSG_HIDE_PROGRESS);
        this.handler.removeMessages(MSG_HIDE_VOLUME);
        this.handler.removeMessages(MSG_SHOW_VOLUME);
        this.handler.removeMessages(MSG_REDRAW_SEEK);
        this.handler.removeMessages(MSG_SHOW_LEFT_INFO);
        this.handler.removeMessages(MSG_REDRAW_FAST_FORWARD);
        this.handler.removeMessages(MSG_SHOW_SEEK);
        this.handler.removeMessages(MSG_HIDE_SEEK);
        this.handler.removeMessages(MSG_STOP_UPDATE_POSITION);
        this.handler.removeMessages(MSG_FAST_FORWARD);
        this.handler.removeMessages(MSG_REDRAW_PROGRESS);
        this.handler.removeMessages(MSG_REFRESH_STATE);
        this.handler.removeMessages(MSG_HIDE_MEDIA_PANEL);
    }

    public final void hideAllViews() {
        // Clears pending messages first so none of them shows a view again after it is hidden.
        cancelPendingMessages();
        this.positionRow.setVisibility(View.GONE);
        this.timeText.setVisibility(View.GONE);
        this.titleText.setVisibility(View.GONE);
        this.playButton.setVisibility(View.GONE);
        this.voicePanel.setVisibility(View.GONE);
        this.trafficLayout.setVisibility(View.GONE);
    }

    public final int getPanelMode() {
        return this.videoPanel.getMediaMode();
    }

    // 面板处于模式 2 时将其隐藏
    void cancelHideTimer() {
        // Called from seekBy and from case 999, so seeking or resuming closes a mode-2 panel.
        int mode = this.videoPanel.getMediaMode();
        if (2 == mode) {
            sendPanelHide();
        }
    }

    // The bar maximum and the duration text stay as they were; setMediaDuration changes them.
    public void setTotalDuration(int duration) {
        this.totalDuration = duration;
    }

    public final void hideSpeedPanel() {
        setSpeedPanelVisible(false);
    }

    @SuppressLint("DefaultLocale")
    private static String formatTime(int ms) {
        int seconds = (ms / 1000) % 60;
        int minutes = ((ms / 1000) / 60) % 60;
        int hours = ((ms / 1000) / 60) / 60;
        Object[] args = new Object[] { hours, minutes, seconds };
        return String.format("%02d:%02d:%02d", args);
    }

    // -------调节音量----
    public final void volumeUp() {
        // Builds the new volume from the bar progress, which refreshVolumeUi keeps equal to the
        // stream volume. It re-reads the actual volume after setting it and hides the panel 3000
        // later, replacing any earlier hide.
        this.handler.sendEmptyMessage(MSG_SHOW_VOLUME);
        this.handler.removeMessages(MSG_HIDE_VOLUME);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.voiceSeekBar.getProgress() + 1, AudioManager.FLAG_PLAY_SOUND);
        refreshVolumeUi();
        this.handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 3000);
        rearmPanelTimeout();
    }

    // Mirrors volumeUp with a step of -1.
    public final void volumeDown() {
        this.handler.sendEmptyMessage(MSG_SHOW_VOLUME);
        this.handler.removeMessages(MSG_HIDE_VOLUME);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.voiceSeekBar.getProgress() - 1, AudioManager.FLAG_PLAY_SOUND);
        refreshVolumeUi();
        this.handler.sendEmptyMessageDelayed(MSG_HIDE_VOLUME, 3000);
        rearmPanelTimeout();
    }

    // Does nothing while playing. When paused in mode 2, it hides the panel now and posts
    // MSG_HIDE_MEDIA_PANEL 3000 later, replacing any earlier one.
    void rearmPanelTimeout() {
        if (this.playing) {
            return;
        }
        int mode = this.videoPanel.getMediaMode();
        if (2 == mode) {
            sendPanelHide();
            this.handler.removeMessages(MSG_HIDE_MEDIA_PANEL);
            this.handler.sendEmptyMessageDelayed(MSG_HIDE_MEDIA_PANEL, 3000);
        }
    }

    // Muting saves the current volume and sets 0. Unmuting restores the saved value, or half the
    // maximum when it was 0: with a maximum of 15, unmute after saving 0 sets 7.
    public final void toggleMute() {
        if (isMuted) {
            if (savedVolume == 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_PLAY_SOUND);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
            }
            isMuted = false;
        } else {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            isMuted = true;
        }
        refreshVolumeUi();
    }

    // 更新play按钮状态
    private void updatePlayIcon(PlayPauseState state) {
        // Play selects one themed image and Pause another, both at the play-icon size.
        switch (state) {
        case Play:
            this.playButton.setImageDrawable(uiTheme.getDrawable(597618178, playIconHeight, playIconWidth));
            break;
        case Pause:
            this.playButton.setImageDrawable(uiTheme.getDrawable(685748068, playIconHeight, playIconWidth));
            break;
        default:
            /* do nothing. */
            break;
        }
    }

    // 更新声音按钮状态
    private void updateVolumeIcon(VolumeLevel volumeLevel) {
        switch (volumeLevel) {
        case Volume_Large:
            this.volumeButton.setBackgroundDrawable(uiTheme.getDrawable(740947416, volumeButtonSize, volumeButtonSize));
            break;
        case Volume_Small:
            this.volumeButton.setBackgroundDrawable(uiTheme.getDrawable(654878072, volumeButtonSize, volumeButtonSize));
            break;
        case Volume_Mute:
            this.volumeButton.setBackgroundDrawable(uiTheme.getDrawable(659869604, volumeButtonSize, volumeButtonSize));
            break;
        default:
            /* do nothing. */
            break;
        }

    }

    // 同步声音进度条和按钮
    final void refreshVolumeUi() {
        // Tests run in this order. With a maximum of 15, volumes 7 to 15 show Large, 0 shows Mute,
        // and 1 to 6 show Small.
        this.voiceSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) >= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2) {
            updateVolumeIcon(VolumeLevel.Volume_Large);
        } else if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            updateVolumeIcon(VolumeLevel.Volume_Mute);
        } else {
            updateVolumeIcon(VolumeLevel.Volume_Small);
        }
    }

    public final int getProgressPosition() {
        return this.progressPosition;
    }

    public final int getTotalDuration() {
        return this.totalDuration;
    }

    public final boolean isPlaying() {
        // Reports surface readiness, not the playing flag.
        return this.surfaceView.isSurfaceReady();
    }

    // 控制网速图标及文字显示隐藏,以及开始计算
    private void setSpeedPanelVisible(boolean visible) {
        // The hide branch runs only after a show has set the flag, and a show always creates
        // trafficDrawable first, so it is never null there. trafficText shows when there is no
        // current item or the item's cookie is non-empty.
        if (visible == this.speedPanelShown) {
            return;
        }
        if (visible) {
            this.speedPanelShown = true;
            if (this.trafficDrawable == null) {
                this.trafficDrawable = new RotatingDrawable();
                this.trafficDrawable.setDrawable(uiTheme.getDrawable(673350102, trafficIconSize, trafficIconSize));
            }
            this.trafficDrawable.start();
            this.trafficIcon.setImageDrawable(this.trafficDrawable);
            Stream item = PlaybackManager.getInstance().getCurrentItem();
            if (item == null || !TextUtils.isEmpty(item.getCookie())) {
                this.trafficText.setVisibility(View.VISIBLE);
            } else {
                this.trafficText.setVisibility(View.GONE);
            }
            this.trafficLayout.setVisibility(View.VISIBLE);
            // Sampled on every show; MSG_REFRESH_STATE is posted at once and removed on hide.
            this.trafficStartBytes = TrafficStats.getTotalRxBytes();
            this.handler.sendEmptyMessage(MSG_REFRESH_STATE);
        } else {
            this.speedPanelShown = false;
            this.trafficDrawable.reset();
            this.trafficLayout.setVisibility(View.GONE);
            this.handler.removeMessages(MSG_REFRESH_STATE);
        }
    }

    // --------快进快退处理

    private int getSeekStep() {
        // The step is 1% of the duration, but never less than 5000. A duration of 7200000 gives
        // 72000; a duration of 300000 gives 3000, raised to 5000.
        int RATE = 5000;
        int step = this.totalDuration / 100;
        if (step <= RATE) {
            step = RATE;
        }
        return step;
    }

    // Moves only the bar and timeText; no surface seek happens here. Each call restarts the 2000
    // MSG_HIDE_SEEK delay, hides the speed panel and removes MSG_HIDE_PROGRESS.
    public final void seekBy(boolean forward) {
        // Only the first call of a run copies progressPosition, so repeated presses keep stepping
        // from the seek target rather than from the playing position.
        if (!this.isSeeking) {
            this.handler.sendEmptyMessage(MSG_STOP_UPDATE_POSITION);
            this.seekPosition = this.progressPosition;
            this.isSeeking = true;
        }
        this.cancelHideTimer();
        this.handler.removeMessages(MSG_HIDE_SEEK);
        this.handler.sendEmptyMessage(MSG_SHOW_SEEK);
        this.handler.sendEmptyMessage(MSG_FAST_FORWARD);
        if (forward) {
            // Clamps at both ends. With step 5000, a target of 3000 going back becomes 0, and one
            // 2000 before the end going forward becomes totalDuration.
            this.seekPosition = this.seekPosition + getSeekStep() <= this.totalDuration ? this.seekPosition + getSeekStep() : this.totalDuration;
        } else {
            this.seekPosition = this.seekPosition - getSeekStep() >= 0 ? this.seekPosition - getSeekStep() : 0;
        }
        this.positionSeekBar.setProgress(this.seekPosition);
        this.timeText.setText(formatTime(this.seekPosition));
        this.handler.sendEmptyMessageDelayed(MSG_HIDE_SEEK, 2000);
        this.setSpeedPanelVisible(false);
        this.handler.removeMessages(MSG_HIDE_PROGRESS);
    }

    // While a seek run is active, it only pushes back MSG_HIDE_SEEK; otherwise it toggles
    // playback.
    public final void restartSeekTimer() {
        if (this.isSeeking) {
            this.handler.removeMessages(MSG_HIDE_SEEK);
            this.handler.sendEmptyMessageDelayed(MSG_HIDE_SEEK, 2000);
        } else {
            this.togglePlayback();
        }
    }

    // Sets the bar maximum to the duration, so progress values share its units. The text becomes "
    // / hh:mm:ss".
    public void setMediaDuration(int duration) {
        totalDuration = duration;
        positionSeekBar.setMax(totalDuration);
        durationText.setText(" / " + formatTime(totalDuration));
    }

    // 设置缓冲进度
    public final void setBufferProgress(int percent) {
        this.positionSeekBar.setSecondaryProgress(percent);
    }

    // 更新时间
    public final void setPlayProgress(int progress) {
        // Also records the position that the next seekBy run starts from.
        this.progressPosition = progress;
        this.positionSeekBar.setProgress(progress);
        this.positionText.setText(formatTime(progress));
    }

    // 显示右上角提示文字
    public final void showMessage(String msg) {
        if (messageText != null) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(msg);
        }
    }

    public final void hideMessage() {
        if (messageText != null) {
            messageText.setVisibility(View.GONE);
        }
    }

    // -----分别响应对应事件---
    public final void showSettings() {
        this.videoPanel.processCommand(1595, null, null);
    }

    /**
     * Set video info text for MediaPlayer.
     * 
     * @param infoText
     *            <ul>
     *            <li/><b>String[5]</b> - title template containing $TITLE$.
     *            <li/><b>String[6]</b> - prefix of the item title text.
     *            </ul>
     */
    public void setVideoPanelText(String[] infoText) {
        // With fewer than 3 entries, no text changes but the title is still refreshed. Indexes 0,
        // 1 and 2 go to extraZeroText, extraTwoText and extraOneText, and each later field needs
        // the array to reach its index.
        if (infoText.length >= 3) {
            this.extraZeroText = infoText[0];
            this.extraTwoText = infoText[1];
            this.extraOneText = infoText[2];
            if (infoText.length > 3) this.extraThreeText = infoText[3];
            if (infoText.length > 4) this.extraFourText = infoText[4];
            if (infoText.length > 5) this.titleTemplate = infoText[5];
            if (infoText.length > 6) this.itemTitlePrefix = infoText[6];
            if (infoText.length > 7) this.extraSevenText = infoText[7];
        }
        refreshTitleText();
    }

    public final void showDetails() {
        this.videoPanel.processCommand(1596, null, null);
    }

    public final void refreshTitleText() {
        // Returns when there is no current item, leaving the previous texts on screen.
        final Stream currentItem = PlaybackManager.getInstance().getCurrentItem();
        if (null == currentItem) {
            return;
        }

        final String newTitle = currentItem.getCookie();
        // An empty cookie leaves trafficText as it was. Template "Now: $TITLE$" with cookie "abc"
        // becomes "Now: abc".
        if (null != this.titleTemplate && !TextUtils.isEmpty(newTitle)) {
            this.trafficText.setText(this.titleTemplate.replace("$TITLE$", newTitle));
        }

        // The prefixed item title goes to both bitrateText and titleText; an empty title leaves
        // both unchanged.
        if (null != this.itemTitlePrefix && !TextUtils.isEmpty(PlaybackManager.getInstance().getCurrentItem().getTitle())) {
            final String newBackupTitle = PlaybackManager.getInstance().getCurrentItem().getTitle();
            this.bitrateText.setText(itemTitlePrefix + newBackupTitle);
            this.titleText.setText(itemTitlePrefix + newBackupTitle);
        }
    }

    // ------释放对象-----
    public final void release() {
        // Removes every queued message, including the two that cancelPendingMessages keeps, and
        // stops the animation. The surface itself is not released here.
        this.handler.removeCallbacksAndMessages(null);
        this.playerAnimation.stopAnimation();
    }

    // ----事件，命令处理方法---
    @Override
    public boolean handleMessage(final int message_id, Message2 datas, final Message2 response) {
        // Handled ids return true. Any other id goes to mediaListener, and its result is returned.
        switch (message_id) {
        case 875: {
            // Forwarded as 1099 with the same data.
            this.mediaListener.handleMessage(1099, datas, null);
            break;
        }
        case 899: {
            // Removes the pending MSG_HIDE_CONTROLLER_PANEL so the controls stay up.
            this.cancelHideTimerStub();
            break;
        }
        case 906: {
            this.togglePlayback();
            break;
        }
        case 908: {
            // While wasStopped is set, this event is ignored; case 999 clears the flag.
            if (!this.wasStopped) {
                final Message2 data = Message2.obtain();
                data.put(77, Boolean.valueOf(this.isFitScreen));
                // The fit-screen flag goes to the surface under key 77 before playback starts.
                this.surfaceView.processCommand(1512, data, null);
                data.recycle();
                this.playing = true;
                final int startPosition = this.surfaceView.getStartPosition();
                // A start position of 0 or less plays from the beginning without a seek;
                // prepareFrom and seekTo set this value.
                if (startPosition > 0) {
                    this.surfaceView.seekTo(startPosition);
                }
                this.surfaceView.start();
                // Posts MSG_HIDE_CONTROLLER_PANEL for 500 later, then reports 1097 with the
                // incoming data.
                this.handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER_PANEL, 500);
                this.mediaListener.handleMessage(1097, datas, null);
                break;
            }
            break;
        }
        case 999: {
            // Marks playback as running, shows the Pause image, hides volume at once and progress
            // after 500, closes a mode-2 panel, and clears wasStopped so a later 908 can start
            // playback.
            this.playing = true;
            this.handler.removeMessages(MSG_HIDE_PROGRESS);
            this.setSpeedPanelVisible(false);
            this.updatePlayIcon(PlayPauseState.Pause);
            this.handler.sendEmptyMessage(MSG_REDRAW_SEEK);
            this.handler.sendEmptyMessage(MSG_REDRAW_FAST_FORWARD);
            this.handler.sendEmptyMessage(MSG_HIDE_VOLUME);
            this.handler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESS, 500);
            this.cancelHideTimer();
            this.handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER_PANEL, 500);
            this.wasStopped = false;
            break;
        }
        case 1002: {
            this.handler.removeMessages(MSG_REDRAW_SEEK);
            // Marks a stop: shows the Play image, brings up the seek row and info, and shows the
            // panel in mode 2. It cancels the controller-panel hide so the panel stays up, and
            // sets wasStopped.
            this.playing = false;
            this.updatePlayIcon(PlayPauseState.Play);
            this.setSpeedPanelVisible(false);
            this.handler.removeMessages(MSG_HIDE_PROGRESS);
            this.handler.sendEmptyMessage(MSG_SHOW_LEFT_INFO);
            this.handler.sendEmptyMessage(MSG_SHOW_SEEK);
            this.showPanel(2);
            this.cancelHideTimerStub();
            this.wasStopped = true;
            break;
        }
        case 1005: {
            // Forwarded as 1102 with the same data, the id updateProgress also uses for position
            // reports.
            this.mediaListener.handleMessage(1102, datas, null);
            break;
        }
        case 1089: {
            this.togglePlayback();
            break;
        }
        case 1112: {
            // The listener hears the id before the panel is hidden; 1113 and 1114 behave the same
            // way.
            this.mediaListener.handleMessage(message_id, null, null);
            this.sendPanelHide();
            break;
        }
        case 1113: {
            this.mediaListener.handleMessage(message_id, null, null);
            this.sendPanelHide();
            break;
        }
        case 1114: {
            this.mediaListener.handleMessage(message_id, null, null);
            this.sendPanelHide();
            break;
        }
        case MediaPlayerView.START_ANIMATION: {
            // Type 0 runs the start frames; the id, data and response then go to the listener
            // unchanged.
            this.updateFrameTransition(0);
            this.mediaListener.handleMessage(message_id, datas, response);
            break;
        }
        case MediaPlayerView.STOP_ANIMATION: {
            this.updateFrameTransition(1);
            this.mediaListener.handleMessage(message_id, datas, response);
            break;
        }
        case MediaPlayerView.SHOW_EXIT: {
            // Forwarded as two ids, SHOW_COMET first and then 872, both with the same data and
            // response.
            this.mediaListener.handleMessage(MediaPlayerView.SHOW_COMET, datas, response);
            this.mediaListener.handleMessage(872, datas, response);
            break;
        }
        case MediaPlayerView.SHOW_START_ANIMATION: {
            this.updateFrameTransition(0);
            this.mediaListener.handleMessage(message_id, datas, response);
            break;
        }
        case MediaPlayerView.SHOW_STOP_ANIMATION: {
            this.updateFrameTransition(1);
            this.mediaListener.handleMessage(message_id, datas, response);
            break;
        }
        default: {
            return this.mediaListener.handleMessage(message_id, datas, response);
        }
        }
        return true;
    }

    private void updateFrameTransition(int type) {
        // Each frame list is built once and cached. The interval array must match the frame count:
        // 36 for start and 35 for stop.
        switch (type) {
        case 0: {
            if (startAnimBean == null) {
                int[] frames = new int[] { 729555561, 729555562, 729555563, 729555564, 729555565, 729555566, 729555567, 729555568,
                        729555569, 729555691, 729555692, 729555693, 729555694, 729555695, 729555696, 729555697,
                        729555698, 729555699, 729555700, 729555822, 729555823, 729555824, 729555825, 729555826,
                        729555827, 729555828, 729555829, 729555830, 729555831, 729555953, 729555954, 729555955,
                        729555956, 729555957, 729555958, 729555959 };
                int[] intervals = new int[36];
                for (int index = 0; index < intervals.length; index++) {
                    intervals[index] = START_ANIMATION_DURATION;
                }
                startAnimBean = new IntArrayPair(frames, intervals);
            }
            playerAnimation.setFrameTransitionBean(startAnimBean);
            playerAnimation.startAnimation();
            break;
        }
        case 1: {
            if (stopAnimBean == null) {
                int[] frames = new int[] { 726512507, 726512508, 726512509, 726512510, 726512511, 726512512, 726512513, 726512514,
                        726512515, 726512637, 726512638, 726512639, 726512640, 726512641, 726512642, 726512643,
                        726512644, 726512645, 726512646, 726512768, 726512769, 726512770, 726512771, 726512772,
                        726512773, 726512774, 726512775, 726512776, 726512777, 726512899, 726512900, 726512901,
                        726512902, 726512903, 726512904 };
                int[] intervals = new int[35];
                for (int index = 0; index < intervals.length; index++) {
                    intervals[index] = STOP_ANIMATION_DURATION;
                }
                stopAnimBean = new IntArrayPair(frames, intervals);
            }
            playerAnimation.setFrameTransitionBean(stopAnimBean);
            playerAnimation.startAnimation();
            break;
        }
        // Any other type leaves the animation untouched.
        default:
            /* do nothing. */
        }
    }

    public final void showCommentHint() {
        // Fills in play and complete counts from PlaybackManager and moves focus into the widget.
        this.beforeExitWidget.setVisibility(View.VISIBLE);
        int playcount = PlaybackManager.getInstance().getPlayCount();
        int completecount = PlaybackManager.getInstance().getCompleteCount();
        this.beforeExitWidget.setCommentCount(playcount, completecount);
        this.beforeExitWidget.requestCommentFocus();
    }

    public final void hideCommentHint() {
        this.beforeExitWidget.setVisibility(View.GONE);
    }

    public final void scheduleHintTimer() {
        // The delay is the MediaItemInfo duration times 60000, so a duration of 2 fires after
        // 120000. Only release removes this message.
        this.handler.sendEmptyMessageDelayed(MSG_SHOW_COMMENT_EXIT, 60000 * MediaItemInfo.getInstance().getDuration());
    }

    public void setDataSource(String dataSource) {
        this.surfaceView.setDataSource(dataSource);
    }

    public final void prepareFrom(int position) {
        // Stores the start position before prepare, so case 908 seeks to it once the surface
        // reports ready.
        this.setStartPosition(position);
        this.surfaceView.prepare();
    }

    public final void seekTo(int seekTo) {
        // Also records the position as the start position, so a later 908 starts from there.
        this.setStartPosition(seekTo);
        this.surfaceView.seekTo(seekTo);
    }

    public void setStartPosition(int seek) {
        this.surfaceView.setStartPosition(seek);
    }

    public void setSurfaceView(MediaPlayerSurfaceView surfaceView1) {
        // Clears the old children, then stacks, from bottom to top: surface, controls, video
        // panel, comment widgets, animation. Calling it again swaps the surface and re-adds the
        // same layers.
        this.removeAllViews();
        this.surfaceView = surfaceView1;
        this.surfaceView.setFocusable(false);
        this.addView(this.surfaceView);
        this.addView(this.rootFrame);
        this.addView(this.videoPanelContainer);
        this.addView(this.commentContainer);
        this.addView(this.animationContainer);
    }

    // 触发取消提示框消失事件
    final void cancelHideTimerStub() {
        // Removes only the pending MSG_HIDE_CONTROLLER_PANEL.
        this.handler.removeMessages(MSG_HIDE_CONTROLLER_PANEL);
    }

    public final void resetSurface() {
        // Pauses without telling the listener and without changing the playing flag.
        this.surfaceView.pause();
    }

    public void setIsFitScreen(boolean isFit) {
        this.isFitScreen = isFit;
    }

    // 响应消息
    @Override
    public boolean processCommand(int command, Message2 datas, Message2 response) {
        // Returns false for every command except 1511, even those it handled; unknown commands are
        // ignored.
        switch (command) {
        case 1402: {
            // The only command that checks for a missing surface.
            if (this.surfaceView != null) {
                this.surfaceView.processCommand(command, datas, response);
                break;
            }
            break;
        }
        case 1403: {
            this.volumeUp();
            break;
        }
        case 1404: {
            this.volumeDown();
            break;
        }
        case 1405: {
            this.seekBy(true);
            break;
        }
        case 1406: {
            this.seekBy(false);
            break;
        }
        case 1407: {
            this.togglePlayback();
            break;
        }
        case 763: {
            this.surfaceView.exitFullScreen();
            break;
        }
        case 1513: {
            if (datas == null) {
                break;
            }
            // Key 53 carries the position, the same key used by updateProgress.
            this.setPlayProgress(((Integer) datas.get(53)).intValue());
            break;
        }
        case 1514: {
            // Takes the duration from the surface and updates the bar maximum and the duration
            // text.
            this.setMediaDuration(this.surfaceView.getDuration());
            break;
        }
        case 1511: {
            this.surfaceView.processCommand(command, datas, response);
            return true;
        }
        case 1515: {
            if (datas == null) {
                break;
            }
            // Key 57 holds the target. The surface seeks there and restarts unless wasStopped is
            // set; seekPosition and isSeeking are not touched.
            final int progress = (Integer) datas.get(57);
            this.surfaceView.seekTo(progress);
            if (!this.wasStopped) {
                this.surfaceView.start();
                break;
            }
            break;
        }
        }
        return false;
    }

}
