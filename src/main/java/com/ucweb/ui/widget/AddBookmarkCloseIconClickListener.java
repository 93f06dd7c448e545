/*
 * Forwards a click on the close icon to the widget's callback as message 845. The message is a
 * pooled Message2 with key 81 set to 5, and it is recycled once the call returns.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class AddBookmarkCloseIconClickListener implements View.OnClickListener {
    final AddBookmarkAndQuickDialWidget widget;

    AddBookmarkCloseIconClickListener(final AddBookmarkAndQuickDialWidget quickDialWidget) {
        widget = quickDialWidget;
    }

    @Override
    public final void onClick(final View view) {
        final Message2 msg = Message2.obtain().put(81, 5);
        widget.callback.handleMessage(845, msg, null);
        msg.recycle();
    }
}
