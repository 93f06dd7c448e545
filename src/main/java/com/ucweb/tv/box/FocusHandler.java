/*
 * Focus listener for the radiobox list that keeps a reference to its widget but only passes focus
 * changes on to the base adapter.
 */
package com.ucweb.tv.box;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class FocusHandler extends FocusChangeAdapter {
    final WebRadioboxWidget owner;

    FocusHandler(WebRadioboxWidget owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChanged(View view, boolean hasFocus) {
        super.onFocusChanged(view, hasFocus);
    }
}
