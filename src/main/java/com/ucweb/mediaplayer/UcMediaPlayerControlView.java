/*
 * Builds and drives a video player's control overlay: a top bar (back, title, cache, lock, share),
 * a side bar with share and lock text, a bottom panel with play/pause, time, speed and volume over
 * a progress bar, a vertical volume panel, a loading spinner and an embedded
 * UcMediaPlayerInlineView. The constructor creates every view in code, sizes it from static
 * dimensions, stacks it in a fixed order, then themes it and attaches listeners. Volume and play
 * state are read from the PlaybackInfo, while other player state is queried from, or forwarded to,
 * the MessageHandler and the inline view's processCommand. Visibility lives in boolean flags that
 * each setter compares first, so repeated calls do nothing, and fullLocked sends the toggle, show
 * and hide calls to fullScreenButton alone. applyTheme must run again whenever fullScreen changes,
 * because outside full screen it scales sizes by 0.8 and swaps which bars appear.
 */
package com.ucweb.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.view.RotateImageView;
import com.ucweb.ui.view.UcSeekBar;
import com.ucweb.ui.widget.CacheWidget;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.FileNameUtils;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

@SuppressLint("ViewConstructor")
public class UcMediaPlayerControlView extends FrameLayout {

    /**
     * Receives the 1031 query in refreshPlayerButtons and is handed to the inline view and the
     * cache widget so they can send their own messages.
     */
    final MessageHandler playerCore;
    private final Context context;
    final ThemeManager theme;
    /**
     * Source of volume, maximum volume, play state and the getBrightness value used by
     * isShortVideo; the constructor reads it at once, so it must be non-null there.
     */
    PlaybackInfo volumeController;
    /**
     * Embedded view shown only outside full screen; this class forwards state to it through
     * numbered processCommand calls.
     */
    UcMediaPlayerInlineView inlineView;

    /**
     * All three factors are 0.65 on medium screens and 1 otherwise, so for example iconSize passes
     * 65 * 0.65 = 42.25 to scaleToPixels there.
     */
    private static final float scaleSmall = DisplayHelper.isMediumScreen() ? 0.65f : 1f;
    private static final float scaleLarge = DisplayHelper.isMediumScreen() ? 0.65f : 1f;
    private static final float scaleWide = DisplayHelper.isMediumScreen() ? 0.65f : 1f;

    /**
     * Serves as the bottom panel height and as the slide distance for that panel in
     * animateControls, both scaled by 0.8 outside full screen.
     */
    private static final int volumePanelHeight = ScreenUtil.scaleToPixels(120 * scaleSmall);
    private static final int bottomBarHeight = ScreenUtil.scaleToPixels(75 * scaleSmall);
    private static final int inlineOffset = ScreenUtil.scaleToPixels(60 * scaleSmall);
    private static final int smallPadding = ScreenUtil.scaleToPixels(15 * scaleSmall);
    private static final int seekBarMargin = ScreenUtil.scaleToPixels(28 * scaleSmall);
    private static final int edgeMargin = ScreenUtil.scaleToPixels(55 * scaleSmall);
    private static final int rightPadding = ScreenUtil.scaleToPixels(35.5f * scaleSmall);
    private static final int rightGap = ScreenUtil.scaleToPixels(35 * scaleSmall);
    private static final int volumeRightMargin = ScreenUtil.scaleToPixels(28 * scaleSmall);
    private static final int iconPadding = ScreenUtil.scaleToPixels(15 * scaleSmall);
    static final int iconSize = ScreenUtil.scaleToPixels(65 * scaleSmall);
    private static final int cacheWidth = ScreenUtil.scaleToPixels(95 * scaleSmall);
    private static final int cacheHeight = ScreenUtil.scaleToPixels(77 * scaleSmall);
    private static final int thumbWidth = ScreenUtil.scaleToPixels(253 * scaleSmall);
    private static final int thumbHeight = ScreenUtil.scaleToPixels(253 * scaleSmall);
    private static final int seekThumbWidth = ScreenUtil.scaleToPixels(45 * scaleSmall);
    private static final int seekThumbHeight = ScreenUtil.scaleToPixels(45 * scaleSmall);
    private static final int topMarginSmall = ScreenUtil.scaleToPixels(18.5f * scaleSmall);
    private static final int volumeIconWidth = ScreenUtil.scaleToPixels(38 * scaleSmall);
    private static final int volumeIconHeight = ScreenUtil.scaleToPixels(38 * scaleSmall);
    private static final int timeTextSize = ScreenUtil.scaleToPixels(22 * scaleLarge);
    private static final int titleTextSize = ScreenUtil.scaleToPixels(22 * scaleLarge);
    private static final int loadingTextSize = ScreenUtil.scaleToPixels(30 * scaleLarge);
    /**
     * Math.max keeps the value at least 1, so rounding on a low-density screen cannot leave it at
     * 0.
     */
    private static final int dividerHeight = Math.max(ScreenUtil.scaleToPixels(2), 1);
    private static final int dividerWidthSmall = ScreenUtil.scaleToPixels(32 * scaleSmall);
    private static final int shareTextSize = ScreenUtil.scaleToPixels(25 * scaleLarge);

