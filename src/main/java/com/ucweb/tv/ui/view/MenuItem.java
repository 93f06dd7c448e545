/*
 * One card of the home menu: a frame stacking a shadow image, an inset rounded card with an icon,
 * a title and optional inner content, and a focus border on top. Setters store the icon, label key
 * and gradient, which applyTheme and updateText read later. An optional MenuItemBase supplied
 * through setContent receives the same theme, text and command calls. A MenuItemFocusCallback
 * attached in the constructor toggles the focus border, raises the card above its neighbors and
 * drives the animator. Subclasses hook in through buildViews and onFocusStateChanged.
 */
package com.ucweb.tv.ui.view;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.tv.ui.FocusChangeAdapter;
import com.ucweb.tv.ui.theme.ThemeManager;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;

class MenuItem extends FrameLayout implements DialogCommandTarget {
	
    final HomeMenuPage owner;

    private ImageView focusBackground = null;
    private ImageView shadowView = null;
    private FrameLayout contentFrame = null;
    protected RoundRectView cardView = null;
    protected LinearLayout contentLayout = null;
    protected ImageView iconView = null;
    protected TextView titleView = null;
    private MenuItemBase innerComponent = null;
    private FocusChangeAdapter focusListener = new MenuItemFocusCallback(this);
    private int iconRes;
    private String labelKey;
    private int[] gradientColors;
    /**
     * Built once per card and read by MenuItemFocusCallback, which switches its auto-reverse and
     * reverses it on focus changes.
     */
    Transition animator;

    public MenuItem(HomeMenuPage owner, Context context) {
        super(context);
        this.owner = owner;
        // owner must be assigned before this call, because buildViews reads owner.context.
        buildViews(context);
        setOnFocusChangeListener(focusListener);

        animator = TransitionSet.createWithMode(6, new Object[] {this})
                .setTarget(Float.valueOf(1.0f)).setTagValue(Float.valueOf(1.1f))
                .withRepeatLimit(100).withSpeedFactor(0);
    }

    public final void setIconRes(int res) {
        iconRes = res;
    }

    public final void setLabelKey(String key) {
        labelKey = key;
    }

    public final void setGradientColors(int[] colors) {
        gradientColors = colors;
    }

    /**
     * Needs buildViews to have run, since it appends the content view to contentLayout below the
     * icon and title.
     */
    public final void setContent(MenuItemBase menuitembase) {
        innerComponent = menuitembase;
        contentLayout.addView(innerComponent.getContentView());
    }

    /**
     * Child order sets drawing order: shadow first, then contentFrame with the rounded card behind
     * the icon and title column, then the focus border. contentFrame is inset by marginX and
     * marginY. The focus border is inset by 3 scaled pixels less on each side, so it extends just
     * past the card edge.
     */
    protected void buildViews(Context context) {
        contentFrame = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(HomeMenuPage.marginX, HomeMenuPage.marginY, HomeMenuPage.marginX, HomeMenuPage.marginY);
        contentFrame.setLayoutParams(params);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(params2);

        iconView = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(HomeMenuPage.iconWidth, HomeMenuPage.iconHeight);
        iconParams.topMargin = HomeMenuPage.iconTopMargin;
        iconView.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, HomeMenuPage.textSize);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);

        contentLayout.addView(iconView);
        contentLayout.addView(titleView);
        cardView = new RoundRectView(context);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        cardView.setLayoutParams(params1);
        cardView.setRadius(HomeMenuPage.cornerRadius, HomeMenuPage.cornerRadius);
        focusBackground = new ImageView(owner.context);
        FrameLayout.LayoutParams focusParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        focusParams.setMargins(HomeMenuPage.marginX - HomeMenuPage.focusInsetX, HomeMenuPage.marginY - HomeMenuPage.focusInsetY,
                HomeMenuPage.marginX - HomeMenuPage.focusInsetX, HomeMenuPage.marginY - HomeMenuPage.focusInsetY);
        focusBackground.setLayoutParams(focusParams);
        contentFrame.addView(cardView);
        contentFrame.addView(contentLayout);
        shadowView = new ImageView(owner.context);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        shadowView.setLayoutParams(params5);
        addView(shadowView);
        addView(contentFrame);
        addView(focusBackground);
    }

    public final void resetFocus() {
        focusListener.setSuppressClick(false);
    }

    public void applyTheme() {
        Theme themeManager = ThemeManager.getTheme();
        titleView.setTextColor(themeManager.getColor(-2112627241));
        shadowView.setBackgroundDrawable(themeManager.getDrawable(401605888));
        // -1 means no icon, leaving the icon background as it was.
        if (iconRes != -1) {
            iconView.setBackgroundDrawable(themeManager.getDrawable(iconRes, -1, -1));
        }
        // Only a three-entry array is used; each entry is a theme color id, resolved before the
        // card receives the colors.
        if (gradientColors != null && gradientColors.length == 3) {
            int[] colors = new int[gradientColors.length];
            colors[0] = themeManager.getColor(gradientColors[0]);
            colors[1] = themeManager.getColor(gradientColors[1]);
            colors[2] = themeManager.getColor(gradientColors[2]);
            cardView.setColors(colors);
        }
        if (innerComponent != null) {
            innerComponent.applyTheme();
        }
    }

    public void updateText() {
        // A null key, as the remote control card sets, leaves the title to the subclass.
        if (labelKey != null) {
            titleView.setText(ResourceManager.getInstance().getString(labelKey, ""));
        }
        if (innerComponent != null) {
            innerComponent.updateText();
        }
    }

    /**
     * Called by MenuItemFocusCallback. On focus the card is brought to the front so its border
     * draws over the neighbors, which overlap it by 2 * marginX; on loss the border drawable is
     * removed. onFocusStateChanged runs last in both cases.
     */
    public final void setFocusState(boolean hasFocus) {
        if (hasFocus) {
        	owner.dispatchInitMessages();
            focusBackground.setBackgroundDrawable(
            		ThemeManager.getTheme().getDrawable(386388393));
            bringToFront();
        } else {
            focusBackground.setBackgroundDrawable(null);
        }
        onFocusStateChanged(hasFocus);
    }

    protected void onFocusStateChanged(boolean hasFocus) {
    }

    @Override
    public boolean processCommand(int commandId, Message2 args1, Message2 args2) {
        if (innerComponent != null) {
            // Without inner content, every command is reported unhandled.
            return innerComponent.processCommand(commandId, args1, args2);
        } else {
            return false;
        }
    }

    /**
     * The theme refresh of DialogEventListener is this class's applyTheme.
     */
    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    /**
     * The text refresh of DialogEventListener is this class's updateText.
     */
    @Override
    public void refresh() {
        updateText();
    }
}
