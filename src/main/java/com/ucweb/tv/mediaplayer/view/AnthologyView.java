/*
 * Horizontal two-sided control for moving between episodes: the left side (icon then text) is
 * disabled on the first episode and the right side (text then icon) on the last, as
 * PlaybackManager reports. refreshState recomputes each side's enabled, focusable and selected
 * state and its text alpha; the constructor, setTexts and command 1592 call it. Command 1593 moves
 * focus to the preferred side. Focus and click events on both sides go to an
 * AnthologyFocusListener and an AnthologyClickListener, each given this view.
 */
package com.ucweb.tv.mediaplayer.view;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.tv.mediaplayer.playlist.PlaybackManager;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.tv.ui.view.LinearLayoutWithFocusMgr;
import com.ucweb.tv.util.ScreenScale;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
public class AnthologyView extends LinearLayoutWithFocusMgr implements CommandHandler {
    ImageView rightIcon;
    ImageView leftIcon;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    TextView rightText;
    TextView leftText;
    private FocusChangeAdapter focusHandler;
    private AnthologyClickListener clickHandler;
    /**
     * False until the first restoreFocus; from then on it is false only while restoreFocus is
     * requesting focus.
     */
    private boolean ignoreFocusChange;
    Theme theme;
    MessageHandler listener;
    /**
     * Pixel sizes scaled by ScreenScale; the text size is applied with COMPLEX_UNIT_PX, so it is
     * not scaled again.
     */
    private final int textSize = ScreenScale.scaleForScreen(36, 2);
    private final int spacing = ScreenScale.scaleForScreen(74, 1);

    public AnthologyView(Context context, MessageHandler listener) {
        super(context);
        this.listener = listener;
        theme = ThemeManager.getTheme();
        // root
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        // leftLayout
        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftLp = new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftLayout.setLayoutParams(leftLp);
        // leftIcon
        leftIcon = new ImageView(context);
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        leftIcon.setLayoutParams(lp);
        // leftText
        leftText = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        // The margin goes on leftLp, which leftLayout already holds, so it still takes effect and
        // puts spacing pixels between the two sides; leftText's own params get no margin.
        leftLp.rightMargin = spacing;
        leftText.setLayoutParams(lp);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftText.setSingleLine();
        // rightLayout
        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        rightLayout.setLayoutParams(lp);
        // rightText
        rightText = new TextView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        rightText.setLayoutParams(lp);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightText.setSingleLine();
        // rightIcon
        rightIcon = new ImageView(context);
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        rightIcon.setLayoutParams(lp);
        // add
        leftLayout.addView(leftIcon);
        leftLayout.addView(leftText);
        rightLayout.addView(rightText);
        rightLayout.addView(rightIcon);
        this.addView(leftLayout);
        this.addView(rightLayout);
        // left icon image
        leftIcon.setBackgroundDrawable(theme.getDrawable(38760681, -1, -1));
        // right icon image
        rightIcon.setBackgroundDrawable(theme.getDrawable(64837189, -1, -1));
        // text bg
        leftText.setBackgroundDrawable(theme.getDrawable(371735481));
        rightText.setBackgroundDrawable(theme.getDrawable(371735481));
        // text color
        rightText.setTextColor(theme.getColor(-2112627241));
        leftText.setTextColor(theme.getColor(-2112627241));
        clickHandler = new AnthologyClickListener(this, (byte) 0);
        focusHandler = new AnthologyFocusListener(this);
        // focus
        leftLayout.setFocusableInTouchMode(true);
        rightLayout.setFocusableInTouchMode(true);
        // set listener
        leftLayout.setOnFocusChangeListener(focusHandler);
        rightLayout.setOnFocusChangeListener(focusHandler);
        leftLayout.setOnClickListener(clickHandler);
        rightLayout.setOnClickListener(clickHandler);
        // Applies the first/last-episode state at once; at construction neither side holds focus,
        // so no focus request follows.
        refreshState();
    }

    /**
     * Prefers the right side unless this is the last episode, when the right side is unfocusable
     * and focus goes left. If the list is both first and last, the left side is unfocusable too,
     * and the request has no effect.
     */
    private void restoreFocus() {
        ignoreFocusChange = false;
        if (!PlaybackManager.getInstance().isLastEpisode()) {
            rightLayout.requestFocus();
        } else {
            leftLayout.requestFocus();
        }
        ignoreFocusChange = true;
    }

    @SuppressLint("NewApi")
    private void refreshState() {
        // Focus is re-requested only if the view is visible and a side holds it, because making a
        // side unfocusable below can clear focus.
        boolean requestFocus = false;
        // if current focus is anthology view
        if (getVisibility() == View.VISIBLE
                && (leftLayout.isFocused() || rightLayout.isFocused())) {
            requestFocus = true;
        }
        // state list
        if (PlaybackManager.getInstance().isFirstEpisode()) {
            // left
            leftIcon.setEnabled(false);
            // Disabled side: not focusable and drawn at alpha 0.5 instead of 1.
            leftLayout.setFocusable(false);
            FluxViewAnimator.getOrCreate(leftText).setAlpha(0.5f);
            leftText.setSelected(false);
        } else {
            leftIcon.setEnabled(true);
            // Re-enabling through setFocusableInTouchMode restores the focusability that
            // setFocusable(false) removed.
            leftLayout.setFocusableInTouchMode(true);
            FluxViewAnimator.getOrCreate(leftText).setAlpha(1f);
            // Selection mirrors focus so the side's selected look matches whether it holds focus.
            leftIcon.setSelected(leftLayout.isFocused());
            leftText.setSelected(leftLayout.isFocused());
        }
        if (PlaybackManager.getInstance().isLastEpisode()) {
            // right
            rightIcon.setEnabled(false);
            rightLayout.setFocusable(false);
            rightText.setSelected(false);
            FluxViewAnimator.getOrCreate(rightText).setAlpha(0.5f);
        } else {
            rightIcon.setEnabled(true);
            rightLayout.setFocusableInTouchMode(true);
            FluxViewAnimator.getOrCreate(rightText).setAlpha(1f);
            rightText.setSelected(rightLayout.isFocused());
            rightIcon.setSelected(rightLayout.isFocused());
        }
        if (requestFocus) {
            restoreFocus();
        }
    }

    /**
     * The string under key 450 labels the right side and the one under key 451 the left;
     * refreshState then reapplies the episode state.
     */
    public final void setTexts(Message2 msg) {
        rightText.setText((String) msg.get(450));
        leftText.setText((String) msg.get(451));
        refreshState();
    }

    /**
     * Returns true only for 1592 and 1593, so a caller can tell that other ids were not handled.
     */
    @Override
    public boolean processCommand(int commandId, Message2 parameters, Message2 returnValues) {
        boolean flag = true;
        int i = commandId;
        switch (i) {
        case 1593:// set focus on anthology
            restoreFocus();
            break;
        case 1592:// set anthology state
            refreshState();
            break;
        default:
            flag = false;
            break;
        }
        return flag;
    }

}
