/*
 * FrameLayout that offers every touch event to its WebContainer before normal dispatch. The event
 * is wrapped under key 70 and sent as message 260. If the container puts true under key 71 of the
 * result, the event counts as handled and never reaches the children.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ucweb.core.Message2;

final class WebContainerTouchLayout extends FrameLayout {
    final WebContainer container;

    public WebContainerTouchLayout(final WebContainer _container, final Context _context) {
        super(_context);

        container = _container;
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        final Message2 params = Message2.obtain().put(70, ev);
        final Message2 result = Message2.obtain();
        container.handleMessage(260, params, result);
        // When key 71 is missing, the default is false, so a container that ignores message 260
        // leaves normal touch dispatch unchanged.
        boolean handleTouchEvent =
                (Boolean) Message2.get(result, 71,
                        Boolean.valueOf(false));
        // Both pooled messages are recycled before dispatch continues, so handleMessage must not
        // keep references to them.
        params.recycle();
        result.recycle();

        if (!handleTouchEvent) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }
}
