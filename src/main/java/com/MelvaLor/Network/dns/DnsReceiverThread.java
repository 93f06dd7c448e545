/*
 * Runs one worker loop that sends the resolver's pending DNS queries over a single non-blocking
 * UDP channel and matches the replies back to them. The resolver calls wakeUp after queuing work.
 * Each pass then sends every entry of the shared pendingRequests map, selects for up to
 * selectTimeout ms, reads replies and hands each matched request to completeRequest, which removes
 * it. When a stage throws, the next pass fails every pending request with a code for that stage,
 * closes the channel and opens a fresh one. Each network call is guarded by a timeout message
 * keyed on transactionId, which LockTimeoutHandler checks.
 */
package com.MelvaLor.Network.dns;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.security.SecureRandom;
import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Background thread that sends DNS queries and receives responses
 * using a non-blocking DatagramChannel with Selector.
 */
class DnsReceiverThread extends Thread {
    final AsyncDnsResolver resolver;
    /**
     * Set by wakeUp and cleared only at the end of a pass that leaves no pending requests. It is
     * read under the class monitor to decide whether the loop waits.
     */
    private boolean wakePending = false;
    private DatagramChannel channel = null;
    private Selector selector = null;
    /**
     * Generation counter for the network-call watchdog. scheduleLockTimeout tags its message with
     * the current value and endNetworkCall increments it, so a message matches only while the call
     * it guarded is still running.
     */
    int transactionId = 0;
    /**
     * Receive buffer reused for every datagram; its first two bytes carry the reply's transaction
     * ID.
     */
    private byte[] buffer = new byte[2048];
    private Stopwatch timer = new Stopwatch();
    private final DnsMessageHandler lockCallback = new LockTimeoutHandler(this);

    private DnsReceiverThread(AsyncDnsResolver resolver) {
        this.resolver = resolver;
    }

    DnsReceiverThread(AsyncDnsResolver resolver, byte unused) {
        this(resolver);
    }

    /**
     * Uses the class object as the monitor, matching the wait in run. notify is sent only when the
     * flag changes from false to true, so repeated calls while a wake is pending do nothing more.
     */
    public final void wakeUp() {
        synchronized (DnsReceiverThread.class) {
            if (!this.wakePending) {
                this.wakePending = true;
                DnsReceiverThread.class.notify();
            }
        }
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(-1);
        String tmp = "##Change PRI to" + android.os.Process.getThreadPriority(android.os.Process.myTid());

        Exception fatalError = null;
        int errorType = 0;
        while (true) {
            synchronized (DnsReceiverThread.class) {
                try {
                    if (!this.wakePending) {
                        // An interrupt during the wait is swallowed, and the pass goes on as if it
                        // had been woken.
                        DnsReceiverThread.class.wait();
                    }
                } catch (InterruptedException e) {}
            }
            // Every error path continues before wakePending can be cleared, so this block runs on
            // the pass right after the failure. completeRequest removes each failed request, so
            // reading index 0 repeatedly drains the map.
            if (errorType != 0) {
                synchronized (this.resolver.pendingRequests) {
                    tmp = "onFatalError reason:" + Integer.toHexString(errorType) + " " + Log.getStackTraceString(fatalError) + " " + ",mPendingRequest size:" + this.resolver.pendingRequests.size();

                    while (this.resolver.pendingRequests.size() > 0) {
                        DnsRequest request = this.resolver.pendingRequests.valueAt(0);
                        request.setError(errorType, fatalError);
                        this.resolver.completeRequest(request);
                    }
                }

                // Close and recreate the channel on error
                DatagramChannel tmpChannel = this.channel;
                this.channel = null;
                try {
                    // After an open failure the channel is already null; the Throwable catch
                    // absorbs that case too.
                    tmpChannel.close();
                } catch (Throwable th) {}

                errorType = 0;
                fatalError = null;
            }

            try {
                if (this.channel == null) {
                    this.channel = openChannel();
                    if (this.selector != null) {
                        this.selector.close();
                    }
                    this.selector = Selector.open();
                    // Registers for OP_READ (value 1). Any selector left over from an old channel
                    // is closed first, so no key refers to a dead channel.
                    this.channel.register(this.selector, 1);
                }
            } catch (Exception e) {
                fatalError = e;
                errorType = 1;
                continue; // skip the rest of this iteration
            }

            // Each stage records its own error code, so the failure set on the requests shows
            // which step failed.
            try {
                sendPending();
            } catch (IOException e) {
                fatalError = e;
                errorType = 22;
                continue;
            } catch (Exception e) {
                fatalError = e;
                errorType = 23;
                continue;
            }

            try {
                // Returns after selectTimeout ms even when nothing is readable, so sendPending
                // runs again for still-pending requests at about that interval.
                this.selector.select(AsyncDnsResolver.selectTimeout);
            } catch (Exception e) {
                fatalError = e;
                errorType = 2;
                continue;
            }

            try {
                receiveResponses();
            } catch (Exception e) {
                fatalError = e;
                errorType = 34;
                continue;
            }

            synchronized (this.resolver.pendingRequests) {
                // The thread can sleep only when the map is empty. While requests are in flight,
                // it loops straight back to send and select.
                if (this.resolver.pendingRequests.size() == 0) {
                    this.wakePending = false;
                }
            }
        }
    }

