/*
 * Shows a tip bubble with an arrow; its text comes from the pre_read_tips string. Command 1108
 * schedules a PreReadTipsTimerTask ten seconds later on a Timer created on first use, and 1109
 * sets tipsDismissed; every command id, known or not, returns true. The Timer is cancelled and
 * dropped when the view leaves its window. refresh() and onThemeChanged() reapply the text and its
 * color.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.DialogEventListener;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.view.PopupArrowView;

import java.util.Timer;

@SuppressLint("ViewConstructor")
public class PreReadTips extends FrameLayout
        implements
        DialogCommandTarget,
        DialogEventListener {

    MessageHandler messageHandler = null;

    private Context context = null;

    private PopupArrowView tipPopup = null;

    private TextView tipText = null;

    /**
     * Set only by command 1109 and never cleared in this class.
     */
    boolean tipsDismissed = false;

    private Timer hideTimer = null;

    /**
     * Built with this view; Timer tasks run on the Timer's own background thread, not on the UI
     * thread.
     */
    Handler tipHandler = new PreReadTipsHandler(this);

    public PreReadTips(final Context context, final MessageHandler messageHandler) {
        super(context);
        this.messageHandler = messageHandler;
        this.context = context;
        this.tipPopup = new PopupArrowView(this.context);
        this.tipPopup.setArrowDirection(1, -2);
        this.tipPopup.setPadding(30, 30, 30, 30);
        this.tipText = new TextView(this.context);
        this.tipText.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.tipPopup.setContentView(this.tipText);
        this.tipPopup.setContainerPadding(0, 0, 0, 0);
        this.addView(this.tipPopup);
        this.applyTextColor();
        this.updateTipText();
    }

    @Override
    public boolean processCommand(final int messageId, final Message2 msg, final Message2 param) {
        switch (messageId) {
            case 1108:
                // Each 1108 adds another task to the same Timer, so two commands queue two tasks.
                if (this.hideTimer == null) {
                    this.hideTimer = new Timer();
                }
                this.hideTimer.schedule(new PreReadTipsTimerTask(this), 10000L);
                break;
            case 1109:
                this.tipsDismissed = true;
                break;
        }

        return true;
    }

    private void updateTipText() {
        this.tipText.setText(ResourceManager.getInstance().getString("pre_read_tips", "click here!"));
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
        // A cancelled Timer rejects new tasks, so the field is cleared and the next 1108 builds a
        // fresh one.
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
            this.hideTimer = null;
        }
    }

}
