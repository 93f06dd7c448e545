/*
 * Gesture layer for the player. Touches go to a ScrollGestureDetector with two listeners
 * registered under ids 1 and 2, while a centered overlay panel shows an icon, a time label and a
 * progress bar. The static helpers and adjustProgress turn a drag distance into a target position,
 * a brightness value or a volume level. setState picks the icon and progress visibility for modes
 * 0 to 4 and captures the baselines (startBrightness, startPosition) that later drags are measured
 * from, so a mode must be entered before its adjust method runs. Brightness goes out as an
 * observer message; volume is written straight into the shared PlaybackInfo.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.ScrollGestureDetector;
import com.ucweb.ui.view.RoundRectView;
import com.ucweb.util.ScreenUtil;

public class UcMediaPlayerGestureView extends FrameLayout {
    private final Context context;
    final ThemeManager skin;
    final MessageHandler observer;
    /**
     * Shared playback model: read for position, volume and the progress maximum, and written
     * directly by adjustProgress.
     */
    PlaybackInfo mediaData;

    private FrameLayout overlayLayer;
    private RoundRectView roundBackground;
    private FrameLayout progressContainer;
    ProgressBar progressBar;
    /**
     * Volume baseline captured on entering state 4; adjustProgress offsets from it rather than
     * from the live volume, so one drag does not compound on itself.
     */
    private int startPosition;
    /**
     * Baseline taken from mediaData.getSpeed() on entering state 3; adjustBrightness subtracts the
     * scaled drag from it.
     */
    float startBrightness;
    /**
     * Result of updateTargetPosition, always kept between 0 and mediaData.getBrightness().
     */
    int targetPosition;
    ImageView iconView;
    TextView timeText;
    /**
     * Sizes are converted once through ScreenUtil.scaleToPixels when the class loads.
     */
    private static final int PANEL_WIDTH = ScreenUtil.scaleToPixels(270);
    private static final int PANEL_HEIGHT = ScreenUtil.scaleToPixels(140);
    private static final int TEXT_SIZE = ScreenUtil.scaleToPixels(22);
    static final int ICON_WIDTH = ScreenUtil.scaleToPixels(44);
    static final int ICON_HEIGHT = ScreenUtil.scaleToPixels(43);

    private final ScrollGestureDetector gestureDetector = new ScrollGestureDetector();
    /**
     * Current mode, 0 to 4; setState compares against it, so re-entering the same mode changes
     * nothing and keeps the captured baselines.
     */
    int state = 0;
    private final GestureListener<ScrollGestureDetector> seekGestureListener = new SeekGestureListener(this);
    private final GestureListener<ScrollGestureDetector> volumeGestureListener = new SwipeGestureListener(this);
    final Runnable hideTask = new GestureHideRunnable(this);

    /**
     * Formats a time value as hh:mm:ss.
     */
    static String formatTime(int time) {
        // Whole seconds only; anything below 1000 is dropped. Example: 3725000 gives 3725 s, so 5
        // s, 62 min, 2 min within the hour and 1 h, formatted as 01:02:05; hours are not wrapped
        // and can exceed two digits.
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        return String.format("%02d:%02d:%02d", Integer.valueOf(totalMinutes / 60), Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    static void updateTargetPosition(UcMediaPlayerGestureView view, float delta) {
        // Each unit of drag moves the target by 250 from the current position, then the result is
        // clamped to at least 0 and at most mediaData.getBrightness(). Example: position 10000 and
        // delta 4 give 11000; with getBrightness() at 10500 it becomes 10500.
        int target = (int) (250.0F * delta) + view.mediaData.getPosition();
        if (target < 0) {
            target = 0;
        }
        view.targetPosition = target > view.mediaData.getBrightness() ? view.mediaData.getBrightness() : target;
    }

    static void adjustBrightness(UcMediaPlayerGestureView view, float delta) {
        // A drag across the full view height changes the value by 1.0. Example: startBrightness
        // 0.5, height 1000, delta 200 give 0.3; nothing is clamped here, so the receiver of
        // message 902 gets the raw value.
        float ratio = 1.0F / view.getHeight();
        float brightness = view.startBrightness - ratio * delta;
        Message2 data = Message2.obtain();
        data.put(349, Float.valueOf(brightness));
        view.observer.handleMessage(902, data, null);
        // Recycled right after the synchronous call, so the observer must not keep a reference to
        // data.
        data.recycle();
    }

    public UcMediaPlayerGestureView(final Context context, MessageHandler observer, PlaybackInfo mediaData) {
        super(context);
        this.context = context;
        this.observer = observer;
        skin = ThemeHolder.getTheme();

        // A second finger cancels the current gesture instead of feeding it.
        gestureDetector.setCancelOnMultiTouch(true);
        this.mediaData = mediaData;

        // Fixed-size panel centered in this view, hidden until a mode in setState shows it.
        overlayLayer = new FrameLayout(this.context);
        overlayLayer.setLayoutParams(new FrameLayout.LayoutParams(PANEL_WIDTH, PANEL_HEIGHT, Gravity.CENTER));
        overlayLayer.setVisibility(INVISIBLE);

        roundBackground = new RoundRectView(this.context);
        roundBackground.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout panel = new LinearLayout(this.context);
        panel.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(this.context);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLayoutParams.rightMargin = ScreenUtil.scaleToPixels(20);
        iconView.setLayoutParams(iconLayoutParams);

        timeText = new TextView(this.context);
        timeText.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeText.setText("00:00:00");
        timeText.setTextColor(skin.getColor(-2002483240));

        progressContainer = new FrameLayout(this.context);
        progressContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The progress bar comes from the inflated layout; if gesture_progressbar is not found
        // there, the following calls on progressBar throw.
        LayoutInflater.from(this.context).inflate(R.layout.player_fullscreen_invisible_progress_layout, progressContainer);
        progressBar = (ProgressBar) progressContainer.findViewById(R.id.gesture_progressbar);
        progressBar.setVisibility(INVISIBLE);

        panel.addView(iconView);
        panel.addView(timeText);
        overlayLayer.addView(roundBackground);
        overlayLayer.addView(panel);
        overlayLayer.addView(progressContainer);

        addView(overlayLayer);
        // Runs only after every child exists, since applyTheme touches the background, icon, text
        // and progress bar.
        applyTheme();
        // Same registration as bindListeners, so the detector is live as soon as the view is
        // built.
        gestureDetector.setListener(1, seekGestureListener);
        gestureDetector.setListener(2, volumeGestureListener);
        setOnClickListener(new GestureViewClickListener(this));
        this.mediaData.addListener(new GestureUpdateListener(this));
    }
    
    /**
     * Sets the default icon; states 1 to 4 replace it with their own drawable, so calling this
     * mid-gesture shows the default icon until the next mode change.
     */
    public final void applyTheme() {
        roundBackground.setColor(skin.getColor(-1356873603));
        roundBackground.setRadius(10.0f, 10.0f);
        roundBackground.setAntiAlias(true);
        iconView.setBackgroundDrawable(skin.getDrawable(595073101, ICON_WIDTH, ICON_HEIGHT));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        progressBar.setProgressDrawable(skin.getDrawable(1208727515));
    }

    public final void bindListeners() {
        gestureDetector.setListener(1, seekGestureListener);
        gestureDetector.setListener(2, volumeGestureListener);
    }

    public final void unbindListeners() {
        // Clears both detector slots; bindListeners restores the same two listener instances.
        gestureDetector.setListener(1, null);
        gestureDetector.setListener(2, null);
    }

    public final void hide() {
        // State 4 records the current volume as startPosition and shows the overlay with its icon;
        // if the view is already in state 4 nothing happens.
        setState(4);
    }

    public final void show() {
        // setState(0) only hides the progress bar, and only on a real change, so the overlay is
        // hidden explicitly in every case.
        setState(0);
        hideOverlay();
    }

    private void showOverlay() {
        overlayLayer.setVisibility(VISIBLE);
    }

    final void hideOverlay() {
        overlayLayer.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // When the detector consumes the event it is rewritten to ACTION_CANCEL before reaching
        // FrameLayout, so the click listener does not fire at the end of a drag; returning true
        // keeps the rest of the touch sequence coming here.
        if (gestureDetector.onTouchEvent(motionEvent)) {
            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.onTouchEvent(motionEvent);
        return true;
    }

    public final void adjustProgress(float delta) {
        // The full view height spans the whole volume range, offset from startPosition; targets
        // outside 0 to max are ignored rather than clamped. Example: max 15, height 600,
        // startPosition 5, delta -120 give ratio 0.025, offset -3 and volume 8.
        float ratio = (float) (mediaData.getMaxVolume()) / getHeight();
        int target = startPosition - (int) (ratio * delta);
        if (target >= 0 && target <= mediaData.getMaxVolume()) {
            mediaData.setVolume(target);
        }
    }

    final void setState(int state) {
        // Same-state calls return early, so baselines are captured only on a real transition.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                // Mode 0 only hides the progress bar and leaves the overlay as it was, which is
                // why show hides it separately.
                case 0:
                    progressBar.setVisibility(View.INVISIBLE);
                    break;
                // Modes 1 and 2 differ only in icon; both show the progress bar scaled to
                // mediaData.getBrightness().
                case 1:
                    int width = ICON_WIDTH;
                    int height = ICON_HEIGHT;
                    iconView.setBackgroundDrawable(skin.getDrawable(750731334, width, height));
                    progressBar.setVisibility(VISIBLE);
                    progressBar.setMax(mediaData.getBrightness());
                    showOverlay();
                    break;
                case 2:
                    iconView.setBackgroundDrawable(skin.getDrawable(633697391, ICON_WIDTH, ICON_HEIGHT));
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setMax(mediaData.getBrightness());
                    showOverlay();
                    break;
                case 3:
                    // Captured once per entry into mode 3, as the baseline for the whole drag.
                    startBrightness = mediaData.getSpeed();
                    iconView.setBackgroundDrawable(skin.getDrawable(595073101, ICON_WIDTH, ICON_HEIGHT));
                    showOverlay();
                    break;
                case 4:
                    startPosition = mediaData.getVolume();
                    iconView.setBackgroundDrawable(skin.getDrawable(794110988, ICON_WIDTH, ICON_HEIGHT));
                    showOverlay();
                    break;
                // Any other value is stored in state without touching the views.
                default:
                    break;
            }
        }
    }
}
