package com.ucweb.tv.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ucweb.core.Message2;

/**
 * Runs activity results on the main looper. Message 132 posts a copy of its parameters as obj:
 * key 339 holds the request code, 340 the result code and 341 the Intent.
 */
final class UiHandler extends Handler {

    final TvController controller;

    UiHandler(TvController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        Message2 params = (Message2) msg.obj;
        if (params == null) {
            return;
        }
        int requestCode = (Integer) Message2.get(params, 339, Integer.valueOf(-1));
        int resultCode = (Integer) Message2.get(params, 340, Integer.valueOf(0));
        Intent data = (Intent) Message2.get(params, 341, null);
        params.recycle();
        controller.handleActivityResult(requestCode, resultCode, data);
    }
}
