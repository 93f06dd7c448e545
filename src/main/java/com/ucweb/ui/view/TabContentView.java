/*
 * One tab inside a TabBar. It centers a single content view with TabBar.tabPadding on each side
 * and lays an indicator strip along the bottom. The tab's horizontal position is set as
 * translationX through a FluxViewAnimator and starts at the bar's offscreenX. Theme-change and
 * refresh events reach the content as command codes, but only when the content is a
 * CommandHandler.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.ui.DialogEventListener;
import com.ucweb.callback.CommandHandler;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

final class TabContentView extends FrameLayout implements DialogEventListener {
    final TabBar tabBar;
    private View content = null;
    private View indicator = null;
    private FluxViewAnimator animator;

    public TabContentView(TabBar tabbar, Context context) {
        super(context);
        // The animator must exist before the constructor's last step, which positions the view
        // through setAnimProgress.
        animator = FluxViewAnimator.getOrCreate(this);
        tabBar = tabbar;
        indicator = new View(context);
        addView(indicator, new LayoutParams(0, TabBar.tabGap, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The progress value is applied as translationX.
        setAnimProgress((float) tabbar.offscreenX);
    }

    @Override
    protected final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // This runs after the FrameLayout pass, so these exact sizes replace whatever the
        // indicator's own layout params produced. The strip takes the full measured width and a
        // height of TabBar.tabGap.
        indicator.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(TabBar.tabGap, MeasureSpec.EXACTLY));
    }

    public final void setContent(View view) {
        // Any earlier content is removed first, so the layout holds at most one content view
        // beside the indicator.
        if (content != null) {
            removeView(content);
        }
        content = view;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = TabBar.tabPadding;
        params.rightMargin = TabBar.tabPadding;
        addView(view, params);
    }

    public final View getContent() {
        return content;
    }

    public final void setAnimProgress(float progress) {
        animator.setTranslationX(progress);
    }

    public final void setTextId2(String textId) {
        // Only TextViewEx content takes a text id; any other content is left unchanged.
        if (content instanceof TextViewEx) {
            ((TextViewEx) content).setTextId(textId);
        }
    }

    public final void setIndicatorColor(int color) {
        indicator.setBackgroundColor(color);
    }

    public final void setContentColor(int color) {
        // Text content receives a text color and any other content receives a background color.
        // Content must already be set, because null falls into the background branch.
        if (content instanceof TextView) {
            ((TextView) content).setTextColor(color);
        } else {
            content.setBackgroundColor(color);
        }
    }

    public final void setIndicatorHeight(int height) {
        // Creates wrap-content params if the indicator has none and changes only the height,
        // keeping the current width.
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = height;
        indicator.setLayoutParams(params);
    }

    public final void setIndicatorWidth(int width) {
        // Changes only the width and keeps the current height. Setting the params again triggers a
        // new layout.
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        indicator.setLayoutParams(params);
    }

    private boolean dispatchCommand(int cmd) {
        // Returns false without dispatching when the content is not a CommandHandler, which
        // includes null. The two extra arguments are always null.
        return (content instanceof CommandHandler) ? ((CommandHandler) content).processCommand(cmd, null, null) : false;
    }

    @Override
    public final void onThemeChanged() {
        // 406 on a theme change and 400 on a refresh are passed to the content unchanged.
        dispatchCommand(406);
    }

    @Override
    public final void refresh() {
        dispatchCommand(400);
    }
}
