/*
 * Builds a panel title bar with three parts: a left row holding an icon and a title, a right row
 * that takes caller-supplied views through addContent, and a thin divider along the bottom. All
 * three constructors end in initViews, which creates and places these views and then applies the
 * theme once. applyTheme can be called again later to restyle the same views without rebuilding
 * them.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ScreenUtil;
import com.ucweb.util.ViewUtil;

public class PanelTopTitleContainer extends FrameLayout {

    private static final int ICON_MARGIN_LEFT = ScreenUtil.scaleToPixels(5.0f);

    private static final int ICON_SIZE = ScreenUtil.scaleToPixels(36.0f);

    /**
     * At least one pixel, so the divider never disappears through rounding on low-density screens.
     */
    private static final int DIVIDER_HEIGHT = Math.max(1, ScreenUtil.scaleToPixels(1.0f));

    private ImageView iconView = null;

    private TextView titleView = null;

    private LinearLayout leftContainer = null;

    private LinearLayout rightContainer = null;

    private View dividerView = null;

    public PanelTopTitleContainer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public PanelTopTitleContainer(final Context context) {
        super(context);
        this.initViews();
    }

    public PanelTopTitleContainer(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.initViews();
    }

    private void initViews() {
        final Context context = this.getContext();

        this.leftContainer = new LinearLayout(context);
        // Only the left row sets a gravity, which centers its icon and title vertically; the right
        // row keeps LinearLayout's default gravity.
        this.leftContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.leftContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        this.rightContainer = new LinearLayout(context);
        this.rightContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        this.iconView = new ImageView(this.getContext());
        // Explicitly not clickable, so the icon does not take taps meant for the bar.
        this.iconView.setClickable(false);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER);
        final LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        imageViewParams.leftMargin = ICON_MARGIN_LEFT;
        this.iconView.setLayoutParams(imageViewParams);

        this.titleView = new TextView(context);
        final LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
        textParams.leftMargin = ScreenUtil.scaleToPixels(50.0f);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        this.titleView.setLayoutParams(textParams);
        this.titleView.setGravity(Gravity.CENTER);

        this.leftContainer.addView(this.iconView);
        this.leftContainer.addView(this.titleView);

        this.dividerView = new View(context);
        // Full width, at least one pixel high and pinned to the bottom; added last, so it is drawn
        // over both rows.
        final LayoutParams divParams = new LayoutParams(LayoutParams.MATCH_PARENT, DIVIDER_HEIGHT, Gravity.BOTTOM);

        this.addView(this.leftContainer);
        this.addView(this.rightContainer);
        this.addView(this.dividerView, divParams);

        this.applyTheme();
    }

    public final void applyTheme() {
        final ThemeManager theme = ThemeHolder.getTheme();
        
        // The background, icon, title color and divider color all come from the one theme fetched
        // above, so a single call restyles every part.
        ViewUtil.setBackgroundKeepPadding(this, theme.getDrawable(511945723));

        // The icon drawable is requested at ICON_SIZE in both width and height.
        this.iconView.setImageDrawable(theme.getDrawable(129757211, ICON_SIZE, ICON_SIZE));
        this.titleView.setTextColor(theme.getColor(-1429801169));

        this.dividerView.setBackgroundDrawable(theme.getColorDrawable(-1579487238));
    }

    public final void addContent(final View child) {
        // Views are appended to the right row in call order, and nothing in this class removes
        // them.
        this.rightContainer.addView(child);
    }

    public final View getLeftContainer() {
        // Returned as a plain View so callers can reach the left row directly.
        return this.leftContainer;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }
}
