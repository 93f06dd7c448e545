package com.ucweb.service.clipboard;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;

import java.lang.ref.WeakReference;

final class ClipReplyHandler extends Handler {

    /**
     * Held weakly so a pending reply does not keep the handler alive; replies that arrive after it
     * is collected are dropped.
     */
    private final WeakReference<MessageHandler> targetRef;

    public ClipReplyHandler(MessageHandler handler) {
        this.targetRef = new WeakReference<MessageHandler>(handler);
    }
    
    @Override
    public final void handleMessage(Message msg) {
        MessageHandler target = this.targetRef.get();
        if (target != null) {
            switch (msg.what) {
                case 2:
                    // The class loader must be set before getParcelable, or ClipItem cannot be
                    // unparcelled.
                    msg.getData().setClassLoader(ClipItem.class.getClassLoader());
                    ClipItem data = msg.getData().getParcelable("clip_data"); 
                    boolean valid = false;
                    if (data==null) {
                        valid = false;
                    } else {
                        // records older than five minutes are ignored
                        boolean timeout = ( data.getTimestamp() + 300000L ) < System.currentTimeMillis() ? true : false;
                        // Only non-empty, system-sourced clips no older than 300000 ms pass. For
                        // example, a clip stamped t and read at t+300001 is dropped.
                        valid = TextUtils.isEmpty(data.getContent()) 
                                || timeout 
                                || data.getSource()!=ClipItem.SOURCE_SYSTEM ?  false : true;    
                    }
                    if (valid) {
                        // Forwards the text under key 354 as message 1030, and recycles the
                        // Message2 after the call returns.
                        Message2 msg2 = Message2.obtain().put(354, data.getContent());
                        target.handleMessage(1030, msg2, null);
                        msg2.recycle();
                    }
                    break;
            }
        }
    }
}
