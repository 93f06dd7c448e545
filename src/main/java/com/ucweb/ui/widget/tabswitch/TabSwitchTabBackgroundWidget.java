/*
 * Placeholder shown behind a tab preview: a horizontally centered icon near the top with a caption
 * below it, both placed at fixed pixel offsets by the constructor. Nothing is visible until
 * applyTheme sets the background, icon and text color from the current theme and refreshTitle
 * loads the caption from the config store. Both are rerun by the owning tab widget whenever it
 * restyles itself.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.model.ConfigStore;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.util.compat.FrameLayoutCompat;
import com.ucweb.ui.vg.ColorStateDrawableFactory;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DensityUtil;

public class TabSwitchTabBackgroundWidget extends FrameLayoutCompat {
    private static final int imageTopMargin = DensityUtil.dpToPx(118.0F);
    private static final int imageSize = DensityUtil.dpToPx(118.0F);
    /**
     * The caption starts 40dp below the icon's bottom edge. That is the icon top margin plus the
     * icon height plus the gap, with each part converted to pixels once when the class loads.
     */
    private static final int titleTopMargin = imageTopMargin + imageSize + DensityUtil.dpToPx(40.0F);
    private static final int titleTextSize = DensityUtil.dpToPx(12.0F);
    private ProImageView imageView;
    private LabelView titleView;

    public TabSwitchTabBackgroundWidget(Context context) {
        super(context);

        imageView = new ProImageView(context);
        FrameLayout.LayoutParams args = new FrameLayout.LayoutParams(imageSize, imageSize);
        args.gravity = Gravity.CENTER_HORIZONTAL;
        args.setMargins(0, imageTopMargin, 0, 0);
        addView(imageView, args);

        titleView = new LabelView(context);
        args = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        args.gravity = Gravity.CENTER_HORIZONTAL;
        args.setMargins(0, titleTopMargin, 0, 0);
        titleView.setTextSize(titleTextSize);
        addView(titleView, args);
    }

    public final void refreshTitle() {
        // The key also serves as the fallback, so a missing config entry shows the key itself
        // rather than an empty caption.
        titleView.setText(ConfigStore.getInstance().getString("tab_switch_widget_background_title", "tab_switch_widget_background_title"));
    }

    public final void applyTheme() {
        Theme theme = ThemeHolder.getTheme();
        setBackgroundDrawable(theme.getDrawable(384453159));
        setBackgroundColor(theme.getColor(1726630439));

        // The cast expects the theme to return a ColorStateDrawableFactory for this id. It is
        // tinted before the image view receives it.
        ColorStateDrawableFactory icon = (ColorStateDrawableFactory)theme.getDrawable(1514235907);
        icon.tint(theme.getColor(-364812285));
        imageView.setDrawable(icon);

        titleView.setTextColor(ThemeHolder.getTheme().getColor(1796964544));
    }
}
