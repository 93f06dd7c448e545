/*
 * Text view placeholder for a pager that never consumes touches and does nothing on configuration
 * changes. It stores a position set from outside and shares two static fill-parent layout params
 * that differ only in gravity, left or center.
 */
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
        // Both fill the parent.
        leftParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        centerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means no touch is consumed here, so the event goes back to the parent.
        return false;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The empty body skips the TextView handling entirely.
     */
    protected void onConfigurationChanged(Configuration configuration) {
    }

    protected DummyView() {
        super(null);
    }
}
