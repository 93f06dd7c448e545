package com.ucweb.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ucweb.tv.ui.focus.Direction;
import com.ucweb.tv.ui.focus.FocusGroup;
import com.ucweb.tv.ui.focus.FocusHandler;

/**
 * LinearLayout whose children are navigated by its own FocusGroup: KeyNavigator hands every D-pad
 * move inside it to handleFocus, which remembers the way back and keeps focus inside according to
 * its mode.
 */
public class LinearLayoutWithFocusMgr extends LinearLayout implements FocusHandler {
    private final FocusGroup focusGroup = new FocusGroup();

    public LinearLayoutWithFocusMgr(Context context) {
        super(context);
    }

    public LinearLayoutWithFocusMgr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The group searched is this layout; the one KeyNavigator passes is ignored.
     */
    @Override
    public boolean handleFocus(View focused, ViewGroup group, Direction direction, boolean justRequest) {
        return focusGroup.handleFocus(focused, this, direction, justRequest);
    }

    /**
     * The view that takes focus when focus enters from above or below.
     */
    public void setFirstFocusView(View firstFocusView) {
        focusGroup.setPreferredView(firstFocusView);
    }

    /**
     * Forgets the way back, so the next entry starts from the first focus view again.
     */
    public void resetFocus() {
        focusGroup.clearHistory();
    }
}
