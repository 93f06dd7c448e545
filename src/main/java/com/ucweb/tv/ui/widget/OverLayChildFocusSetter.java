/*
 * Reacts to focus changes of an overlay layer by changing the focusability of each child except
 * the layer's current top view. On gaining focus, those children, and the descendants of any that
 * are view groups, are made unfocusable so focus can only land on the top view. On losing focus,
 * they get another descendant-focusability mode and become focusable in touch mode.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.tv.ui.focus.FocusListener;

final class OverLayChildFocusSetter implements FocusListener {
    final OverLayLayer layer;

    OverLayChildFocusSetter(OverLayLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onFocusChanged(boolean gainFocus) {
        int count = this.layer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.layer.getChildAt(i);
            // The top view is fetched again on each pass and is left untouched in both cases.
            if (child != this.layer.getTopView()) {
                if (gainFocus) {
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).setDescendantFocusability(393216);
                    }
                    child.setFocusable(false);
                } else {
                    if (child instanceof ViewGroup) {
                        ((ViewGroup) child).setDescendantFocusability(262144);
                    }
                    child.setFocusableInTouchMode(true);
                }
            }
        }
    }
}