    private TextView shareText;
    private TextView lockText;
    private CacheWidget cacheWidget;
    LinearLayout topBar;
    TextView titleText;
    private ImageButton fullScreenButton;
    private LinearLayout titleRow;
    private ImageView backIcon;
    private ImageView titleSpacerIcon;
    private LinearLayout actionRow;
    private ImageView lockIcon;
    private ImageView shareIcon;
    private LinearLayout sideBar;
    private ImageButton volumeButton;
    private FrameLayout volumePanel;
    UcSeekBar volumeSeekBar;
    private FrameLayout loadingPanel;
    private RotateImageView loadingView;
    private TextView loadingText;
    FrameLayout bottomPanel;
    ImageView playPauseButton;
    private LinearLayout bottomRow;
    private LinearLayout progressContainer;
    UcSeekBar progressSeekBar;
    TextView currentTimeText;
    private TextView speedText;

    /**
     * Built lazily on the first real visibility change in animateControls, then reused; the three
     * TransitionSet fields below are its members.
     */
    private TransitionGroup showAnimator; // 整体动画
    private TransitionSet bottomBarAnimator; // 顶部动画
    private TransitionSet controlsAnimator; // 底部进度条动画
    private TransitionSet inlineAnimator; // 播放器动画

    private boolean loadingShown = false;
    /**
     * Tracks the side bar, which setBottomBarVisible shows or hides, rather than bottomPanel.
     */
    private boolean bottomBarShown = false;

    /**
     * Starts true even though topBar and bottomPanel start GONE, so a first animateControls(true)
     * returns without animating.
     */
    boolean controlsShown = true; // 控件是否可见
    private boolean volumePanelShown = false; // 音量控件是否可见
    private boolean inlineShown = false; // 全屏按钮是否可见
    /**
     * Reported by isLocked; lock() and unlock() leave it alone and change fullLocked instead.
     */
    boolean locked = false; // 是否上锁

    /**
     * While true, toggleControls, showAllPanels and hideAllPanels act only on fullScreenButton.
     */
    private boolean fullLocked = false;
    boolean fullScreen = false; // 是否全屏显示
    /**
     * cacheButtonEnabled and cacheInBlackList only take effect the next time updateCacheView runs.
     */
    private boolean cacheButtonEnabled = false;
    private boolean cacheInBlackList = false; // 地址是否在缓存黑名单中,黑名单中的不展示缓存按钮
    /**
     * Cleared for good by disableProgress; refreshPlayState then keeps lockIcon hidden.
     */
    private boolean progressEnabled = true;

