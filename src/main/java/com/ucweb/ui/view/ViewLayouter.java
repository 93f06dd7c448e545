/*
 * Hosts a single target view and lays it out at this layouter's own size. Target and layouter are
 * linked through the target's view tag: setTarget stores a LayouterHolder there and clears the old
 * target's tag. The static helpers read that holder back, so they only work on a target that is
 * currently set. When the holder's skip flag is set, the target is offset instead of placed at the
 * origin.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.util.ViewLayoutUtils;

public class ViewLayouter extends ViewGroup {

    /**
     * A target whose tag is null, meaning it was never set or was replaced, gives a
     * NullPointerException. A non-View target gives a ClassCastException.
     */
    public static void setDelegated(SkipLayoutable target, boolean willSkipLayout) {
        ((LayouterHolder) ((View) target).getTag()).willSkipLayout = willSkipLayout;
    }

    public static ViewLayouter getLayouter(SkipLayoutable target) {
        return ((LayouterHolder) ((View) target).getTag()).layouter;
    }

    private SkipLayoutable target;

    public ViewLayouter(Context context) {
        super(context);
    }

    public final ViewLayouter setTarget(SkipLayoutable newTarget) {
        if (target != newTarget) {
            if (target != null) {
                ((View) target).setTag(null);
            }
            if (newTarget != null) {
                if (newTarget instanceof View) {
                    ((View) newTarget).setTag(new LayouterHolder(this));
                } else {
                    // Only Views are accepted because the link to the layouter lives in
                    // View.setTag.
                    throw new RuntimeException("target must be View");
                }
            }
            target = newTarget;
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = (View) target;
        if (view != null) {
            // The target is measured with the same specs given to this layouter, so its size is
            // known before onLayout sizes it to match.
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View view = (View) target;
        if (view != null) {
            int layoutTop = 0;
            int layoutLeft = 0;
            // The offset comes from ViewLayoutUtils.getRelativePosition for this layouter against
            // the target's parent. For example, if it returns (10, 40), the target spans (10, 40)
            // to (10 + width, 40 + height).
            if (((LayouterHolder) view.getTag()).willSkipLayout) {
                Point p = ViewLayoutUtils.getRelativePosition(this, (View) view.getParent());
                layoutLeft = p.x;
                layoutTop = p.y;
            }

            view.layout(layoutLeft, layoutTop, layoutLeft + getWidth(), layoutTop + getHeight());
        }
    }

}
