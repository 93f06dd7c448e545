/*
 * In touch mode, gaining focus runs the owner's goClickListener as if Go were clicked; losing
 * focus, or any focus change outside touch mode, does nothing.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

final class UrlInputFocusListener implements View.OnFocusChangeListener {
    final UrlInputView owner;

    UrlInputFocusListener(final UrlInputView _owner) {
        owner = _owner;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        if (v.isInTouchMode() && hasFocus) {
            owner.goClickListener.onClick(v);
        }
    }
}
