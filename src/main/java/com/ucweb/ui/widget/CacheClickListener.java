/*
 * On click, sends message 957's sibling command 916 with a freshly obtained empty Message2 to the
 * cache widget's command listener, then recycles that message after the call returns.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.core.Message2;

final class CacheClickListener implements View.OnClickListener {
	final CacheWidget widget;

    CacheClickListener(CacheWidget cacheWidget) {
		widget = cacheWidget;
    }

    @Override
    public final void onClick(View view) {
		Message2 message2 = Message2.obtain();
		widget.commandListener.handleMessage(916, message2, null);
        message2.recycle();
    }
}
