/*
 * A ViewGroup frame around one content view that is laid out to fill the tile, with the tile's
 * index held in position (-1 until set). setVisible hides the tile as INVISIBLE through
 * FluxViewAnimator and, while it is hidden, keeps touches from reaching its content. Children are
 * not clipped to the tile's bounds.
 */
package com.ucweb.ui.view.draggabletiles;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.util.ViewLayoutUtils;

public class TileView extends ViewGroup {
    private int position = -1;
    private boolean visible = true;

    public TileView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return position;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (visible) {
            handled = super.dispatchTouchEvent(ev);
        }
        // A hidden tile returns false, so it does not take the gesture.
        return handled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        FluxViewAnimator.setVisibility(this, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public void setContentView(View view) {
        // Replaces any earlier content, so afterwards the tile holds just this one child.
        removeAllViews();
        addView(view, ViewLayoutUtils.MATCH_PARAMS);
    }

    public final View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        if (content != null) {
            content.layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        if (content != null) {
            // The tile's own specs pass straight to the content; super then sizes the tile from
            // those same specs.
            content.measure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
