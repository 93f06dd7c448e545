package com.MelvaLor.Network.dns;

import android.util.SparseArray;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.Random;

/**
 * Asynchronous DNS resolver that manages concurrent DNS queries via a
 * background receiver thread. Supports priority-based request queuing
 * with configurable concurrency limits per priority level.
 */
public final class AsyncDnsResolver extends DnsStrategy {

    /**
     * Transaction IDs are drawn from this generator in sendRequest.
     */
    private static final Random random = new SecureRandom();

    /** Background thread that sends/receives DNS queries */
    DnsReceiverThread workerThread = null;
    /** Currently active DNS requests, keyed by transaction ID */
    SparseArray<DnsRequest> pendingRequests = new SparseArray<>(6);
    /** Waiting request queues, one per priority level */
    private LinkedList<DnsRequest>[] waitingQueues = new LinkedList[DnsRequest.priorityCount];
    /** Max concurrent requests per priority level */
    private int[] groupLimits = new int[]{6, 6, 6};

    /** Select timeout in milliseconds */
    static int selectTimeout = 30;

    AsyncDnsResolver(byte unused) {
        this();
    }

    private AsyncDnsResolver() {
        this.workerThread = new DnsReceiverThread(this, (byte) 0);
        this.workerThread.setName("AsyncDSResolver");
        this.workerThread.start();
        // Queues are indexed by Priority code, so every code must lie in 0..priorityCount-1.
        for (Priority p : Priority.values()) {
            this.waitingQueues[p.getCode()] = new LinkedList<DnsRequest>();
        }
    }

    /**
     * Return the global singleton instance.
     *
     * @return the AsyncDnsResolver singleton
     */
    public static AsyncDnsResolver getInstance() {
        return ResolverHolder.instance;
    }

    @Override
    public final InetAddress[] resolve(DnsRequest request) throws DnsException {
        synchronized (pendingRequests) {

        }
        // An aborted request fails with error 5 before it is queued or sent.
        if (request.isAborted()) {
            throw request.setError(5, "REQCANCEL");
        }

        // Dispatch to worker thread if possible, otherwise enqueue
        synchronized (pendingRequests) {
            // Queue the request if a matching one is already in flight
            if (!tryDispatch(request) && pendingCount() < this.groupLimits[request.getPriority().getCode()]) {
                sendRequest(request);
            } else {
                // Over concurrency limit -> add to waiting queue
                this.waitingQueues[request.getPriority().getCode()].add(request);

                String msg = "Add " + request.getHost() + ":" + request.getPriority() + " to waiting list, mWaitingRequest size:" + this.waitingQueues[request.getPriority().getCode()].size();
            }
        }
        // The worker is woken even when the request was only queued.
        this.workerThread.wakeUp();

        // Block until the result is available (synchronous mode)
        if (request.isBlocking()) {
            // A non-blocking request returns right away, with whatever error or addresses it holds
            // at that moment.
            awaitResult(request);
        }

        if (request.hasError()) {
            throw request.getError();
        }
        return request.getAddresses();
    }

    /**
     * Check if a matching request is already in flight.
     *
     * @return true if a pending request matches the given one
     */
    private boolean tryDispatch(DnsRequest request) {
        synchronized (pendingRequests) {
            int size = this.pendingRequests.size();
            for (int i = 0; i < size; i++) {
                DnsRequest existing = this.pendingRequests.valueAt(i);
                if (existing.isSameQuery(request)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Return the number of in-flight requests. */
    private int pendingCount() {
        int combinedSize = 0;

        synchronized (pendingRequests) {
            combinedSize = this.pendingRequests.size();
        }
        return combinedSize;
    }

    private final void sendRequest(DnsRequest request) {
        synchronized (pendingRequests) {
            int transactionId;
            // The ID falls in 0..65534 and is redrawn until unused. In-flight requests are capped
            // far below that range, so the loop ends.
            do {
                transactionId = random.nextInt(65535);
            } while (this.pendingRequests.get(transactionId) != null);

            // The state holds the transaction ID. It is the pendingRequests key and is matched
            // against the ID in the response header.
            request.setState(transactionId);
            request.markResolveTime();
            this.pendingRequests.put(transactionId, request);
        }
    }

    final void completeRequest(DnsRequest completedRequest) {
        LinkedList<DnsRequest> completedRequests = new LinkedList<>();

        synchronized (pendingRequests) {
            // A failure completes only this query. Waiters for the same host stay queued.
            if (completedRequest.getError() != null) {
                // Failed request: only complete this one query
                completedRequests.add(completedRequest);
                this.pendingRequests.remove(completedRequest.getState());
            } else {
                // Success: fulfil all pending requests for the same host
                for (int i = this.pendingRequests.size() - 1; i >= 0; i--) {
                    DnsRequest pr = this.pendingRequests.valueAt(i);
                    if (pr.getHost().equals(completedRequest.getHost())) {
                        completedRequests.add(pr);
                        this.pendingRequests.remove(pr.getState());
                    }
                }
                // Also fulfil waiting requests for the same host
                for (Priority p : Priority.values()) {
                    // At most the first 10 entries of each queue are checked. Later same-host
                    // requests stay queued and are sent normally.
                    int size = this.waitingQueues[p.getCode()].size();
                    if (size > 10) {
                        size = 10;
                    }

                    for (int i = size - 1; i >= 0; i--) {
                        DnsRequest pendingRequest = this.waitingQueues[p.getCode()].get(i);
                        if (pendingRequest.getHost().equals(completedRequest.getHost())) {
                            completedRequests.add(pendingRequest);
                            this.waitingQueues[p.getCode()].remove(i);
                        }
                    }
                }
            }

            for (Priority p : Priority.values()) {
                int remainingSlots = this.waitingQueues[p.getCode()].size();
                if (remainingSlots > 0) {
                    // allowedSize can be zero or negative, and then nothing is sent. Example:
                    // limit 6, 4 in flight and 3 waiting sends 2.
                    int allowedSize = this.groupLimits[p.getCode()] - this.pendingRequests.size();
                    int count = Math.min(allowedSize, remainingSlots);

                    for (int i = 0; i < count; i++) {
                        DnsRequest nextRequest = this.waitingQueues[p.getCode()].removeFirst();
                        sendRequest(nextRequest);
                    }
                    // Priorities are visited in Priority.values() order, so earlier constants get
                    // free slots first.
                    if (this.pendingRequests.size() >= 6) {
                        break;
                    }
                }
            }
        }
        // Notify all completed requests outside the lock
        for (int i = 0; i < completedRequests.size(); i++) {
            DnsRequest req = completedRequests.get(i);
            // Each fulfilled request copies the completed one's result, including its error.
            req.copyResultFrom(completedRequest);
            if (!req.isBlocking()) {
                req.addHistory();
                req.notifyCallback();
            }
            notifyWaiters(req);
        }
    }
}
