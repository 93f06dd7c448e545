/*
 * Wraps one content view as a grid tile: the first child is measured with the tile's specs and
 * laid out over the tile's full bounds, and a visibility flag both hides the tile and stops it
 * from handling touches.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.ucweb.ui.flux.animation.FluxViewAnimator;

public class DraggableTilesView$TileView extends ViewGroup {
    private boolean visible;

    public DraggableTilesView$TileView(Context context) {
        super(context);
        this.visible = true;
        FluxViewAnimator.removeFromParent(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A hidden placeholder tile returns false, so the touch goes on to other views.
        return visible ? super.dispatchTouchEvent(event) : false;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        FluxViewAnimator.setVisibility(this, visible ? VISIBLE : INVISIBLE);
    }

    public final boolean isVisible() {
        return visible;
    }

    public final View getContent() {
        // Only the first child counts as content; an empty tile has none.
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onLayout(boolean changedPosition, int left, int top, int right, int bottom) {
        View content = getContent();
        if (content != null) {
            // Coordinates are relative to the tile, so the content covers it exactly.
            content.layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        if (content != null) {
            content.measure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
