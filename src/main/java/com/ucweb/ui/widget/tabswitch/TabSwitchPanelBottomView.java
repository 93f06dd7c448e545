/*
 * Lays out the switcher's bottom bar as a vertical stack with a page indicator above a centred row
 * holding one new-tab button. The owning panel drives the indicator's count and progress, and the
 * indicator stays hidden until the first setIndicatorCount. The row's bottom margin depends on
 * orientation: the constructor sets it from the current configuration, and command 1362 sets it
 * again from the orientation in key 247. Theme and language updates are separate calls that only
 * restyle or relabel the button and the indicator.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.core.Message2;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.model.ConfigStore;
import com.ucweb.ui.RefreshableWidget;
import com.ucweb.ui.vg.ColorStateDrawableFactory;
import com.ucweb.ui.view.UcIndicatorView;
import com.ucweb.util.DensityUtil;

@SuppressLint("ViewConstructor")
public class TabSwitchPanelBottomView
        extends LinearLayout
        implements CommandHandler, RefreshableWidget {
    private static final int buttonPadding = DensityUtil.dpToPx(25.0f);
    private static final int buttonTextSize = DensityUtil.dpToPx(14.0f);
    private static final int buttonImageSize = DensityUtil.dpToPx(50.0f);
    private static final int indicatorBottomMargin = DensityUtil.dpToPx(40.0f);
    private static final int indicatorTopMargin = DensityUtil.dpToPx(55.0f);
    private static final int imageTextSpacing = DensityUtil.dpToPx(10.0f);
    private static final int indicatorTotalWidth = DensityUtil.dpToPx(110.0f);
    private static final int portraitMargin = DensityUtil.dpToPx(40.0f);
    private static final int landscapeMargin = DensityUtil.dpToPx(10.0f);
    MessageHandler messageHandler;
    private UcIndicatorView indicatorView;
    private LinearLayout buttonContainer;
    private ImageDescriptionButton newTabButton;

    public TabSwitchPanelBottomView(Context context, MessageHandler handler) {
        super(context);
        messageHandler = handler;

        setOrientation(VERTICAL);

        indicatorView = new UcIndicatorView(context, -1188199502,
                1664864595);
        clearPadding(indicatorView);
        indicatorView.setIndicatorTotalWidth(indicatorTotalWidth);
        LinearLayout.LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, indicatorTopMargin, 0, indicatorBottomMargin);
        addView(indicatorView, layoutParams);
        // The indicator starts hidden, and setIndicatorCount shows it.
        indicatorView.setVisibility(GONE);

        buttonContainer = new LinearLayout(context);
        clearPadding(buttonContainer);
        buttonContainer.setOrientation(HORIZONTAL);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonContainer.setLayoutParams(layoutParams);

        // applyBottomMargin reads the container's layout params, so it must run after they are set
        // above.
        applyBottomMargin(getMarginForOrientation(
                com.ucweb.common.AppEnv.getResources().getConfiguration().orientation));

        // This is the same params object the container already holds, so the gravity still applies
        // when addView uses the container's own params.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(buttonContainer);

        final ImageDescriptionButton button = new ImageDescriptionButton(context);

        button.setTextSize(buttonTextSize);
        button.setImageTextSpan(imageTextSpacing);
        button.setImageSize(buttonImageSize);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        button.setLayoutParams(lp);

        button.setOnClickListener(new NewTabClickListener(this));
        buttonContainer.addView(button);
        newTabButton = button;
    }

    public final void setIndicatorProgress(final float progress) {
        indicatorView.setProgress(progress);
    }

    /**
     * Every orientation other than landscape, including undefined values, falls through to the
     * portrait margin.
     */
    private static int getMarginForOrientation(final int orientation) {
        int bottom = portraitMargin;

        switch (orientation) {
            default:
            case Configuration.ORIENTATION_PORTRAIT:
                bottom = portraitMargin;
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                bottom = landscapeMargin;
                break;
        }

        return bottom;
    }

    private void applyBottomMargin(final int bottom) {
        LinearLayout.LayoutParams lp =
                (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();

        lp.setMargins(0, 0, 0, bottom);
        buttonContainer.setLayoutParams(lp);
    }

    private static void clearPadding(View view) {
        view.setPadding(0, 0, 0, 0);
    }

    @Override
    public final void applyTheme() {
        final Theme theme = ThemeHolder.getTheme();

        // The theme drawable must be a ColorStateDrawableFactory for the cast to succeed. It gets
        // a normal color and a color for state 1 before it is handed to the button.
        newTabButton.setTextColor(theme.getStateColor(
                -2013465292));

        final ColorStateDrawableFactory drawable = (ColorStateDrawableFactory)
                theme.getDrawable(1469324314);

        drawable.setNormalColor(theme.getStateColor(1200888858));

        drawable.setStateColor(1,
                theme.getColor(-104064388));

        newTabButton.setDrawable(drawable);
        indicatorView.processCommand(511, null, null);
    }

    @Override
    public final void refreshLanguage() {
        if (newTabButton != null) {
            newTabButton.setText(ConfigStore.getInstance().getString("tab_switch_new_tab_button"
                    , "tab_switch_new_tab_button"));
        }
    }

    @Override
    public boolean processCommand(int commandId, Message2 parameter, Message2 results) {
        boolean handled = false;

        switch (commandId) {
            case 1362:
                applyBottomMargin(getMarginForOrientation(
                        ((Integer) parameter.get(247, true)).intValue()));

                handled = true;
                break;
        }

        return handled;
    }

    /**
     * The first call makes the indicator visible; later calls only update the count.
     */
    public void setIndicatorCount(final int count) {
        // The indicator is shown when the count is updated.
        indicatorView.setVisibility(VISIBLE);

        indicatorView.setIndicatorCount(count);
    }
}
