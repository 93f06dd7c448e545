/*
 * Frame layout that offers every touch to its web container first, as message 260 with the event
 * under key 70. If the container writes true under key 71 of the result, the event counts as
 * consumed and the children never see it. Otherwise normal dispatch runs. Both messages are
 * recycled before returning.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.ucweb.core.Message2;

final class WebContainerLayout extends FrameLayout {
    final WebContainer host;

    public WebContainerLayout(WebContainer webContainer, Context context) {
        super(context);
        this.host = webContainer;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Message2 msg = Message2.obtain().put(70, event);
        Message2 res = Message2.obtain();
        this.host.handleMessage(260, msg, res);
        boolean mutiTouch = ((Boolean) Message2.getValue(res, 71, Boolean.valueOf(false))).booleanValue();
        msg.recycle();
        res.recycle();
        return mutiTouch ? true : super.dispatchTouchEvent(event);
    }
}
