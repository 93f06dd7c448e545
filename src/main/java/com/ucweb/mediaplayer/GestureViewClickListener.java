/*
 * Turns a click on the gesture view into message 894 for the view's observer, sent with no
 * parameters.
 */
package com.ucweb.mediaplayer;

import android.view.View;

final class GestureViewClickListener implements View.OnClickListener {
    final UcMediaPlayerGestureView owner;

    GestureViewClickListener(UcMediaPlayerGestureView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        this.owner.observer.handleMessage(894, null, null);
    }
}
