/*
 * Toast-like tip drawn as one padded text view, centered at the bottom, with an optional leading
 * icon. Its text comes from a config key and may contain $STYLE_START$/$STYLE_END$ markers, which
 * are turned into an HTML font tag colored from the theme. setTextRes and setIconRes apply at
 * once, while refreshText and applyTheme redo the text and icon after language or theme changes.
 * setData keeps a flagged copy of a request message for the click listener constructed with this
 * view.
 */
package com.ucweb.ui.widget.tips;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ConfigStore;
import com.ucweb.sysinfo.PlatformInfoManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ViewUtil;

import java.util.Locale;

public class ToastStyleTips extends TextView implements TipsView {
    private static final int verticalPadding = DensityUtil.dpToPx(24F);
    private static final int horizontalPadding = DensityUtil.dpToPx(36F);
    private static final int bottomMargin = DensityUtil.dpToPx(21F);
    private static final int drawablePadding = DensityUtil.dpToPx(7.5F);

    // Key of the text.
    private String textKey;

    private int iconRes = -1;

    private View.OnClickListener clickListener = new ToastStyleTipsClickListener(this);


    MessageHandler observer;           // Message target.
    Message2 pendingRequest;

    public ToastStyleTips(Context context) {
        super(context);
        initView();

        refreshText();
        applyTheme();
    }

    public ToastStyleTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        refreshText();
        applyTheme();
    }

    public ToastStyleTips(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

        refreshText();
        applyTheme();
    }

    private void initView() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setMaxLines(10);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setCompoundDrawablePadding(drawablePadding);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setOnClickListener(clickListener);
        // Layout params are set inside initView, so every constructor has them before refreshText
        // and applyTheme run.
        updateLayout();
    }

    private void updateText() {
        // Message.
        String text = ConfigStore.getInstance().getString(textKey, "");
        // The mask drops the alpha byte before hex formatting; for example, 0xFF336699 gives
        // "336699".
        int color = ThemeHolder.getTheme().getColor(-746430415) & 0xFFFFFF;
        String colorStr = String.format("%x", color);

        // Markers become a font tag and the result is parsed as HTML. "Tap
        // $STYLE_START$here$STYLE_END$" shows "here" in the theme color, and any other HTML in the
        // string is interpreted as well.
        String styled = text
            .replace("$STYLE_START$", String.format(Locale.getDefault(), "<font color='#%s'>", colorStr))
            .replace("$STYLE_END$", "</font>");
        Spanned spanned = Html.fromHtml(styled);

        setText(spanned);
    }

    private void updateIcon() {
        // With no icon set, the current compound drawables are left untouched. Otherwise the
        // themed drawable is placed on the left at its intrinsic bounds.
        if (iconRes != -1) {
            setCompoundDrawablesWithIntrinsicBounds(
                ThemeHolder.getTheme().getDrawable(iconRes, -1, -1),
                null, null, null);
        }
    }

    @Override
    public final void refreshText() {
        updateText();
    }

    @Override
    public final void applyTheme() {
        Theme theme = ThemeHolder.getTheme();

        // Background.
        ViewUtil.setBackgroundKeepPadding(this, theme.getDrawable(318394921));

        // This is the base text color. Marked spans are colored separately when updateText reruns
        // below with the new theme.
        setTextColor(theme.getColor(-155223497));

        updateIcon();
        updateText();
    }

    @Override
    public final void reset() {
        pendingRequest.recycle();
    }

    @Override
    public void setObserver(MessageHandler observer) {
        this.observer = observer;
    }

    @Override
    public final View asView() {
        return this;
    }

    @Override
    public final void updateLayout() {
        PlatformInfoManager rules = PlatformInfoManager.getInstance();
        // The side margins are 5% of platform value 5, which defaults to 0, truncated to int; for
        // example, a value of 720 gives 36px on each side.
        int offset = (int) ((rules.readInt(5, 0)) * 0.05);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.leftMargin = offset;
        params.rightMargin = offset;
        params.bottomMargin = bottomMargin;
        setLayoutParams(params);
    }

    @Override
    public void setData(Message2 request)  {
        pendingRequest = Message2.copyOf(request).put(451, true);
    }

    public void setTextRes(String res) {
        textKey = res;
        updateText();
    }

    public void setIconRes(int res) {
        iconRes = res;
        updateIcon();
    }
}
