/*
 * Draws a full-screen tutorial overlay around the tab switch button: a text label, a
 * theme-coloured dot behind the button, the button itself and an icon on top. Every child is
 * anchored to the bottom-right corner, with its right and bottom margins as the offset.
 * updatePosition turns the configured per-mille position into those margins, first from the screen
 * size and again from the real size in onSizeChanged. Subclasses supply the button listeners and
 * the label text, both called from this constructor.
 */
package com.ucweb.ui.widget;

import com.ucweb.ui.theme.Theme;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.core.Message2;
import com.ucweb.config.ConfigManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.callback.MessageHandler;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.widget.tabswitch.LabelView;
import com.ucweb.ui.widget.tabswitch.TabSwitchButton;
import com.ucweb.util.DensityUtil;

@SuppressLint("ViewConstructor")
public abstract class TabSwitchButtonTutorial extends FrameLayout implements
                                                                  DialogCommandTarget {
    private static final int edgeMarginStart = DensityUtil.dpToPx(5.0f);
    private static final int edgeMarginEnd = DensityUtil.dpToPx(5.0f);

    private static final int tabWidth = DensityUtil.dpToPx(66.0f);
    private static final int defaultButtonX = DensityUtil.dpToPx(40.0f);
    private static final int defaultButtonY = DensityUtil.dpToPx(80.0f);
    private static final int labelTextSize = DensityUtil.dpToPx(22.0f);
    private static final int iconSize = DensityUtil.dpToPx(50.0f);
    private static final int buttonInset = DensityUtil.dpToPx(10.0f);
    /**
     * The icon sits this far (31 dp) below the button. The same value is also part of the smallest
     * allowed bottom margin.
     */
    private static final int buttonMinTop =  iconSize - DensityUtil.dpToPx(19.0f);
    private static final int strokeWidth = DensityUtil.dpToPx(1.5f);
    /**
     * The dot is one stroke wider than the button and getIconPosition shifts it back by half a
     * stroke, so it shows as a ring of strokeWidth/2 around the button.
     */
    private static final int dotSize = tabWidth + strokeWidth;
    private static final int labelStartMargin = DensityUtil.dpToPx(10.0f);

    protected MessageHandler handler;
    protected TabSwitchButton switchButton;
    protected LabelView labelView;
    protected ImageView dotView;
    protected ImageView iconView;

    private int buttonLeft = defaultButtonX;
    private int buttonTop = defaultButtonY;

    /**
     * Called from this class's constructor before any subclass field initialisers have run, so
     * implementations may use only the inherited views.
     */
    protected abstract void bindListeners();

    /**
     * Sets the label's text; called at construction and on every language change.
     */
    public abstract void updateTexts();

    public TabSwitchButtonTutorial(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;

        // Uses the whole screen size because the view has no size yet; onSizeChanged recomputes
        // the position with the real size.
        updatePosition(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());

        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Children are added as label, dot, button, icon. FrameLayout draws later children over
        // earlier ones, so the dot lies beneath the button and the icon lies above it.
        labelView = new LabelView(context);
        int[] position = getLabelPosition();
        addPositionedView(labelView, position[0], position[1]);
        labelView.setTextSize(labelTextSize);
        labelView.setHighlighted(false);

        dotView = new ImageView(context);
        position = getIconPosition();
        addPositionedView(dotView, position[0], position[1]);

        switchButton = new TabSwitchButton(context);
        addPositionedView(switchButton, buttonLeft, buttonTop);

        iconView = new ImageView(context);
        position = getButtonPosition();
        addPositionedView(iconView, position[0], position[1]);

        bindListeners();
        updateTexts();
        applyTheme();
    }

    // Places the button from the configured relative position (per mille of the screen size).
    private void updatePosition(int width, int height) {
        ConfigManager config = ConfigManager.getInstance();
        float left = config.getInt("tab_switch_button_left") / 1000f;
        float top = config.getInt("tab_switch_button_top") / 1000f;

        // Example at density 1, where tabWidth is 66: width 1920 and a config value of 900 give
        // altLeft 1728, which stays under 1920-66. The right margin is then 1920-1728-66 = 126, so
        // the button's left edge lands at 1728, 90% across the screen. The max keeps the margin at
        // least buttonInset+edgeMarginStart, so the icon, moved right by buttonInset, stays
        // edgeMarginStart from the edge.
        int altLeft = (int)(width * left);
        altLeft = Math.min(altLeft, width - tabWidth);
        buttonLeft = Math.max(buttonInset + edgeMarginStart, width - altLeft - tabWidth);
        // The same conversion applies vertically. Height 1080 and a config value of 100 give a
        // bottom margin of 1080-108-66 = 906, which puts the button's top at 108. The floor of
        // buttonMinTop+edgeMarginEnd keeps the icon, moved down by buttonMinTop, off the bottom
        // edge.
        buttonTop = Math.max(buttonMinTop + edgeMarginEnd, height - (int)(height * top) - tabWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Margins are reapplied to the views made in the constructor. updateViewMargins casts
        // their params, so each view must already carry FrameLayout params from addPositionedView.
        updatePosition(w, h);

        int[] position;

        position = getLabelPosition();
        updateViewMargins(labelView, position[0], position[1]);

        position = getIconPosition();
        updateViewMargins(dotView, position[0], position[1]);

        updateViewMargins(switchButton, buttonLeft, buttonTop);

        position = getButtonPosition();
        updateViewMargins(iconView, position[0], position[1]);
    }

    private int[] getLabelPosition() {
        // The bottom margin adds the button height plus 30 dp, so the label sits above the button,
        // shifted 10 dp further right.
        return new int[] {buttonLeft - DensityUtil.dpToPx(10.0f), tabWidth + buttonTop + DensityUtil.dpToPx(30.0f)};
    }

    private int[] getIconPosition() {
        return new int[] {buttonLeft - strokeWidth / 2, buttonTop - strokeWidth / 2};
    }

    private int[] getButtonPosition() {
        return new int[] {buttonLeft - buttonInset, buttonTop - buttonMinTop};
    }

    private void addPositionedView(View view, int x, int y) {
        // With RIGHT|BOTTOM gravity, the right and bottom margins are the offsets from the
        // lower-right corner. Every view gets the same left margin.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        params.setMargins(labelStartMargin, 0, x, y);
        view.setLayoutParams(params);
        addView(view);
    }

    private static void updateViewMargins(View view, int x, int y) {
        LayoutParams params = (LayoutParams)view.getLayoutParams();
        params.setMargins(labelStartMargin, 0, x, y);
        view.setLayoutParams(params);
    }

    @Override
    public boolean processCommand(int command, Message2 args, Message2 env) {
        return false;
    }

    public final void applyTheme() {
        Theme theme = ThemeHolder.getTheme();
        int textColor = theme.getColor(607474826);
        labelView.setTextColor(textColor);
        iconView.setImageDrawable(theme.getScaledDrawable(729437794, iconSize, iconSize));
        ShapeDrawable d = new ShapeDrawable(new OvalShape());
        // The dot uses the same theme colour as the label text.
        d.getPaint().setColor(theme.getColor(607474826));
        d.setIntrinsicHeight(dotSize);
        d.setIntrinsicWidth(dotSize);
        dotView.setImageDrawable(d);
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