    /**
     * Send all pending DNS requests via the datagram channel.
     */
    private void sendPending() throws IOException {
        // The destination is the request's own server if one is set, otherwise the main or sub
        // server chosen by isUseMainDns. receiveResponses validates the reply's sender against the
        // same choice.
        synchronized (this.resolver.pendingRequests) {
            for (int i = 0; i < this.resolver.pendingRequests.size(); i++) {
                DnsRequest req = this.resolver.pendingRequests.valueAt(i);
                try {
                    InetSocketAddress dest;
                    if (req.getServerAddress() != null) {
                        dest = req.getServerAddress();
                    } else if (req.isUseMainDns()) {
                        dest = DnsResolveCenter.getInstance().getServerAddress(DnsServerType.MAIN_DNS_SERVER);
                    } else {
                        dest = DnsResolveCenter.getInstance().getServerAddress(DnsServerType.SUB_DNS_SERVER);
                    }
                    sendRequest(req, this.channel, dest);
                } catch (DnsException e) {
                    // Complete the failed request with its error and stop sending
                    this.resolver.completeRequest(req);
                    return;
                }
            }
        }
    }

    private void receiveResponses() throws IOException {
        Iterator<SelectionKey> it = this.selector.selectedKeys().iterator();
        while (it.hasNext()) {
            SelectionKey key = it.next();
            if (key.isReadable()) {
                this.timer.reset();
                // The wrap covers the whole 2048-byte array, and the ID is read straight from the
                // array once receive has filled it.
                ByteBuffer bb = ByteBuffer.wrap(this.buffer);

                // Read from datagramchannel
                SocketAddress peer = receive(bb);
                DnsRequest request;
                synchronized (this.resolver.pendingRequests) {
                    // Lookup the request for incoming responses
                    int dnsId = ((this.buffer[0] & 255) * 256) + (this.buffer[1] & 255);
                    if (this.resolver.pendingRequests.get(dnsId) == null) {
                        // Unknown id: skip without removing the key
                        continue;
                    }
                    request = this.resolver.pendingRequests.get(dnsId);
                }

                // The response must come from the server the request was sent to
                boolean invalid;
                // A non-blocking receive returns null when no datagram was waiting.
                if (peer == null) {
                    invalid = true;
                } else if (request.getServerAddress() != null && request.getServerAddress().equals(peer)) {
                    invalid = false;
                } else if (request.isUseMainDns()) {
                    invalid = !DnsResolveCenter.getInstance().getServerAddress(DnsServerType.MAIN_DNS_SERVER).equals(peer);
                } else {
                    invalid = !DnsResolveCenter.getInstance().getServerAddress(DnsServerType.SUB_DNS_SERVER).equals(peer);
                }
                if (invalid) {
                    String tmp = "peer Is not Valid! peer:" + peer;
                    continue;
                }

                // This time covers only the local receive and lookup since the reset above, not
                // the network round trip.
                int elapsed = (int) this.timer.elapsedMillis();
                request.recordReceive(elapsed);
                request.parseResponse(this.buffer);

                // completeRequest removes this request and its same-host duplicates and may move
                // waiting requests into the map, so the next pass sends them.
                this.resolver.completeRequest(request);
            }

            // Must be removed to allow future selection
            it.remove();
        }
    }

