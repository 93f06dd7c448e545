/*
 * Shows a fixed-size arrow bubble whose size and side padding come from dimension resources and
 * whose text comes from the long_press_this_btn_add_more_quick_btn string. Command 1108 schedules
 * a QuickToolBarUserGuideTimerTask five seconds later on a Timer created on first use, and 1109
 * sets tipsDismissed; processCommand returns true for every id. Detaching from the window cancels
 * and drops the Timer. refresh() and onThemeChanged() reapply the text and its color.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.PopupArrowView;
import com.ucweb.util.ScreenUtil;

import java.util.Timer;

@SuppressLint("ViewConstructor")
public class QuickToolBarUserGuide extends FrameLayout
        implements
        DialogCommandTarget,
        DialogEventListener {

    MessageHandler messageHandler = null;

    private Context context = null;

    private PopupArrowView tipPopup = null;

    private TextView tipText = null;

    /**
     * Only ever set to true, by command 1109.
     */
    boolean tipsDismissed = false;

    private Timer hideTimer = null;

    /**
     * Built with this view; Timer tasks run on the Timer's own thread, not on the UI thread.
     */
    Handler tipHandler = new QuickToolBarUserGuideHandler(this);

    public QuickToolBarUserGuide(final Context context, final MessageHandler messageHandler) {
        super(context);
        this.messageHandler = messageHandler;
        this.context = context;

        this.tipPopup = new PopupArrowView(this.context);
        this.tipPopup.setArrowDirection(3, -3);
        // The bubble gets a fixed size from two dimension resources instead of wrapping its text.
        this.tipPopup.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ScreenUtil.getDimensionPixels(R.dimen.dimen_scale_322),
                        ScreenUtil.getDimensionPixels(R.dimen.dimen_scale_100)
                )
        );

        this.tipPopup.setPadding(30, 30, 30, 30);
        this.tipText = new TextView(this.context);
        this.tipText.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The size is in pixels scaled from 18, so it ignores the system font scale.
        this.tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleValue(18.0f));
        this.tipPopup.setContentView(this.tipText);
        // Only the left and right padding are set, from two dimension resources; the top and
        // bottom stay 0.
        this.tipPopup.setContainerPadding(ScreenUtil.getDimensionPixels(R.dimen.dimen_scale_10), 0, ScreenUtil.getDimensionPixels(R.dimen.dimen_scale_11), 0);
        this.addView(this.tipPopup);
        this.applyTextColor();
        this.updateTipText();
    }

    @Override
    public boolean processCommand(final int messageId, final Message2 msg, final Message2 param) {
        switch (messageId) {
            case 1108:
                // Repeated 1108 commands queue one task each on the same Timer.
                if (this.hideTimer == null) {
                    this.hideTimer = new Timer();
                }
                this.hideTimer.schedule(new QuickToolBarUserGuideTimerTask(this), 5000L);
                break;
            case 1109:
                this.tipsDismissed = true;
                break;
        }

        return true;
    }

    private void updateTipText() {
        this.tipText.setText(ResourceManager.getInstance().getString("long_press_this_btn_add_more_quick_btn", "trythis"));
    }

    private void applyTextColor() {
        final ThemeManager theme = ThemeHolder.getTheme();
        this.tipText.setTextColor(theme.getColor(1484770003));
    }

    @Override
    public final void refresh() {
        this.updateTipText();
    }

    @Override
    public final void onThemeChanged() {
        this.applyTextColor();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled Timer cannot accept new tasks, so the field is cleared and a later 1108
        // creates a new one.
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
            this.hideTimer = null;
        }
    }

}
