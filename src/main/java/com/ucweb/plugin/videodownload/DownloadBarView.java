/*
 * Draws the floating, draggable video download bar as a full-size overlay that holds one themed
 * label box anchored bottom-left. The bar's position is kept as left and bottom ratios of the
 * overlay's size, seeded from system settings in thousandths. onSizeChanged turns those ratios
 * into margins, and dispatchTouchEvent updates them while the user drags. A finished drag reports
 * the ratios to the host handler, while a tap without a drag reaches the click listener set
 * through setBarClickListener. The owning plugin sets the URL before showing the bar and reads it
 * back on a click.
 */
package com.ucweb.plugin.videodownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
final class DownloadBarView extends FrameLayout implements DialogEventListener {
    /**
     * Squared drag threshold, set in the static block and compared against squared finger travel
     * so no square root is needed.
     */
    private static final float touchSlopSquared;
    /**
     * Extra space reserved when clamping the bottom margin, read from a dimension resource in the
     * static block.
     */
    private static final int extraBottom;
    public static final int barWidth = ScreenUtil.scaleToPixels(171.0f);
    public static final int barHeight = ScreenUtil.scaleToPixels(50.0f);

    private FrameLayout barContainer;
    private TextView label = null;
    private MessageHandler host;

    private String url = null;

    private FluxViewAnimator fluxLayer;
    /**
     * Bar position as fractions of this view's width and height; 0.25 puts the bar's left edge a
     * quarter of the way across.
     */
    private float leftRatio;
    private float bottomRatio;

    private boolean pressed = false;
    private boolean dragging = false;
    /**
     * Margins of the bar at the moment a drag starts, the base to which finger travel is added.
     */
    private float startScrollX;
    private float startScrollY;
    private float downX;
    private float downY;

    public DownloadBarView(Context context, MessageHandler video) {
        super(context);
        host = video;

        barContainer = new FrameLayout(getContext());
        barContainer.setLayoutParams(new LayoutParams(barWidth, barHeight, Gravity.BOTTOM | Gravity.LEFT));
        {
            label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleToPixels(12.0f));
            label.setGravity(Gravity.CENTER);
            label.setPadding(ScreenUtil.scaleToPixels(20.0f), 0, ScreenUtil.scaleToPixels(20.0f), 0);
            // The label fills the bar except for a scaled 45-unit strip on the right, so its
            // centred text stays to the left of that strip.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                    Gravity.TOP | Gravity.LEFT);
            layoutParams.rightMargin = ScreenUtil.scaleToPixels(45.0f);
            label.setLayoutParams(layoutParams);
            barContainer.addView(label);
        }
        addView(barContainer);

        final SystemInfo systemInfo = SystemInfo.getInstance();
        // Settings are stored in thousandths, so a value of 250 becomes a ratio of 0.25.
        leftRatio = systemInfo.getInt("web_video_download_bar_left") / 1000.0f;
        bottomRatio = systemInfo.getInt("web_video_download_bar_bottom") / 1000.0f;
        // Create the flux animator.
        fluxLayer = FluxViewAnimator.getOrCreate(barContainer);

        updateText();
        updateStyle();
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    private void updateText() {
        label.setText(ResourceManager.getInstance().getString("video_offline_download", "video offline download"));
    }

    private void updateStyle() {
        barContainer.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(13671288,barWidth,barHeight));
        label.setTextColor(ThemeHolder.getTheme().getColor(1647338981));
    }

    @Override
    public final void refresh() {
        updateText();
    }

    @Override
    public final void onThemeChanged() {
        updateStyle();
    }

    public final void setBarClickListener(OnClickListener listener) {
        barContainer.setOnClickListener(listener);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        final FluxViewAnimator flux = fluxLayer;
        if (flux != null) {
            // Clamps so the bar never passes the right edge: with w 1000, a bar 300 wide and
            // leftRatio 0.9, min(700, 900) gives 700.
            final int left = Math.min(w - barWidth,(int)(w * leftRatio));
            // Same clamp for the bottom margin, which also reserves extraBottom so the bar's top
            // stays at least that far below the view's top edge.
            final int bottom = Math.min(h - (barHeight + extraBottom),(int)(h * bottomRatio));
            flux.setLeftMargin(left);
            flux.setBottomMargin(bottom);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean handled = false;

        final float curX = event.getX();
        final float curY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // If the press began from the bar body.
                if (FluxViewAnimator.isPointInView(barContainer, curX, curY)) {
                    if (!pressed) {
                        pressed = true;
                        handled = true;
                        // The down point is the reference for the slop test on later moves.
                        downX = curX;
                        downY = curY;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pressed) {
                    pressed = false;
                    // A plain tap sends nothing here; the event still reaches the bar through
                    // super, so its click listener can fire.
                    if (dragging) {
                        dragging = false;
                        handled = true;
                        Message2 msg = Message2.obtain();
                        // Ratios go back in thousandths with truncation, so 0.4567 is sent as 456,
                        // the same scale the constructor reads.
                        msg.put(62, (int)(leftRatio * 1000.0f));
                        msg.put(63, (int)(bottomRatio * 1000.0f));
                        host.handleMessage(2, msg, null);
                        msg.recycle();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    if (!dragging) {
                        final float offsetX = curX - downX;
                        final float offsetY = curY - downY;
                        final float delta = offsetX * offsetX + offsetY * offsetY;
                        // Until travel passes the slop, a move is treated as part of a possible
                        // tap.
                        if ( delta > touchSlopSquared) {
                            dragging = true;
                            // Resetting the down point to the current position keeps the bar from
                            // jumping by the slop distance when the drag begins.
                            downX = curX;
                            downY = curY;
                            startScrollX = fluxLayer.getLeftMargin();
                            startScrollY = fluxLayer.getBottomMargin();
                        }
                    }
                }
                if (dragging) {
                    final float w = getWidth();
                    final float h = getHeight();
                    // The new left margin is the start margin plus horizontal travel, clamped to
                    // the range 0 to width minus barWidth.
                    final float left = Math.min(getWidth() - barWidth, Math.max(0, curX + startScrollX - downX));
                    // Y grows downward while the bottom margin grows upward, so travel is
                    // subtracted: a start of 200 and a finger moved up 50 gives 250.
                    final float bottom = Math.min(getHeight() - (barHeight + extraBottom), Math.max(0, startScrollY - (curY - downY)));
                    // Storing ratios rather than pixels lets onSizeChanged keep the bar at the
                    // same relative spot after a resize.
                    leftRatio = left / w ;
                    bottomRatio = bottom / h;
                    fluxLayer.setLeftMargin(left);
                    fluxLayer.setBottomMargin(bottom);
                    // Cancel further touch event.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    handled = true;
                }
                break;
        }
        // The non-short-circuit OR makes super.dispatchTouchEvent run for every event; during a
        // drag the children get the action rewritten to ACTION_CANCEL, so no click fires when the
        // finger lifts.
        return handled | super.dispatchTouchEvent(event);
    }

    static {
        // The slop is 10 units scaled to the screen, squared once for the move test.
        float touchSlop = ScreenUtil.scaleValue(10.0f);
        touchSlopSquared = touchSlop * touchSlop;
        extraBottom = ScreenUtil.getDimensionPixels(2131492992);
    }
}
