package com.ucweb.model;

import android.os.Handler;
import android.os.Message;

/**
 * Save handler: flushes the history table when the save message arrives.
 */
final class HistorySaveHandler extends Handler
{
    final DefaultHistoryStore owner;

    HistorySaveHandler(DefaultHistoryStore owner)
    {
        // The no-argument Handler binds to the creating thread's Looper, so flush runs on that
        // thread.
        super();
        this.owner = owner;
    }

    /** Calls flush on message 1. @param message 消息对象 */
    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            // 1 is the delayed save message sent by scheduleSave.
            case 1:
                owner.flush();
                break;
            default:
                break;
        }
    }
}
