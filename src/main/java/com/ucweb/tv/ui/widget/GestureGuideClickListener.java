/*
 * Forwards a click on the guide view to the widget's handler, using the widget model's id as the
 * message code with no payload.
 */
package com.ucweb.tv.ui.widget;

import android.view.View;

final class GestureGuideClickListener implements View.OnClickListener {
    final SimpleGestureGuideWidget widget;

    GestureGuideClickListener(SimpleGestureGuideWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        this.widget.handler.handleMessage(this.widget.model.getId(), null, null);
    }
}
