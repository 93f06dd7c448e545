/*
 * Builds a bottom-anchored tip bar with message text, an action button and an icon, and drives it
 * with a small state machine kept in state. startHideTimer moves from idle to timer running by
 * posting hideRunnable, and command 1536 cancels that timer. Command 1537, while the timer runs,
 * forwards the stored pending message as message 1034. reset returns to idle, releasing the
 * pending message and clearing the texts. Setters only store strings; refreshText, applyTheme and
 * applyLayout push them into the child views, and every command is also offered to the optional
 * UcTipsCallback.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.language.LanguageManager;
import com.ucweb.model.ResourceManager;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.TipViewController;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.ui.util.MainHandler;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

/**
 * Tips view showing a message text, an action button and an icon button.
 */
public class UcTipsView extends LinearLayout implements CommandHandler, MessageHandler {

    /**
     * Fixed height of the bar; applyLayout chooses the width.
     */
    private static final int tipsHeight               = ScreenUtil.scaleToPixels(74f);

    private static final int horizontalPadding        = ScreenUtil.scaleToPixels(23f);
    private static final int compactPadding           = ScreenUtil.scaleToPixels(12f);
    private static final int buttonRightMargin        = ScreenUtil.scaleToPixels(19f);
    private static final int buttonLeftMargin         = ScreenUtil.scaleToPixels(21f);
    private static final int compactButtonLeftMargin  = ScreenUtil.scaleToPixels(12f);
    private static final int buttonPadding            = ScreenUtil.scaleToPixels(18f);
    private static final int buttonHeight             = ScreenUtil.scaleToPixels(39f);
    private static final int iconSize                 = ScreenUtil.scaleToPixels(15.5f);
    private static final int bottomMargin             = ScreenUtil.scaleToPixels(21f);

    private static final int textSize                 = ScreenUtil.scaleToPixels(20f);
    private static final int buttonTextSize           = ScreenUtil.scaleToPixels(19f);

    /**
     * Optional; it sees every message passing through handleMessage and every command passed to
     * processCommand.
     */
    private UcTipsCallback listener;
    private String                   tipsText;
    private String                   actionText;
    private String                   replaceTarget;
    private String                   replaceValue;
    /* package */Message2            pendingMessage;
    // 0: idle, 1: hide timer running, 2: hide timer cancelled
    int                   state             = 0;
    /**
     * Delay passed to MainHandler.postDelayed before hideRunnable runs; it stays 0 until
     * setHideTimer is called.
     */
    private int                      hideDelay         = 0;
    private boolean                  isCompact         = false;

    /**
     * Fixed at construction; the tablet layout always uses full width and compact spacing.
     */
    private final boolean            isTablet;
    private TipViewController        parentHandler;
    private TextView                 tipsView;
    private TextView                 actionButton;
    private ImageView                iconView;

    private OnClickListener          actionClickListener = new TipsFirstClickListener(this);
    private OnClickListener          iconClickListener   = new TipsSecondClickListener(this);

    private Runnable                 hideRunnable        = new TipsDismissRunnable(this);

    public UcTipsView(Context context, TipViewController handler) {
        super(context);

        parentHandler = handler;
        isTablet = DisplayHelper.isMediumScreen();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        {
            // The bar must carry FrameLayout params, because applyLayout casts getLayoutParams to
            // that type and edits it.
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, tipsHeight);
            setLayoutParams(layoutParams);
        }

        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tipsView.setSingleLine();
        tipsView.setEllipsize(TextUtils.TruncateAt.END);
        {
            // Weight 1 lets the text take whatever space the button and icon leave. The END
            // ellipsis cuts long text instead of pushing them out.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            tipsView.setLayoutParams(layoutParams);
        }

        actionButton = new TextView(context);
        actionButton.setPadding(buttonPadding, 0, buttonPadding, 0);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        {
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
            // Tablets use the smaller left margin before the button.
            layoutParams.leftMargin = isTablet ? compactButtonLeftMargin : buttonLeftMargin;
            layoutParams.rightMargin = buttonRightMargin;
            actionButton.setLayoutParams(layoutParams);
        }
        actionButton.setOnClickListener(actionClickListener);

        iconView = new ImageView(context);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
        iconView.setOnClickListener(iconClickListener);

        addView(tipsView);
        addView(actionButton);
        addView(iconView);

