/*
 * Builds the theme colour dialog as a vertical stack: title, divider, a horizontally scrolling
 * ThemeColorGrid, a single-line message, a second divider and an OK text button. The popup is the
 * grid's MessageHandler and forwards whatever the grid sends to the handler given at construction,
 * while handling no commands itself. Texts come from ConfigStore, and colours and the background
 * come from the current theme. Both are reapplied through the dialog callbacks refresh and
 * onThemeChanged.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ConfigStore;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ViewUtil2;

public class ThemeColorSelectorPopup extends LinearLayout implements
                        MessageHandler, DialogCommandTarget {
    /**
     * Sizes are converted to pixels once, when the class loads. Text sizes are therefore set with
     * COMPLEX_UNIT_PX, because a scaled unit would convert them a second time.
     */
    private static final int titleHeight = DensityUtil.dpToPx(60.0f);
    private static final int titleTextSize = DensityUtil.dpToPx(20.0f);
    private static final int paddingStart = DensityUtil.dpToPx(5.0f);
    private static final int paddingEnd = DensityUtil.dpToPx(5.0f);
    private static final int paddingTop = DensityUtil.dpToPx(3.5f);
    private static final int paddingBottom = DensityUtil.dpToPx(7.0f);
    private static final int dividerHeight = DensityUtil.dpToPx(2.0f);
    private static final int messageTextSize = DensityUtil.dpToPx(18.0f);
    private static final int messageBottomMargin = DensityUtil.dpToPx(20.0f);
    private static final int messageTopMargin = DensityUtil.dpToPx(30.0f);
    private static final int scrollTopMargin = DensityUtil.dpToPx(30.0f);

    private TextView titleView;
    private View dividerTop;
    private ThemeColorGrid colorPalette;
    private HorizontalScrollView colorScroller;
    private TextView messageView;
    private View dividerBottom;
    private TextView okButton;

    /**
     * A field initialiser, which Java runs before the constructor body, so the OK button receives
     * a non-null listener.
     */
    private View.OnClickListener okClickListener = new OkClickListener(this);

    MessageHandler messageHandler;

    public ThemeColorSelectorPopup(Context context, MessageHandler handler) {
        super(context);
        this.messageHandler = handler;
        // Both width and height come from DensityUtil.getDimension, so all children share a fixed
        // outer size.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.getDimension(R.style.Dialog_Content),
                DensityUtil.getDimension(R.style.Dialog_ListContent));
        setLayoutParams(params);
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) titleTextSize);
        addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleHeight));

        dividerTop = new View(context);
        addView(dividerTop, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));

        // Passing this makes the popup the grid's handler, so grid messages reach messageHandler
        // through handleMessage.
        colorPalette = new ThemeColorGrid(context,this);
        colorScroller = new HorizontalScrollView(context);
        colorScroller.setHorizontalScrollBarEnabled(false);
        colorScroller.setHorizontalFadingEdgeEnabled(false);
        // The grid wraps its width inside the scroller, so a palette wider than the dialog scrolls
        // sideways instead of being squeezed.
        colorScroller.addView(colorPalette, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        scrollParams.topMargin = scrollTopMargin;
        addView(colorScroller, scrollParams);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setSingleLine();
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) messageTextSize);

        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.bottomMargin = messageBottomMargin;
        messageParams.topMargin = messageTopMargin;
        addView(messageView, messageParams);

        dividerBottom = new View(context);
        addView(dividerBottom, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));

        okButton = new TextView(context);
        okButton.setGravity(Gravity.CENTER);
        // The OK button reuses the title's text size, height and colour.
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) titleTextSize);
        okButton.setOnClickListener(okClickListener);
        addView(okButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleHeight));
        updateTexts();
        applyTheme();
    }


    @Override
    public boolean handleMessage(int command, Message2 args, Message2 env) {
        return messageHandler.handleMessage(command, args, env);
    }

    @Override
    public boolean processCommand(int command, Message2 args, Message2 env) {
        // Every command is reported unhandled; traffic flows outward only through handleMessage.
        return false;
    }


    public final void updateTexts() {
        titleView.setText(ConfigStore.getInstance().getString("browser_theme", "browser theme"));
        messageView.setText(ConfigStore.getInstance().getString("theme_color_selector_text", "theme color tips"));
        okButton.setText(ConfigStore.getInstance().getString("ok", "ok"));
    }


    public final void applyTheme() {
        Theme theme = ThemeHolder.getTheme();
        ViewUtil2.setBackground(this, theme.getDrawable(433995146));
        titleView.setTextColor(theme.getColor(1484770003));
        // Both dividers share one theme colour, just as the title and OK text share another.
        dividerTop.setBackgroundColor(theme.getColor(-1579487238));
        messageView.setTextColor(theme.getColor(-1450376025));
        okButton.setTextColor(theme.getColor(1484770003));
        dividerBottom.setBackgroundColor(theme.getColor(-1579487238));
    }


    /**
     * The text refresh of DialogEventListener is this class's updateTexts.
     */
    @Override
    public final void refresh() {
        updateTexts();
    }

    /**
     * The theme change of DialogEventListener is this class's applyTheme.
     */
    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
