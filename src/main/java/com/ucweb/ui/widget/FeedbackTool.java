/*
 * Shows a floating feedback button, an icon over a label, that the user can drag around its
 * parent. The position is kept as fractions of the parent's width and height, stored as per-mille
 * integers in SystemInfo and turned back into margins through FluxViewAnimator whenever the size
 * changes. dispatchTouchEvent tracks press and drag state: a move past a small threshold starts a
 * drag, later moves reposition the button within bounds, and release saves the new position. Theme
 * and text are refreshed through commands 0 and 1.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ScreenUtil;

public class FeedbackTool extends FrameLayout implements CommandHandler {
    /**
     * The icon (31) plus the label (20) stack to the button size (51) before scaling.
     */
    private static final int BUTTON_SIZE = ScreenUtil.scaleToPixels(51.0f);
    private static final int ICON_SIZE = ScreenUtil.scaleToPixels(31.0f);
    private static final int LABEL_HEIGHT = ScreenUtil.scaleToPixels(20.0f);
    /**
     * Kept squared so the drag test can compare squared distances without a square root; for
     * example, a scaled threshold of 15 px gives 225.
     */
    private static final float DRAG_THRESHOLD_SQ;
    static {
        float dragThreshold = ScreenUtil.scaleValue(10.0f);
        DRAG_THRESHOLD_SQ = dragThreshold * dragThreshold;
    }
    /**
     * Caps the left and bottom margins at the parent size minus this value, so part of the button
     * stays on screen.
     */
    private static final int MARGIN = ScreenUtil.scaleToPixels(50.0f);
    private static final float LABEL_TEXT_SIZE = ScreenUtil.scaleValue(11.0f);

    private Context context;
    MessageHandler messageHandler;
    private View icon;
    private TextView label;
    private LinearLayout container;
    private boolean pressed = false;
    private boolean dragging = false;
    private float touchDownX;
    private float touchDownY;
    private float initialOffsetX;
    private float initialOffsetY;
    /**
     * Fractions of the parent's width and height; they are saved multiplied by 1000.
     */
    private float relativeLeft;
    private float relativeBottom;

    public FeedbackTool(Context context, MessageHandler messageHandler) {
        super(context);

        this.context = context;
        this.messageHandler = messageHandler;
        this.container = new LinearLayout(this.context);
        this.container.setLayoutParams(new FrameLayout.LayoutParams(
                BUTTON_SIZE, BUTTON_SIZE, Gravity.BOTTOM | Gravity.LEFT));
        this.container.setOrientation(LinearLayout.VERTICAL);

        this.label = new TextView(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LABEL_HEIGHT);
        this.label.setLayoutParams(layoutParams);
        // The gravity is set on the same params object after it is assigned, before the first
        // layout reads it.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        this.icon = new View(this.context);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ICON_SIZE, ICON_SIZE);
        this.icon.setLayoutParams(layoutParams1);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;

        this.container.addView(this.icon);
        this.container.addView(this.label);

        SystemInfo info = SystemInfo.getInstance();
        // Stored values are per-mille, so a stored 250 gives 0.25 of the width.
        this.relativeLeft = ((float) info.getInt(
                "feedback_button_left") / 1000.0F);
        this.relativeBottom = ((float) info.getInt(
                "feedback_button_bottom") / 1000.0F);

        this.floatHelper = FluxViewAnimator.getOrCreate(this.container);

        applyTheme();
        refreshText();
        addView(this.container);
        this.container.setOnClickListener(new FeedbackClickListener(this));
    }

    private void applyTheme() {
        ThemeManager themeManager = ThemeHolder.getTheme();
        this.icon.setBackgroundDrawable(ThemeHolder.getTheme().getDrawable(
           747609121, ICON_SIZE, ICON_SIZE));
        this.label.setTextColor(themeManager.getColor(1484770003));
    }

    private void refreshText() {
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, LABEL_TEXT_SIZE);
        this.label.setText(ResourceManager.getInstance().getString("feedback_entry",
                "feedback_entry"));
    }

    @Override
    public boolean processCommand(int commandId, Message2 msg1, Message2 msg2) {
        switch (commandId) {
            // Command 0 reapplies the theme and 1 reloads the label; the result is always false,
            // so commands are never reported as consumed here.
            case 0:
                applyTheme();
                break;
            case 1:
                refreshText();
                break;
        }
        return false;
    }

    /**
     * Assigned in the constructor; onSizeChanged checks it for null because it can run during
     * layout.
     */
    private FluxViewAnimator floatHelper;

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (this.floatHelper != null) {
            // For example, a width of 800 with relativeLeft 0.25 gives a left margin of 200.
            int left = ((int) (width * this.relativeLeft));
            int bottom = ((int) (height * this.relativeBottom));
            this.floatHelper.setLeftMargin(left);
            this.floatHelper.setBottomMargin(bottom);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean update = false;

        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press starts only inside the container and only when no press is already
                // active.
                if (FluxViewAnimator.isPointInView(this.container, x, y) && !this.pressed) {
                    this.pressed = true;
                    this.touchDownX = x;
                    this.touchDownY = y;
                    update = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.pressed && !this.dragging) {
                    float deltaX = x - this.touchDownX;
                    float deltaY = y - this.touchDownY;
                    // Once the squared distance passes the threshold, the anchor moves to the
                    // current point and the current margins are captured, so the button starts
                    // following the finger without jumping by the threshold distance.
                    if (deltaX * deltaX + deltaY * deltaY > DRAG_THRESHOLD_SQ) {
                        this.dragging = true;
                        this.touchDownX = x;
                        this.touchDownY = y;
                        this.initialOffsetX = this.floatHelper.getLeftMargin();
                        this.initialOffsetY = this.floatHelper.getBottomMargin();
                    }
                }
                if (this.dragging) {
                    float width = getWidth();
                    float height = getHeight();
                    // Left grows with x, but bottom shrinks as y grows because screen y points
                    // down. With a captured bottom of 100 and a move 30 px down, bottom becomes
                    // 70. Both values are clamped between 0 and the size minus MARGIN.
                    float left = Math.min(getWidth() - MARGIN,
                            Math.max(0.0F, x + this.initialOffsetX - this.touchDownX));
                    float bottom = Math.min(getHeight() - MARGIN,
                            Math.max(0.0F, this.initialOffsetY - (y - this.touchDownY)));

                    // The fractions are recomputed on every move so that onSizeChanged can restore
                    // the same relative spot.
                    this.relativeLeft = (left / width);
                    this.relativeBottom = (bottom / height);

                    this.floatHelper.setLeftMargin(left);
                    this.floatHelper.setBottomMargin(bottom);

                    // The event is turned into a cancel before it reaches the children, so the
                    // container's click listener does not fire at the end of a drag.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    update = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only the end of a drag saves the position, multiplied by 1000 and truncated; for
                // example, 0.2567 is stored as 256.
                if (this.pressed) {
                    this.pressed = false;
                    if (this.dragging) {
                        this.dragging = false;
                        SystemInfo info = SystemInfo.getInstance();
                        info.setInt("feedback_button_left",
                                (int) (this.relativeLeft * 1000.0F));
                        info.setInt("feedback_button_bottom",
                                (int) (this.relativeBottom * 1000.0F));
                        update = true;
                    }
                }
                break;
        }

        // The non-short-circuit | makes sure super.dispatchTouchEvent runs even when update is
        // already true.
        return update | super.dispatchTouchEvent(event);
    }
}
