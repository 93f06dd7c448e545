/*
 * Reacts to focus on the home menu's tab view: gaining focus makes the page dispatch its init
 * messages, and losing focus does nothing.
 */
package com.ucweb.tv.ui.view;

import android.view.View;

import com.ucweb.tv.ui.FocusChangeAdapter;

final class ItemFocusCallback extends FocusChangeAdapter {

    final HomeMenuPage owner;

    ItemFocusCallback(HomeMenuPage homemenupage) {
        owner = homemenupage;
    }

    @Override
    public final void onFocusLost(View view) {
    }

    @Override
    public final void onFocusGained(View view) {
        owner.dispatchInitMessages();
    }
}
