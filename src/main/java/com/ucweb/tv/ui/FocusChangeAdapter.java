package com.ucweb.tv.ui;

import android.view.View;

/**
 * Splits focus events into overridable hooks. onFocusChanged always runs first, then onFocusGained
 * or onFocusLost.
 */
public abstract class FocusChangeAdapter implements View.OnFocusChangeListener {
    // When true, gaining focus in touch mode performs a click; when false, one such click is skipped and the flag resets to true.
    private boolean suppressClick;

    public FocusChangeAdapter() {
        this.suppressClick = true;
    }

    public void onFocusChanged(View view, boolean hasFocus) {
    }

    public void onFocusGained(View view) {
    }

    public void onFocusLost(View view) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.onFocusChanged(view, hasFocus);
        if(hasFocus) {
            this.onFocusGained(view);
            // A skipped click sets the flag back to true, so setSuppressClick(false) skips only
            // the next focus gain.
            if(!this.suppressClick) {
                this.suppressClick = !this.suppressClick;
            } else if(view.isInTouchMode()) {
                view.performClick();
            }
        } else {
            this.onFocusLost(view);
        }

    }

    public final void setSuppressClick(boolean suppressClick) {
        this.suppressClick = suppressClick;
    }
}
