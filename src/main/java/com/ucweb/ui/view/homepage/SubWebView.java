/*
 * Linear layout that passes every message it receives to its stored message handler unchanged and
 * returns that handler's result.
 */
package com.ucweb.ui.view.homepage;

import android.widget.LinearLayout;

import com.ucweb.core.Message2;
import com.ucweb.callback.MessageHandler;
import com.ucweb.util.ScreenUtil;

public class SubWebView extends LinearLayout implements MessageHandler {

    private static final int defaultPadding = ScreenUtil.scaleToPixels(20);
    private MessageHandler messageHandler;

    /**
     * Protected, so it can only be built from this package or by subclasses.
     */
    protected SubWebView() {
        super(null);
    }

    @Override
    public boolean handleMessage(int arg0, Message2 arg1, Message2 arg2) {
        return this.messageHandler.handleMessage(arg0, arg1, arg2);
    }
}