    private SocketAddress receive(ByteBuffer bb) throws IOException {
        try {
            scheduleLockTimeout();
            // The watchdog is armed before the receive and disarmed in finally, so transactionId
            // still advances when receive throws.
            return this.channel.receive(bb);
        } finally {
            endNetworkCall();
        }
    }

    /**
     * Open a non-blocking UDP socket with retry logic.
     *
     * @return a configured DatagramChannel
     * @throws IOException if the socket cannot be opened
     */
    private static DatagramChannel openChannel() throws IOException {
        DatagramChannel channel = null;
        int attempts = 0;

        // Makes up to three attempts, each with a fresh channel and a new random port; the third
        // failure is rethrown.
        while (attempts < 3) {
            try {
                // Create non-blocking channel
                channel = DatagramChannel.open();
                channel.configureBlocking(false);

                // nextInt(64507) yields 0..64506, so ports run from 1024 to 65530.
                int port = new SecureRandom().nextInt(64507) + 1024;
                channel.socket().setReceiveBufferSize(8192);
                channel.socket().setSendBufferSize(8192);
                channel.socket().setSoTimeout(5000);
                InetSocketAddress address = new InetSocketAddress(port);
                channel.socket().bind(address);
            } catch (Exception e) {
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException closeError) {}
                }
                attempts++;
                if (attempts >= 3) {
                    throw e;
                }
                continue;
            }
            break;
        }
        return channel;
    }

    /**
     * @return true if the packet has been sent to the peer
     */
    private boolean sendRequest(DnsRequest request, DatagramChannel channel, InetSocketAddress peer) throws IOException {
        boolean sent = false;

        // When checkTimeout is false, nothing is sent and the method returns false. The request
        // goes to RetryPolicy only if shouldRetry allows it.
        if (request.checkTimeout()) {
            this.timer.reset();
            try {
                scheduleLockTimeout();

                ByteArrayBuffer data = request.buildQuery();
                channel.send(ByteBuffer.wrap(data.buffer(), 0, data.length()), peer);
            } catch (Exception e) {
                throw e;
            } finally {
                endNetworkCall();
            }

            // Reached only after a successful send. A throwing send skips recordSend but still
            // runs endNetworkCall.
            request.recordSend((int) timer.elapsedMillis());
            sent = true;
        } else {
            if (request.shouldRetry()) {
                RetryPolicy.getInstance();
                RetryPolicy.scheduleRetry(request);
            }
        }
        return sent;
    }

    /**
     * If this message reaches LockTimeoutHandler while arg1 still matches, the guarded call has
     * not yet returned.
     */
    private void scheduleLockTimeout() {
        Message msg = DnsResolveCenter.getInstance().obtainMessage();

        msg.arg1 = this.transactionId;
        msg.obj = this.lockCallback;
        DnsResolveCenter.getInstance();
        DnsResolveCenter.scheduleTimeout(msg);
    }

    /**
     * The increment makes any timeout message already posted stale, even if it is still delivered.
     */
    private void endNetworkCall() {
        // Always increment the transaction id
        this.transactionId++;

        DnsResolveCenter.getInstance();
        DnsResolveCenter.cancelTimeout();
    }
}
