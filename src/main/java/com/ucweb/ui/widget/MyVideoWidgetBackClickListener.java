/*
 * Sends message 1012, with no payload, to the video widget's parent handler on each click of the
 * back view.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class MyVideoWidgetBackClickListener implements View.OnClickListener {
    final MyVideoWidget widget;

    MyVideoWidgetBackClickListener(final MyVideoWidget myVideoWidget) {
        widget = myVideoWidget;
    }

    @Override
    public final void onClick(final View view) {
        widget.parentHandler.handleMessage(1012, null, null);
    }
}
