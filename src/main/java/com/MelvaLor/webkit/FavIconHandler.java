/*
 * Carries favicon results back to listeners. fetchIcon looks up a page's icon in the native icon
 * database and, if one exists, posts a FavIconEntry to this handler; handleMessage then calls
 * deliver on it. flushPending creates the IconDatabaseHandler worker once and hands it every
 * message held in pending.
 */
package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;

final class FavIconHandler extends Handler {
    private Handler handler;
    private Vector<Message> pending = new Vector<Message>();

    final static int MSG_DELIVER_FAV = 10;

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DELIVER_FAV: {
                FavIconEntry entry = (FavIconEntry) msg.obj;
                entry.deliver();
                break;
            }
            default:
        }
    }

    /**
     * The null check makes this run once. pending is set to null after draining, so it must not be
     * used after this call.
     */
    final synchronized void flushPending() {
        if (handler != null)
            return;

        handler = new IconDatabaseHandler(this);
        // The count is read once before the loop, and remove(0) takes the oldest entry each time,
        // so the worker gets the messages in the order they were queued.
        for (int pendingSz = pending.size(); pendingSz > 0; pendingSz--) {
            handler.sendMessage(pending.remove(0));
        }
        pending = null;
    }

    final void fetchIcon(String pageUrl, IconListener listener) {
        Bitmap icon = WebIconDatabase.nativeIconForPageUrl(pageUrl);
        // A null bitmap means no icon is stored for the URL, and then the listener is not called.
        if (icon != null) {
            Message m = obtainMessage(MSG_DELIVER_FAV, new FavIconEntry(this, pageUrl, icon, listener));
            sendMessage(m);
        }
    }
}
