/*
 * Sets up a ListView with fading edges off and a transparent cache hint. At construction it
 * registers one header container and one footer container with the list. The public header and
 * footer methods are overridden to add and remove views inside those containers, so the list's own
 * header and footer count never changes after init. applyTheme sets the selector, the divider and
 * a divider height of at least one pixel, and init does not call it.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.util.ScreenUtil;

public class UcListView extends ListView {

    /**
     * Clamped to 1 so a small scale never hides the divider.
     */
    private static final int dividerHeight      = Math.max(1, ScreenUtil.scaleToPixels(1f));

    private LinearLayout     headerContainer;
    private LinearLayout     footerContainer;

    public UcListView(Context context) {
        super(context);
        init();
    }

    public UcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setVerticalFadingEdgeEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        // A transparent cache colour hint turns off the solid-colour scrolling cache.
        this.setCacheColorHint(Color.TRANSPARENT);

        headerContainer = createContainer();
        footerContainer = createContainer();

        // super is needed here because the overrides below would add into these same containers
        // instead of registering them with the list.
        super.addHeaderView(headerContainer);
        super.addFooterView(footerContainer);
    }

    public final void applyTheme() {
        this.setSelector(ThemeHolder.getTheme().getDrawable(194034955));
        this.setDivider(ThemeHolder.getTheme().getColorDrawable(-1579487238));
        this.setDividerHeight(dividerHeight);
    }

    private LinearLayout createContainer() {
        final LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    @Override
    public void addFooterView(View view) {
        footerContainer.addView(view);
    }

    @Override
    public boolean removeHeaderView(View view) {
        headerContainer.removeView(view);
        // Returns true even when the view was not in the container.
        return true;
    }

    @Override
    public boolean removeFooterView(View view) {
        footerContainer.removeView(view);
        return true;
    }
}
