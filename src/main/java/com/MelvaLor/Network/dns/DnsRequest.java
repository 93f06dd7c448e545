/*
 * Holds the state of one host lookup: target host, chosen DNS server, timing counters, retry
 * state, outcome addresses or error, and a history of earlier attempts. A resolver calls reset
 * before each attempt, recordSend and recordReceive around network I/O, checkTimeout and
 * shouldRetry to pace resends, parseResponse or setAddresses/setError to store the outcome, and
 * addHistory when an attempt ends. buildQuery writes the query bytes, with the state field as the
 * two-byte ID. Several outcome methods synchronize on the request, the same monitor DnsStrategy
 * waits on.
 */
package com.MelvaLor.Network.dns;

import android.os.Message;
import android.os.SystemClock;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.http.util.ByteArrayBuffer;

public final class DnsRequest {
public static final int priorityCount = Priority.values().length;
/**
 * Per-attempt wait thresholds in milliseconds: after the nth send, checkTimeout compares against
 * entry n-1, and the last entry becomes the overall deadline. Requests keep a reference to the
 * array current when they are built, so editing its elements also changes them.
 */
public static int[] timeouts = {3000, 6000, 10000, 15000, 20000, 25000};
private static DnsCallback defaultCallback = null;
private static final String[] wireTemplates = {"", ""};
private static final byte[] wirePrefix = wireTemplates[0].getBytes();
private static final byte[] wireSuffix = wireTemplates[1].getBytes();
private static final int wirePrefixLength = wireTemplates[0].length();
private static final int wireSuffixLength = wireTemplates[1].length();
private final int stageCancel = 5;
private final int stageCount = 12;
private final int stageFinish = 4;
private final int stageIdle = 0;
private final int stageRetry = 3;
private final int stageSystemDns = 1;
private final int stageAsyncDns = 2;

private boolean aborted;
private InetAddress[] addresses;
/**
 * Number of sends so far; zero means nothing has gone out yet, which checkTimeout answers with
 * true so the first send happens.
 */
private int attemptCount;
private boolean blocking = true;
/**
 * Uptime of the first send, the base for both the overall deadline and the retry delay.
 */
private long firstSendTime;
private boolean cancelled;
private DnsException error;
/**
 * Stays null until the first reset call and gains one entry per addHistory call, so reset must run
 * before addHistory.
 */
private LinkedList<DnsHistoryEntry> history;
private String host;
private String originalHost;
private Message message;
private ResolveMode mode;
private Priority priority;
public int resolveTime;
private boolean retried;
/**
 * Milliseconds after the first send before shouldRetry grants its single retry.
 */
private int retryDelay;
private int maxTimeout;
private InetSocketAddress serverAddress;
private long startTime;
/**
 * Besides its role as a status value, buildQuery writes it as the two-byte ID at the start of the
 * query.
 */
private int state;
/**
 * Chooses the main or sub DNS server when serverAddress is null.
 */
private boolean useMainDns;
private int[] timeoutSteps;
/**
 * Taken from the first A record parsed; zero means none seen yet.
 */
private int ttl;
/**
 * receiveTime and sendTime accumulate milliseconds spent in I/O; checkTimeout subtracts them so
 * only waiting time counts toward each threshold.
 */
public int receiveTime;
public int sendTime;
public int totalTime;

/**
 * Starts the clock at construction; the flag stored as blocking decides whether resolveInternal
 * returns results to the caller or reports them through the callback.
 */
public DnsRequest(String host, ResolveMode mode, boolean key) {
        this.originalHost = null;
        this.host = null;
        this.mode = null;
        this.message = null;
        this.priority = Priority.NORMAL;
        this.useMainDns = true;
        this.serverAddress = null;
        this.state = 0;
        this.startTime = 0;
        this.firstSendTime = 0;
        this.sendTime = 0;
        this.receiveTime = 0;
        this.totalTime = 0;
        this.resolveTime = 0;
        this.attemptCount = 0;
        this.timeoutSteps = timeouts;
        this.maxTimeout = this.timeoutSteps[this.timeoutSteps.length - 1];
        this.retryDelay = 15000;
        this.retried = false;
        this.cancelled = false;
        this.aborted = false;
        this.error = null;
        this.addresses = null;
        this.ttl = 0;
        this.history = null;
        this.blocking = true;
        this.originalHost = host;
        this.host = host;
        this.mode = mode;
        this.blocking = key;
        this.startTime = SystemClock.uptimeMillis();
    }

public final void cancel() {
        this.cancelled = true;
    }

public final boolean isCancelled() {
        return this.cancelled;
    }

/**
 * Has no effect once an explicit server address is set, so that address keeps priority over the
 * main/sub choice.
 */
public final void setServerType(DnsServerType serverType) {
        if (this.serverAddress == null) {
            if (DnsServerType.MAIN_DNS_SERVER == serverType) {
                this.useMainDns = true;
            } else {
                this.useMainDns = false;
            }
        }
    }

public final boolean isUseMainDns() {
        return this.useMainDns;
    }

public static void setCallback(DnsCallback callback) {
        defaultCallback = callback;
    }

public final InetSocketAddress getServerAddress() {
        return this.serverAddress;
    }

public final void setServerAddress(InetSocketAddress addr) {
        this.serverAddress = addr;
    }

/**
 * True when either addresses or an error is present, since both end a wait in
 * DnsStrategy.awaitResult.
 */
public final synchronized boolean hasResult() {
        boolean z = true;
        synchronized (this) {
            if (this.error == null) {
                if (this.addresses == null) {
                    z = false;
                }
            }
        }
        return z;
    }

public final void setState(int state) {
        this.state = state;
    }

public final int getState() {
        return this.state;
    }

public final String getHost() {
        return this.host;
    }

public final Priority getPriority() {
        return this.priority;
    }

public final void setMode(ResolveMode mode) {
        this.mode = mode;
    }

public final ResolveMode getMode() {
        return this.mode;
    }

/**
 * With at most one history entry the current mode counts as the first; otherwise the mode recorded
 * by the earliest entry is returned.
 */
public final ResolveMode getFirstMode() {
        return (this.history == null || this.history.size() <= 1) ? this.mode : this.history.get(0).mode;
    }

public final synchronized InetAddress[] getAddresses() {
        return this.addresses;
    }

public final synchronized void setAddresses(InetAddress[] addresses) {
        this.addresses = addresses;
    }

public final LinkedList<DnsHistoryEntry> getHistory() {
        return this.history;
    }

/**
 * With several history entries, spans from the earliest attempt's start to the end of the current
 * one: first start 1000, current start 4000, totalTime 500 gives 4000 + 500 - 1000 = 3500.
 */
public final int getTotalTime() {
        if (this.history == null || this.history.size() <= 1) {
            return this.totalTime;
        }
        return (int) (this.startTime + this.totalTime - this.history.get(0).startTime);
    }

/**
 * Counts history entries beyond the first, so zero for a missing or single-entry history.
 */
public final int getHistoryCount() {
        return this.history == null ? 0 : this.history.size() - 1;
    }

/**
 * Two requests match when host and main/sub choice agree and their explicit server addresses are
 * either both null or equal.
 */
public final boolean isSameQuery(DnsRequest req) {
        Object obj = 1;
        if (!(this.host.equals(req.host) && this.useMainDns == req.useMainDns)) {
            return false;
        }
        if (this.serverAddress == null && req.serverAddress == null) {
            return true;
        }
        if (this.serverAddress == null || req.serverAddress == null || !this.serverAddress.equals(req.serverAddress)) {
            obj = null;
        }
        return obj != null;
    }

/**
 * Takes the outcome and I/O counters from a request that did the work, but measures resolveTime
 * from this request's own start; copying from itself does nothing.
 */
public final synchronized void copyResultFrom(DnsRequest req) {
        if (req != this) {
            this.ttl = req.ttl;
            this.error = req.error;
            this.addresses = req.getAddresses();
            this.resolveTime = (int) (SystemClock.uptimeMillis() - this.startTime);
            this.sendTime = req.sendTime;
            this.receiveTime = req.receiveTime;
            this.attemptCount = req.attemptCount;
            this.state = 255;
        }
    }

public final boolean hasError() {
        return this.error != null;
    }

public final DnsException getError() {
        return this.error;
    }

public final DnsException setError(int errorCode, String extraInfo) {
        this.error = new DnsException(errorCode, extraInfo);
        return this.error;
    }

/**
 * Keeps the throwable as the cause unless the new exception already has one, so the original stack
 * survives.
 */
public final DnsException setError(int errorCode, Throwable error) {
        this.error = new DnsException(errorCode, error.getMessage());
        if (this.error.getCause() == null) {
            this.error.initCause(error);
        }
        return this.error;
    }

public final boolean isAborted() {
        return this.aborted;
    }

public final boolean isBlocking() {
        return this.blocking;
    }

/**
 * The first call only creates the history list; later calls clear the previous outcome and
 * counters and restart the clock, so the same request can be resolved again, possibly in another
 * mode.
 */
public final synchronized void reset() {
        if (this.history == null) {
            this.history = new LinkedList();
        } else {
            this.error = null;
            this.aborted = false;
            this.addresses = null;
            this.ttl = 0;
            this.attemptCount = 0;
            this.totalTime = 0;
            this.resolveTime = 0;
            this.receiveTime = 0;
            this.sendTime = 0;
            this.firstSendTime = 0;
            this.startTime = SystemClock.uptimeMillis();
        }
    }

/**
 * Records the time to the first call only; later calls keep the earlier value.
 */
public final void markResolveTime() {
        if (this.resolveTime == 0) {
            this.resolveTime = (int) (SystemClock.uptimeMillis() - this.startTime);
        }
    }

/**
 * Returns true when the next send is due and false to keep waiting; throws the stored DnsException
 * when aborted or once maxTimeout has passed since the first send. Example: one send, 3500 ms
 * elapsed, 200 ms receiving, 100 ms sending gives 3200, above timeoutSteps[0] = 3000, so true.
 */
public final boolean checkTimeout() {
        if (this.aborted) {
            this.error = new DnsException(5, (this.mode != null ? this.mode.toString() : "null") + " resolve {" + this.host + "} is Cancelled");
            throw sneakyThrow(this.error);
        } else if (this.attemptCount == 0) {
            return true;
        } else {
            long now = SystemClock.uptimeMillis();
            if (now - this.firstSendTime >= ((long) this.maxTimeout)) {
                this.error = new DnsException(21, (this.mode != null ? this.mode.toString() : "null") + " resolve {" + this.host + "} TimeOut : " + this.maxTimeout);
                throw sneakyThrow(this.error);
            }
            boolean status = ((now - this.firstSendTime) - ((long) this.receiveTime)) - ((long) this.sendTime) > ((long) this.timeoutSteps[this.attemptCount + -1]);
            
            return status;
        }
    }

/**
 * Grants at most one retry per request, never for LOWER priority, and only once retryDelay has
 * passed since the first send.
 */
public final boolean shouldRetry() {
        if (this.retried) {
            return false;
        }
        if (this.priority != Priority.LOWER && SystemClock.uptimeMillis() - this.firstSendTime >= ((long) this.retryDelay)) {
            this.retried = true;
            return true;
        }
        return false;
    }

/**
 * The first send stamps firstSendTime; every send raises the attempt count that selects the next
 * threshold.
 */
public final void recordSend(int elapsed) {
        if (this.attemptCount == 0) {
            this.firstSendTime = SystemClock.uptimeMillis();
        }
        this.attemptCount++;
        this.sendTime += elapsed;
    }

public final void recordReceive(int elapsed) {
        this.receiveTime += elapsed;
    }

/**
 * Ends an attempt: fixes totalTime, then records the explicit server address if any, otherwise the
 * main/sub flag.
 */
public final void addHistory() {
        this.totalTime = (int) (SystemClock.uptimeMillis() - this.startTime);
        Object useDns = this.serverAddress != null ? this.serverAddress : Boolean.valueOf(this.useMainDns);
        this.history.addLast(new DnsHistoryEntry(this, this.mode, useDns, this.blocking, this.error, this.startTime, describeStats()));
    }

public final Message getMessage() {
        return this.message;
    }

public final void notifyCallback() {
        if (defaultCallback != null) {
            defaultCallback.onResolved(this);
        }
    }

/**
 * Reads a DNS reply and stores its IPv4 addresses on success; each failure detected here becomes a
 * DnsException kept in error rather than thrown.
 */
public final synchronized void parseResponse(byte[] data) throws UnknownHostException {
        try {
            if (data.length < 12) {
                throw new DnsException(35, "FORMAT_ERR:UNDER HFIXEDSZ");
            }
            // The reply code is the low four bits of header byte 3; only code 0 goes on to read
            // answers.
            byte rcode = (byte) (data[3] & (byte) 15);
            switch (rcode) {
                case (byte) 0:
                    // Big-endian 16-bit count from header bytes 6-7, the answer count in a DNS
                    // header.
                    int queryCount = ((data[6] & 255) << 8) + (data[7] & 255);
                    if (queryCount > 0) {
                        ArrayList<byte[]> groupByte = new ArrayList(queryCount);
                        // Skips the question section: its name, then the two-byte type and
                        // two-byte class.
                        int offset = skipName(data, 12) + 4;
                        int i = 0;
                        while (i < queryCount) {
                            int index = skipName(data, offset);
                            if (index < 0 || index + 10 > data.length) {
                                throw new DnsException(35, "FORMAT_ERR:OVER PACKETSZ");
                            }
                            byte[] ipbyte = null;
                            // Only type 1 with class 1 (IPv4 address, Internet class) yields an
                            // address; other records are stepped over. Just the low byte of each
                            // field is compared.
                            if (data[index + 1] == (byte) 1 && data[index + 3] == (byte) 1) {
                                if (index + 14 > data.length) {
                                    throw new DnsException(35, "FORMAT_ERR:OVER PACKETSZ");
                                }
                                if (this.ttl == 0) {
                                    this.ttl = readUint32(data, index + 4);
                                }
                                ipbyte = new byte[4];
                                System.arraycopy(data, index + 10, ipbyte, 0, 4);
                            }
                            if (ipbyte != null) {
                                groupByte.add(ipbyte);
                            }
                            if (i == queryCount - 1) {
                                break;
                            }
                            // The next record starts after the ten fixed bytes plus the big-endian
                            // data length at index+8; for an A record of length 4 that is index +
                            // 14.
                            offset = (((((index + 8) + 2) + ((data[index + 8] & 255) << 8)) + (data[(index + 8) + 1] & 255)) + 0);
                            i++;
                        }
                        // Answers that exist but hold no IPv4 address give NO_VALID_IP; a zero
                        // count falls through to NO_ANSWER.
                        if (groupByte.isEmpty()) {
                            throw new DnsException(31, "NO_VALID_IP");
                        }
                        int groupCount = groupByte.size();
                        if (groupCount > 0) {
                            this.addresses = new InetAddress[groupCount];
                            for (i = 0; i < groupCount; i++) {
                                this.addresses[i] = InetAddress.getByAddress(groupByte.get(i));
                            }
                            break;
                        }
                    }
                    throw new DnsException(31, "NO_ANSWER");
                case (byte) 1:
                    throw new DnsException(35, "FORMAT_ERR:" + rcode);
                case (byte) 2:
                case (byte) 4:
                case (byte) 5:
                    throw new DnsException(32, "SERFAIL:" + rcode);
                case (byte) 3:
                    throw new DnsException(33, "NO_SUCH_NAME:" + rcode);
                default:
                    throw new DnsException(36, "UNSUPPORT_REPLY_CODE:" + rcode);
            }
        } catch (DnsException e) {
            this.error = e;
        }
    }

/**
 * Formats total time, attempt count, resolve time, send time and receive time in that order, using
 * a pooled builder.
 */
private String describeStats() {
        StringBuilder stats = StringBuilderPool.obtain();
        stats.append("{").append(this.totalTime).append("").append(this.attemptCount).append("").append(this.resolveTime).append("").append(this.sendTime).append("").append(this.receiveTime).append("}");
        return StringBuilderPool.recycle(stats);
    }

@Override
public final synchronized String toString() {
        StringBuilder addrStr = StringBuilderPool.obtain();
        if (this.addresses == null) {
            if (this.error != null) {
                addrStr.append("err:" + this.error);
            } else {
                addrStr.append("null");
            }
        } else {
            for (int i = 0; i < this.addresses.length; i++) {
                addrStr.append(this.addresses[i].getHostAddress());
                addrStr.append(",");
            }
        }
        StringBuilder sb = StringBuilderPool.obtain();
        sb.append("{");
        sb.append(hashCode()).append("").append(Integer.toHexString(this.state)).append(",");
        sb.append(this.mode);
        sb.append(",");
        sb.append(this.serverAddress != null ? this.serverAddress.toString() : this.useMainDns ? "MAIN" : "SUB");
        sb.append(",");
        sb.append(this.blocking ? "BLOCK" : "UNBLOCK");
        sb.append(",");
        if (this.originalHost.equals(this.host)) {
            sb.append(this.host);
        } else {
            sb.append("#Orignal Host:");
            sb.append(this.originalHost);
            sb.append(",use Host:");
            sb.append(this.host);
        }
        sb.append(",");
        sb.append(StringBuilderPool.recycle(addrStr));
        sb.append(" ttl:");
        sb.append(this.ttl);
        sb.append("}");
        if (getHistoryCount() > 0) {
            sb.append("\nHistory Info: Total Use " + getTotalTime() + "");
            for (int i2 = 0; i2 < this.history.size(); i2++) {
                sb.append("#").append(i2).append(" : ");
                sb.append(this.history.get(i2).toString());
                sb.append("\n");
            }
            return StringBuilderPool.recycle(sb);
        }
        sb.append(",");
        sb.append(describeStats());
        return StringBuilderPool.recycle(sb);
    }

/**
 * Encodes the query: two-byte ID from state, prefix bytes, each host label preceded by its length
 * byte, then suffix bytes.
 */
public final ByteArrayBuffer buildQuery() {
        ByteArrayBuffer buf = new ByteArrayBuffer(80);
        buf.append((char) ((this.state >> 8) & 255));
        buf.append((char) (this.state & 255));
        buf.append(wirePrefix, 0, wirePrefixLength);
        Iterator<String> it = new DomainLabelIterator(this.host);
        while (it.hasNext()) {
            String label = it.next();
            int labelLen = label.length();
            buf.append((int) ((byte) labelLen));
            buf.append(label.getBytes(), 0, labelLen);
        }
        buf.append(wireSuffix, 0, wireSuffixLength);
        return buf;
    }

// Returns the offset just past a DNS name; a set top bit pair marks a two-byte compression pointer.
private static final int skipName(byte[] data, int offset) {
        while (offset < data.length) {
            int ch1 = data[offset] & 255;
            if ((ch1 & 0xc0) != 0) {
                return offset + 2;
            }
            if (ch1 == 0) {
                return offset + 1;
            }
            offset += ch1 + 1;
        }
        // A name that runs past the buffer returns an offset at or beyond data.length, which the
        // bounds check in parseResponse rejects.
        return offset;
    }

/**
 * Big-endian read into an int, so values of 2^31 and above come out negative.
 */
private static final int readUint32(byte[] data, int offset) {
        int i;
        int value = 0;
        for (i = 0; i < 4; i++) {
            value <<= 8;
            value += data[offset + i] & 255;
        }
        return value;
    }

// Throws a checked exception without declaring it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