    // 毫秒转为 mm:ss，超过一小时为 hh:mm:ss
    static String formatTime(int millis) {
        // Integer division drops sub-second time: 3,725,000 ms gives 3725 s, 5 s, 62 min, 2 min, 1
        // h, so "01:02:05"; 125,000 ms gives "02:05".
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        return hours > 0 ? String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds))
                : String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * Order matters here: views are created and sized first, then added to their parents, then
     * themed, and only then given listeners.
     */
    public UcMediaPlayerControlView(final Context context, MessageHandler messageHandler, boolean fullScreen, PlaybackInfo playbackInfo) {
        super(context);
        playerCore = messageHandler;
        this.context = context;
        this.theme = ThemeHolder.getTheme();
        this.fullScreen = fullScreen;
        this.volumeController = playbackInfo;
        inlineView = new UcMediaPlayerInlineView(this.context, playerCore);
        fullScreenButton = new ImageButton(this.context);
        // The gravity puts the button in the
        // top-right corner, inset by edgeMargin on both sides.
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(cacheWidth, cacheHeight, Gravity.TOP | Gravity.RIGHT);
        lp3.topMargin = edgeMargin;
        lp3.rightMargin = edgeMargin;
        fullScreenButton.setLayoutParams(lp3);
        // fullScreenButton only appears in lock mode, through setFullScreenButtonVisible.
        fullScreenButton.setVisibility(INVISIBLE);

        topBar = new LinearLayout(this.context);
        topBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                bottomBarHeight, Gravity.TOP));
        topBar.setGravity(Gravity.CENTER_VERTICAL);

        titleRow = new LinearLayout(this.context);
        // A weight of 1 lets titleRow take the space left in topBar, which pushes actionRow to the
        // right edge.
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        backIcon = new ImageView(this.context);
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(iconSize, iconSize);
        // The back icon gets 1.2 times the padding of the other icons, so its glyph draws smaller
        // inside the same iconSize box.
        int padding8 = (int) (iconPadding * 1.2);
        backIcon.setPadding(padding8, padding8, padding8, padding8);
        backIcon.setLayoutParams(lp8);

        titleText = new TextView(this.context);
        titleText.setSingleLine();
        // Long titles are cut in the middle, so both their start and end stay visible.
        titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp4.leftMargin = ScreenUtil.scaleToPixels(19 * scaleSmall);
        titleText.setLayoutParams(lp4);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        titleSpacerIcon = new ImageView(this.context);
        titleSpacerIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        actionRow = new LinearLayout(this.context);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp6.rightMargin = rightGap;
        actionRow.setLayoutParams(lp6);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setGravity(Gravity.CENTER_VERTICAL);

        cacheWidget = new CacheWidget(this.context, playerCore, 1);
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp7.leftMargin = iconPadding;
        cacheWidget.setLayoutParams(lp7);
        cacheWidget.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // Shown only by updateCacheView, once the switch, video length and blacklist all allow it.
        cacheWidget.setVisibility(View.GONE);

        lockIcon = new ImageView(this.context);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(iconSize, iconSize);
        lp5.leftMargin = iconPadding;
        lockIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        lockIcon.setLayoutParams(lp5);
        // Stays hidden until refreshPlayState finds a video that is not short while progress is
        // enabled.
        lockIcon.setVisibility(View.GONE);

        shareIcon = new ImageView(this.context);
        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(iconSize, iconSize);
        lp9.leftMargin = iconPadding;
        shareIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        shareIcon.setLayoutParams(lp9);

        shareText = new TextView(this.context);
        LinearLayout.LayoutParams shareTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        shareTextLp.topMargin = ScreenUtil.scaleToPixels(20 * scaleLarge);
        shareTextLp.bottomMargin = ScreenUtil.scaleToPixels(20 * scaleLarge);
        shareText.setPadding(ScreenUtil.scaleToPixels(20 * scaleSmall), 0, ScreenUtil.scaleToPixels(20 * scaleSmall), 0);
        shareText.setLayoutParams(shareTextLp);

        lockText = new TextView(this.context);
        LinearLayout.LayoutParams lockTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lockTextLp.topMargin = ScreenUtil.scaleToPixels(20 * scaleLarge);
        lockTextLp.bottomMargin = ScreenUtil.scaleToPixels(20 * scaleLarge);
        lockText.setPadding(ScreenUtil.scaleToPixels(20 * scaleSmall), 0, ScreenUtil.scaleToPixels(20 * scaleSmall), 0);
        lockText.setLayoutParams(lockTextLp);

        sideBar = new LinearLayout(this.context);
        FrameLayout.LayoutParams sideBarLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        // A top margin of bottomBarHeight puts the side bar just below topBar, against the right
        // edge.
        sideBarLp.topMargin = bottomBarHeight;
        sideBar.setLayoutParams(sideBarLp);
        sideBar.setOrientation(LinearLayout.VERTICAL);
        sideBar.setGravity(Gravity.CENTER_HORIZONTAL);

        volumeButton = new ImageButton(this.context);
        LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(volumeIconWidth, volumeIconHeight);
        lp10.setMargins(ScreenUtil.scaleToPixels(28 * scaleSmall), 0, rightGap + iconPadding, 0);
        volumeButton.setLayoutParams(lp10);

        volumePanel = new FrameLayout(this.context);
        // The volume panel's content comes from a layout resource, and the seek bar is looked up
        // by id below, so the resource must contain R.id.volume_seekbar_seekbar as a UcSeekBar.
        LayoutInflater.from(this.context).inflate(R.layout.uc_mediaplayer_volume, volumePanel);
        FrameLayout.LayoutParams lp11 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        volumePanel.setLayoutParams(lp11);
        lp11.setMargins(0, 0, volumeRightMargin, volumePanelHeight);
        volumePanel.setVisibility(INVISIBLE);

        volumeSeekBar = (UcSeekBar) volumePanel.findViewById(R.id.volume_seekbar_seekbar);
        FrameLayout.LayoutParams lp12 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ScreenUtil.scaleToPixels(300 * scaleWide), Gravity.CENTER_HORIZONTAL);
        lp12.setMargins(seekBarMargin, smallPadding, seekBarMargin, smallPadding);
        volumeSeekBar.setLayoutParams(lp12);
        volumeSeekBar.setOrientation(LinearLayout.VERTICAL);
        // The seek bar range is taken from the controller's maximum once, at construction; later
        // volume changes must come from setProgress calls.
        volumeSeekBar.setMax(volumeController.getMaxVolume());
        volumeSeekBar.setProgress(volumeController.getVolume());
        // Can run before applyTheme because volumeButton and theme already exist; applyTheme
        // repeats it.
        updateVolumeIcon();
        volumeSeekBar.setPadding(ScreenUtil.scaleToPixels(20 * scaleSmall), 0, ScreenUtil.scaleToPixels(20 * scaleSmall), 0);

        loadingPanel = new FrameLayout(this.context);
        loadingPanel.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // A RotateImageView subtype whose start and stop are driven by setLoadingVisible.
        loadingView = new RegionMaskImageView(this, this.context);
        loadingView.setVisibility(View.GONE);

        loadingText = new TextView(this.context);
        loadingText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingText.setVisibility(View.GONE);

        bottomPanel = new FrameLayout(this.context);
        // This MATCH_PARENT height is only provisional: applyTheme sets the panel to
        // volumePanelHeight times the 1 or 0.8 factor.
        FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
        bottomPanel.setLayoutParams(bottomLp);

        playPauseButton = new ImageView(this.context);
        LinearLayout.LayoutParams playPauseLp = new LinearLayout.LayoutParams(iconSize, iconSize);
        playPauseLp.setMargins(iconPadding, 0, iconPadding, 0);
        playPauseButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        playPauseButton.setLayoutParams(playPauseLp);

        bottomRow = new LinearLayout(this.context);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);

        progressContainer = new LinearLayout(this.context);
        progressContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // As with the volume panel, the inflated layout must provide R.id.progress_seekbar_seekbar
        // as a UcSeekBar.
        LayoutInflater.from(this.context).inflate(R.layout.uc_mediaplayer_progress, progressContainer);
        progressSeekBar = (UcSeekBar) progressContainer.findViewById(R.id.progress_seekbar_seekbar);

        LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressSeekBar.setLayoutParams(lp13);
        progressSeekBar.setPadding(0, 0, 0, 0);

        currentTimeText = new TextView(this.context);
        FrameLayout.LayoutParams lp15 = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        currentTimeText.setLayoutParams(lp15);
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        // Placeholder text until updates arrive through the ControlProgressUpdater added to
        // volumeController below.
        currentTimeText.setText("00:00:00");
        currentTimeText.setTextColor(theme.getColor(-1626331605));

        titleRow.addView(backIcon);
        titleRow.addView(titleSpacerIcon);
        titleRow.addView(titleText);
        actionRow.addView(cacheWidget);
        actionRow.addView(lockIcon);
        actionRow.addView(shareIcon);
        topBar.addView(titleRow);
        topBar.addView(actionRow);
        loadingPanel.addView(loadingView);
        loadingPanel.addView(loadingText);

        speedText = new TextView(context);
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        speedText.setPadding(smallPadding, 0, rightPadding, 0);
        speedText.setTextColor(theme.getColor(-1626331605));

        bottomRow.addView(playPauseButton);
        bottomRow.addView(currentTimeText);
        // The empty view with weight 1 takes all free width, so speedText and volumeButton stay
        // against the right end.
        bottomRow.addView(new View(context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        bottomRow.addView(speedText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bottomRow.addView(volumeButton);
        bottomRow.setBackgroundColor(theme.getColor(-1356873603));
        bottomPanel.addView(bottomRow);
        bottomPanel.addView(progressContainer);

        // All three bars start hidden; applyTheme then makes topBar and bottomPanel visible in
        // full screen, or only bottomPanel inline.
        topBar.setVisibility(GONE);
        bottomPanel.setVisibility(GONE);
        sideBar.setVisibility(GONE);
        // Each label in the side bar is preceded by a thin half-transparent black divider from
        // createDivider.
        sideBar.addView(createDivider());
        sideBar.addView(shareText);
        sideBar.addView(createDivider());
        sideBar.addView(lockText);

        // In a FrameLayout later children draw on top, so bottomPanel is topmost and
        // fullScreenButton lowest.
        addView(fullScreenButton);
        addView(topBar);
        addView(loadingPanel);
        addView(sideBar);
        addView(inlineView);
        addView(volumePanel);
        addView(bottomPanel);

        // Theming must follow addView, because applyTheme reads bottomPanel's layout params and
        // starts animations on views that must already be children.
        applyTheme();
        refreshText();

        // Each listener receives this view; all are attached only after every view exists and has
        // been themed.
        shareIcon.setOnClickListener(new ShareIconClickListener(this));

        lockIcon.setOnClickListener(new ControlActionClickListener(this));

        fullScreenButton.setOnClickListener(new FullScreenButtonClickListener(this));

        backIcon.setOnClickListener(new BackIconClickListener(this));

        shareText.setOnClickListener(new ControlInfoClickListener(this));

        lockText.setOnClickListener(new LockTextClickListener(this));

        playPauseButton.setOnClickListener(new ControlClickListener(this));

        volumeSeekBar.setOnUcSeekBarChangeListener(new ControlCallbackListener(this));

        progressSeekBar.setOnUcSeekBarChangeListener(new ControlSeekListener(this));

        volumeButton.setOnClickListener(new VolumeButtonClickListener(this));

        // Registers a listener on the PlaybackInfo, so the controller holds a reference to this
        // view from here on.
        volumeController.addListener(new ControlProgressUpdater(this));

        topBar.setOnTouchListener(new ControlTouchConsumer(this));

        bottomPanel.setOnTouchListener(new ControlTouchConsumerAlt(this));

        // The overlay's own touch listener is set last; topBar and bottomPanel have their own
        // listeners, set just above.
        setOnTouchListener(new ControlTouchListener(this));
    }

    private View createDivider() {
        // A TextView with no text, whose height is at least 1 pixel, serves as a horizontal rule
        // across the side bar's width.
        TextView divider = new TextView(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                Math.max(ScreenUtil.scaleToPixels(1), 1)));
        divider.setBackgroundColor(Color.BLACK);
        FluxViewAnimator.getOrCreate(divider).setAlpha(0.5f);
        return divider;
    }

    /**
     * 非短视频时显示锁屏按钮（需允许）和分享文字，并通知内嵌视图
     */
    public final void refreshPlayState() {
        // When isShortVideo is true, the lock icon and the share label are hidden; the lock icon
        // also needs progressEnabled.
        boolean isShortVideo = isShortVideo();
        if (!isShortVideo && progressEnabled) {
            lockIcon.setVisibility(View.VISIBLE);
        } else {
            lockIcon.setVisibility(GONE);
        }
        if (!isShortVideo) {
            shareText.setVisibility(View.VISIBLE);
        } else {
            shareText.setVisibility(GONE);
        }
        // The message is recycled only after processCommand returns, so the inline view must not
        // keep it.
        Message2 message = Message2.obtain().put(482, !isShortVideo);
        inlineView.processCommand(1610, message, null);
        message.recycle();
    }

    private boolean isShortVideo() {
        // A null controller counts as short; otherwise any getBrightness value of 90000 or less
        // counts as short.
        return volumeController == null || volumeController.getBrightness() <= 90000;
    }

    /**
     * 根据缓存开关、视频长度和黑名单决定缓存控件是否显示
     */
    public final void updateCacheView() {
        // All three conditions must hold; for example, a video that is not short with the switch
        // on but blacklisted still hides the widget.
        boolean visible = cacheButtonEnabled && !isShortVideo() && !cacheInBlackList;
        cacheWidget.setVisibility(visible ? VISIBLE : GONE);
        Message2 message = Message2.obtain().put(328, visible);
        inlineView.processCommand(962, message, null);
        message.recycle();
    }

    /**
     * 更新缓存控件和下载速度
     */
    public final void updateDownloadInfo(Message2 message) {
        cacheWidget.processStateMessage(message);
        inlineView.processCommand(961, message, null);
        // Key 189 defaults to 0 when absent, which blanks the speed label; a positive value such
        // as 2048 is shown as the formatted size of 2048 followed by "/s".
        int speed = (Integer) Message2.getValue(message, 189, 0);
        if (speed > 0) {
            speedText.setText(FileNameUtils.formatFileSize(speed) + "/s");
        } else {
            speedText.setText("");
        }
    }

    public final void applyTheme() {
        // Outside full screen, loading art, text sizes, thumbs, play button and bottom panel
        // height all shrink to 80%.
        float factor = fullScreen ? 1 : 0.8f;
        topBar.setBackgroundColor(theme.getColor(-1356873603));
        titleText.setTextColor(theme.getColor(-1626331605));

        shareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareTextSize);
        shareText.setTextColor(ThemeHolder.getTheme().getColor(-1357817012));
        lockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareTextSize);
        lockText.setTextColor(ThemeHolder.getTheme().getColor(-1357817012));

        sideBar.setBackgroundColor(theme.getColor(-1356873603));

        ViewUtil.setBackgroundKeepPadding(fullScreenButton, theme.getDrawable(51806633, cacheWidth, cacheHeight));
        backIcon.setImageDrawable(theme.getDrawable(63150849, iconSize, iconSize));
        shareIcon.setImageDrawable(theme.getDrawable(54056683, iconSize, iconSize));
        titleSpacerIcon.setBackgroundDrawable(theme.getDrawable(739661759, dividerHeight, dividerWidthSmall));

        // Layout size uses the factor, but the drawable is still requested at full thumb size, so
        // it is scaled to fit the smaller box.
        loadingView.setLayoutParams(new FrameLayout.LayoutParams((int) (thumbWidth * factor),
                (int) (thumbHeight * factor), Gravity.CENTER));
        loadingView.setImageDrawable(theme.getDrawable(673350102, thumbWidth, thumbHeight));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingTextSize * factor);
        loadingText.setTextColor(theme.getColor(663373990));

        // Changes the existing params in place; it must match the slide distance that
        // animateControls computes with the same factor.
        bottomPanel.getLayoutParams().height = (int) (volumePanelHeight * factor);
        progressSeekBar.setThumb(theme.getDrawable(752718658, (int) (seekThumbWidth * factor), (int) (seekThumbHeight * factor)));
        progressSeekBar.setThumbOffset(0);

        progressSeekBar.setProgressDrawable(theme.getDrawable(1175109211, ScreenUtil.scaleToPixels(3), 1));
        FrameLayout.LayoutParams bottomRowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pushing bottomRow down by topMarginSmall leaves the top strip of bottomPanel to
        // progressContainer, which is added after it and so draws over it.
        bottomRowParams.setMargins(0, topMarginSmall, 0, 0);
        bottomRow.setLayoutParams(bottomRowParams);
        playPauseButton.getLayoutParams().width = (int) (iconSize * factor);
        playPauseButton.getLayoutParams().height = (int) (iconSize * factor);
        // The icon shows the action to take next: Pause while playing, Play otherwise.
        setPlayPauseBtnResource(
                volumeController.isPlaying() ? PlaybackState.Pause : PlaybackState.Play);
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize * factor);
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, factor * timeTextSize);

        volumePanel.setBackgroundDrawable(theme.getDrawable(437363729));
        volumeSeekBar.setThumb(theme.getDrawable(752718658, seekThumbWidth, seekThumbHeight));
        volumeSeekBar.setProgressDrawable(theme.getDrawable(1175109211));

        // Full screen shows both bars and hides the inline view, while inline mode shows the
        // inline view and bottomPanel only, hiding topBar, volume button, volume panel and side
        // bar.
        if (fullScreen) {
            bottomPanel.setVisibility(VISIBLE);
            topBar.setVisibility(VISIBLE);
            inlineView.setVisibility(GONE);
            volumeButton.setVisibility(VISIBLE);
        } else {
            // Starts the show transition only if the controls were hidden; clearAnimation then
            // stops any view animation left on bottomPanel before it is made visible.
            animateControls(true);
            bottomPanel.clearAnimation();
            bottomPanel.setVisibility(VISIBLE);
            inlineView.setVisibility(VISIBLE);
            topBar.setVisibility(GONE);
            volumeButton.setVisibility(GONE);
            setVolumePanelVisible(false);
            setBottomBarVisible(false);
            currentTimeText.setTextColor(theme.getColor(-1626331605));
            speedText.setTextColor(theme.getColor(-1626331605));
        }

        // Refreshes the volume and lock icons, since their drawables come from the theme just
        // applied.
        updateVolumeIcon();
        refreshPlayerButtons();
        cacheWidget.onThemeChanged();
        inlineView.processCommand(406, null, null);
    }

    public final void refreshText() {
        // Each string falls back to the given English default when the resource manager has none
        // for the key.
        loadingText.setText(ResourceManager.getInstance().getString("loading", "Loading"));
        shareText.setText(ResourceManager.getInstance().getString("share", "share"));
        lockText.setText(ResourceManager.getInstance().getString("lock", "lock"));
        cacheWidget.resetState();
    }

    public void setPlayPauseBtnResource(PlaybackState playbackState) {
        // Any state other than Play or Pause leaves the current icon unchanged.
        switch (playbackState) {
            case Play:
                playPauseButton.setImageDrawable(theme.getDrawable(145523930, iconSize,
                        iconSize));
                break;
            case Pause:
                playPauseButton.setImageDrawable(theme.getDrawable(264947436, iconSize,
                        iconSize));
                break;
            default:
                break;
        }
    }

    /**
     * Despite its name, only shows the loading spinner and text; the bars are handled by
     * animateControls.
     */
    public final void showControls() {
        setLoadingVisible(true);
    }

    public final void hideControls() {
        setLoadingVisible(false);
    }

    private void setLoadingVisible(boolean visible) {
        // The guard stops a second start or stop of the spinner when the state is already as
        // requested.
        if (visible != loadingShown) {
            if (visible) {
                loadingShown = true;
                loadingView.start();
                loadingView.setVisibility(VISIBLE);
                loadingText.setVisibility(VISIBLE);
            } else {
                loadingShown = false;
                loadingView.stop();
                loadingView.setVisibility(GONE);
                loadingText.setVisibility(GONE);
            }
        }
    }

    private void setVolumeIcon(VolumeLevel level) {
        switch (level) {
            case Volume_Large:
                volumeButton.setBackgroundDrawable(theme.getDrawable(
                        204076504, volumeIconWidth, volumeIconHeight));
                break;
            case Volume_Small:
                volumeButton.setBackgroundDrawable(theme.getDrawable(
                        144778320, volumeIconWidth, volumeIconHeight));
                break;
            case Volume_Mute:
                volumeButton.setBackgroundDrawable(theme.getDrawable(
                        122998692, volumeIconWidth, volumeIconHeight));
                break;
            default:
                break;
        }
    }

    final void updateVolumeIcon() {
        // Integer halving sets the threshold: with a maximum of 15, volumes 7 to 15 show the large
        // icon, 0 shows mute and 1 to 6 show small.
        if (volumeController.getVolume() >= volumeController.getMaxVolume() / 2) {
            setVolumeIcon(VolumeLevel.Volume_Large);
        } else if (volumeController.getVolume() == 0) {
            setVolumeIcon(VolumeLevel.Volume_Mute);
        } else {
            setVolumeIcon(VolumeLevel.Volume_Small);
        }
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void lock() {
        // Hides the bars and the volume panel once; later calls while locked do nothing.
        if (!fullLocked) {
            animateControls(false);
            setVolumePanelVisible(false);
            fullLocked = true;
        }
    }

    public final void unlock() {
        // Hides fullScreenButton but does not bring the bars back; callers must call showAllPanels
        // or toggleControls.
        if (fullLocked) {
            setFullScreenButtonVisible(false);
            fullLocked = false;
        }
    }

    public final void toggleControls() {
        if (fullLocked) {
            setFullScreenButtonVisible(!inlineShown);
        } else {
            // Closes an open volume panel before the bars toggle, so it never stays open over
            // hidden controls.
            if ((controlsShown && volumePanelShown)) {
                setVolumePanelVisible(false);
            }
            animateControls(!controlsShown);
        }
    }

    public final void hideAllPanels() {
        // Locked mode only has fullScreenButton to hide; otherwise bars and volume panel both go.
        if (fullLocked) {
            setFullScreenButtonVisible(false);
        } else {
            animateControls(false);
            setVolumePanelVisible(false);
        }
    }

    public final void showAllPanels() {
        // When locked, only fullScreenButton is shown; otherwise the bars animate in, but the
        // volume panel stays closed.
        if (fullLocked) {
            setFullScreenButtonVisible(true);
        } else {
            animateControls(true);
        }
    }

    private void setFullScreenButtonVisible(boolean visible) {
        // inlineShown mirrors fullScreenButton's visibility, so toggleControls can flip it in lock
        // mode.
        if (visible != inlineShown) {
            if (visible) {
                inlineShown = true;
                fullScreenButton.setVisibility(VISIBLE);
            } else {
                inlineShown = false;
                fullScreenButton.setVisibility(GONE);
            }
        }
    }

    public final void toggleVolumePanel() {
        setVolumePanelVisible(!volumePanelShown);
    }

    private void setVolumePanelVisible(boolean visible) {
        if (visible != volumePanelShown) {
            if (visible) {
                volumePanelShown = true;
                volumePanel.setVisibility(VISIBLE);
            } else {
                volumePanelShown = false;
                // INVISIBLE rather than GONE keeps the panel's layout space while hiding it.
                volumePanel.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Does nothing when visible already equals controlsShown, so repeated show or hide calls never
     * restart the transition.
     */
    private void animateControls(boolean visible) {
        if (visible != controlsShown) {
            // All three transitions run together in one group with a shared listener, built once
            // on first use.
            if (showAnimator == null) {
                bottomBarAnimator = TransitionSet.createWithMode(2, topBar)
                        .withRepeatLimit(400)
                        .withInterpolator(InterpolatorFactory.powerOut(1.5f));
                controlsAnimator = TransitionSet.createWithMode(2, bottomPanel)
                        .withRepeatLimit(400)
                        .withInterpolator(InterpolatorFactory.powerOut(1.5f));

                inlineAnimator = TransitionSet.createWithMode(2, inlineView)
                        .withRepeatLimit(400)
                        .withInterpolator(InterpolatorFactory.powerOut(1.5f));

                showAnimator = TransitionGroup.together(bottomBarAnimator, controlsAnimator, inlineAnimator)
                        .withListener(new ControlVisibilityAnimation(this));
            }
            // The group is reset first so a transition still running is replaced by the new one.
            showAnimator.seekToDefaultTransition();

            // Uses the same factor as applyTheme, so the distance for bottomPanel equals its
            // current height, for example 96 px when volumePanelHeight is 120 and the view is
            // inline.
            float scale = fullScreen ? 1 : 0.8f;
            if (visible) {
                controlsShown = true;
                // Showing gives each transition its offset as target and 0 as tag value; hiding
                // swaps the two, so both directions use the same distances.
                bottomBarAnimator.setTarget(-bottomBarHeight).setTagValue(0);
                controlsAnimator.setTarget(volumePanelHeight * scale).setTagValue(0);
                inlineAnimator.setTarget(-inlineOffset).setTagValue(0);
            } else {
                controlsShown = false;
                bottomBarAnimator.setTarget(0).setTagValue(-bottomBarHeight);
                controlsAnimator.setTarget(0).setTagValue(volumePanelHeight * scale);
                inlineAnimator.setTarget(0).setTagValue(-inlineOffset);
                // Hiding the bars also closes the side bar; showing them does not reopen it.
                setBottomBarVisible(false);
            }
            // Flags are updated before the transition starts, so code reading controlsShown sees
            // the new state at once.
            showAnimator.start();
        }
    }

    public final boolean isFullLocked() {
        return fullLocked;
    }

    public final void toggleBottomBar() {
        setBottomBarVisible(!bottomBarShown);
    }

    private void setBottomBarVisible(boolean visible) {
        // Only the side bar's visibility follows the flag; topBar and bottomPanel are left alone.
        if (bottomBarShown != visible) {
            bottomBarShown = visible;
            sideBar.setVisibility(bottomBarShown ? VISIBLE : GONE);
        }
    }

    public final void refreshPlayerButtons() {
        Message2 message = Message2.obtain();
        Message2 result = Message2.obtain();
        // The 1031 query writes its answer into message, and key 463 is read from it, defaulting
        // to false, before both objects are recycled.
        playerCore.handleMessage(1031, result, message);
        boolean autoQuit = (Boolean) Message2.getValue(message, 463, false);
        result.recycle();
        message.recycle();

        // The boolean chooses between two lock icon drawables, and the same value is passed to the
        // inline view's playing icon.
        int imageDrawable = autoQuit ? 210829407 : 242465215;
        lockIcon.setImageDrawable(theme.getDrawable(imageDrawable, iconSize, iconSize));
        inlineView.setPlayingIcon(autoQuit);
    }

    public final void setFullScreen(boolean fullScreen) {
        // Re-themes only on a real change, so calling it with the current mode does not rerun
        // animations or visibility changes.
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen;
            applyTheme();
        }
    }

    public final void disableProgress() {
        // No method in this class turns progress back on; refreshPlayState must run for the lock
        // icon to hide.
        progressEnabled = false;
    }

    public void setCacheButtonSwitch(boolean cacheButtonEnabled) {
        // Stored only; updateCacheView must be called for cacheWidget to change.
        this.cacheButtonEnabled = cacheButtonEnabled;
    }

    public final boolean isCacheButtonEnabled() {
        return cacheButtonEnabled;
    }

    public void setCacheInBlackList(boolean cacheInBlackList) {
        // Stored only; a blacklisted address keeps the cache widget hidden on the next
        // updateCacheView, whatever the switch says.
        this.cacheInBlackList = cacheInBlackList;
    }
}
