package com.ucweb.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class TouchBlockerLayout extends FrameLayout {
    public TouchBlockerLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Claims every touch that reaches this layout, so it is not passed further.
        return true;
    }
}
