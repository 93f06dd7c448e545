package com.ucweb.ui.view.pager.dummy;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DummyView extends TextView {
    private int position;
    private static final FrameLayout.LayoutParams leftParams;
    private static final FrameLayout.LayoutParams centerParams;

    static {
        // Both fill the parent (-1 is MATCH_PARENT); 3 is Gravity.LEFT and 17 is Gravity.CENTER.
        leftParams = new FrameLayout.LayoutParams(-1, -1, Gravity.LEFT);
        centerParams = new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
    }

    /**
     * Never consumes a touch, so gestures reach the views beneath.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected void onConfigurationChanged(Configuration configuration) {
    }

    protected DummyView() {
        super(null);
    }
}
