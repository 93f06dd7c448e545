/*
 * Drives a native run loop from an Android Handler. Native code creates the handler through
 * create, asks for immediate work with message 1 or delayed work with message 2, and each
 * delivered message runs nativeDoRunLoopOnce once. scheduledTime remembers the pending delayed run
 * time, with 0 meaning none is pending.
 */
package com.ucweb.bridge;

import android.os.Handler;
import android.os.Message;

import com.ucweb.annotation.CalledByNative;

class SystemMessageHandler extends Handler {
    private long nativePointer = 0;
    private long scheduledTime = 0;

    private SystemMessageHandler(long nativePointer) {
        this.nativePointer = nativePointer;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 2) {
            // A fired delayed message clears the pending time, so the native call receives 0 and
            // the next scheduleDelayedWork has nothing to remove.
            this.scheduledTime = 0;
        }
        nativeDoRunLoopOnce(this.nativePointer, this.scheduledTime);
    }

    @CalledByNative
    private void scheduleWork() {
        sendEmptyMessage(1);
    }

    @CalledByNative
    private void scheduleDelayedWork(long delayed_run_time, long delay) {
        if (this.scheduledTime != 0) {
            // Dropping the earlier delayed message keeps at most one message 2 in the queue.
            removeMessages(2);
        }
        this.scheduledTime = delayed_run_time;
        sendEmptyMessageDelayed(2, delay);
    }

    @CalledByNative
    private void removeScheduledWork() {
        removeMessages(1);
        removeMessages(2);
    }

    @CalledByNative
    private static SystemMessageHandler create(long nativePointer) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so this must
        // run on a thread that has one.
        return new SystemMessageHandler(nativePointer);
    }

    private native void nativeDoRunLoopOnce(long j, long j2);
}