        // Runs last because it pads iconView, which must exist by then.
        applyLayout();
    }

    /**
     * refreshText replaces every occurrence of replaceTarget with replaceValue; an empty or null
     * target turns replacement off.
     */
    public void setReplaceRule(String replaceTarget, String replaceValue) {
        this.replaceTarget = replaceTarget;
        this.replaceValue = replaceValue;
    }

    /**
     * Only stored; the text reaches the screen in refreshText.
     */
    public void setTipsText(String text) {
        tipsText = text;
    }

    public void setActionBtnText(String text) {
        actionText = text;
    }

    /**
     * Set hide delay.
     */
    public void setHideTimer(int hideDelay) {
        this.hideDelay = hideDelay;
    }

    /**
     * Start timer to hide tips view.
     */
    public final void startHideTimer() {
        // Only the idle state starts a timer, so calling this again while the timer runs, or after
        // it was cancelled, posts nothing.
        switch (state) {
        case 0:
            if (hideRunnable != null) {
                MainHandler.postDelayed(hideRunnable, hideDelay);
            }
            state = 1;
            break;
        default:
            break;
        }
    }

    /**
     * Clean up all state.
     */
    public final void reset() {
        // Does nothing when idle, so texts set before startHideTimer survive a reset.
        switch (state) {
        case 1:
        case 2:
            if (pendingMessage != null) {
                pendingMessage.recycle();
                pendingMessage = null;
            }
            tipsText = null;
            actionText = null;
            replaceTarget = null;
            replaceValue = null;
            state = 0;
            break;
        default:
            break;
        }
    }

    private void applyLayout() {
        // Compact mode comes from a platform setting read as an int, where 1 means compact. It is
        // read again on every call, so a configuration change picks up a new value.
        this.isCompact = PlatformInfoManager.getInstance().readInt(35, 1) == 1;
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Tablet or compact gives full width and no bottom margin. Otherwise the width comes from
        // ScreenUtil.clampScaleX(0.8f, 0.0f), and the bar sits bottomMargin above the bottom edge.
        layoutParams.width = (isTablet || isCompact) ? FrameLayout.LayoutParams.MATCH_PARENT : (int) ScreenUtil.clampScaleX(0.8f, 0.0f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = (isTablet || isCompact) ? 0 : bottomMargin;
        setLayoutParams(layoutParams);

        final int hpadding = (isTablet || isCompact) ? compactPadding : horizontalPadding;
        // Only left padding is set on the bar; the matching right spacing comes from the icon's
        // right padding.
        setPadding(hpadding, 0, 0, 0);
        iconView.setPadding(0, 0, hpadding, 0);

        // Tablets get no background here; applyTheme sets one in every case.
        if (!isTablet) {
            final int bgRes = isCompact ? 518584444 : 397624180;
            ViewUtil.setBackgroundKeepPadding(this, ThemeHolder.getTheme().getDrawable(bgRes));
        }
    }

    public void setCustomListener(UcTipsCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleMessage(int id, Message2 msg1, Message2 msg2) {
        // The callback sees the message first, but the value returned is the parent handler's
        // result.
        if (listener != null) {
            listener.onTipsAction(id, msg1, msg2);
        }
        return parentHandler.handleMessage(id, msg1, msg2);
    }

    @Override
    public boolean processCommand(int id, Message2 msg1, Message2 msg2) {
        boolean consumed = true;

        switch (id) {
        // Commands 400 and 406 act in states 0, 1 and 2, the only values this class ever assigns
        // to state.
        case 400:
            switch (state) {
            case 0:
            case 1:
            case 2:
                refreshText();
                break;
            default:
                break;
            }
            break;
        case 406:
            switch (state) {
            case 0:
            case 1:
            case 2:
                applyTheme();
                break;
            default:
                break;
            }
            break;
        case 1535:
            switch (state) {
            case 0:
            case 1:
            case 2:
                // Keeps its own copy of msg1, released when replaced or in reset.
                final Message2 previous = pendingMessage;
                pendingMessage = Message2.obtain(msg1);
                if (previous != null) {
                    previous.recycle();
                }
                break;
            default:
                break;
            }
            break;
        case 1536:
            // Cancelling only happens while the timer runs. Afterwards, state 2 blocks both
            // startHideTimer and command 1537 until reset.
            switch (state) {
            case 1:
                if (hideRunnable != null) {
                    MainHandler.cancel(hideRunnable);
                }
                state = 2;
                break;
            default:
                break;
            }
            break;
        case 1537:
            switch (state) {
            case 1:
                // A fresh copy is sent so the stored pendingMessage stays intact, and the copy is
                // recycled straight after.
                final Message2 pending = Message2.obtain(pendingMessage);
                handleMessage(1034, pending, msg2);
                pending.recycle();
                break;
            default:
                break;
            }
            break;
        default:
            consumed = false;
            break;
        }

        // The callback is asked about every id, whether handled here or not, and can turn an
        // unhandled command into a consumed one.
        if (listener != null) {
            consumed |= listener.onTipsViewAction(this, id, msg1, msg2);
        }
        return consumed;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Recomputes width, margin, padding and background for the new configuration.
        applyLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme and text are refreshed on attach only when their managers report this view as
        // stale.
        if (ThemeHolder.getTheme().needsRefresh(this)) {
            applyTheme();
        }
        if (LanguageManager.needsRefresh(this)) {
            refreshText();
        }
    }

    public final void refreshText() {
        // A null tips text shows as empty. Otherwise the string is resolved through
        // ResourceManager, with itself also passed as the second argument, and replacement then
        // runs on the result.
        String str = tipsText == null ? "" : ResourceManager.getInstance().getString(tipsText, tipsText);
        if (!TextUtils.isEmpty(replaceTarget)) {
            str = str.replace(replaceTarget, replaceValue);
        }
        tipsView.setText(str);

        // A null action text clears the button label.
        actionButton.setText(actionText == null ? null : ResourceManager.getInstance().getString(actionText, actionText));
    }

    private void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        // Uses the same background choice as applyLayout, but here it applies on tablets too.
        ViewUtil.setBackgroundKeepPadding(this, theme.getDrawable((isTablet || isCompact) ? 518584444 : 397624180));
        ViewUtil.setBackgroundKeepPadding(actionButton, theme.getDrawable(12290929));
        tipsView.setTextColor(theme.getColor(-228726844));
        actionButton.setTextColor(theme.getColor(446316919));
        iconView.setImageDrawable(theme.getDrawable(228216433, iconSize, iconSize));
    }
}
