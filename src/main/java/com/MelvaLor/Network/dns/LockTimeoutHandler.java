/*
 * Acts on watchdog messages from DnsReceiverThread. A message whose arg1 still equals the thread's
 * transactionId means a guarded network call has not returned, so the handler interrupts the
 * worker and fails every pending request.
 */
package com.MelvaLor.Network.dns;

import android.os.Message;
import android.util.Log;

final class LockTimeoutHandler implements DnsMessageHandler {

    final DnsReceiverThread thread;

    LockTimeoutHandler(DnsReceiverThread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message left over from a call that already finished carries an older ID and is
        // ignored.
        if (msg.arg1 == this.thread.transactionId) {
            this.thread.resolver.workerThread.interrupt();

            int reason = 4;
            Exception inner = new Exception("LOCK_FAIL");
            synchronized (this.thread.resolver.pendingRequests) {
                String tmp = "onFatalError reason:" + Integer.toHexString(reason) + " " + Log.getStackTraceString(inner) + " " + ",mPendingRequest size:" + this.thread.resolver.pendingRequests.size();
                while (this.thread.resolver.pendingRequests.size() > 0) {
                    DnsRequest request = this.thread.resolver.pendingRequests.valueAt(0);
                    request.setError(reason, inner);
                    this.thread.resolver.completeRequest(request);
                }
            }
        }
    }
}
