/*
 * Records wall-clock timestamps for one request's phases (queue, DNS, connect, send and receive)
 * and builds two text traces from them. timingLog grows only while WebPreference flag 204 is on,
 * each mark adding its offset from startTime, so offsets mean something only after markQueued has
 * set startTime. records is filled by recordEvent with entries tagged by request id.
 */
package com.MelvaLor.Network;

import com.MelvaLor.ucflags.WebPreference;

public final class RequestTimings {
    long startTime;
    long dnsStartTime;
    long dnsEndTime;
    long connectStartTime;
    long requestTime;
    long sendEndTime;
    long recvStartTime;
    long connectEndTime;
    long sendStartTime;
    long recvEndTime;
    long recvStart;
    long responseTime;
    long cacheTime;
    long retryTime;
    long queueEndTime;
    long lastEventTime;
    long finishTime;
    private String timingLog = "";
    /**
     * Also the lock recordEvent holds while appending.
     */
    public StringBuilder records = new StringBuilder();
    /**
     * Read by the next connect event in recordEvent, then cleared to null so it is written once.
     */
    private String clientIp = "";

    public RequestTimings() {
        this.finishTime = 0;
        this.lastEventTime = 0;
        this.queueEndTime = 0;
        this.retryTime = 0;
        this.cacheTime = 0;
        this.recvStart = 0;
        this.recvEndTime = 0;
        this.sendStartTime = 0;
        this.connectEndTime = 0;
        this.recvStartTime = 0;
        this.sendEndTime = 0;
        this.requestTime = 0;
        this.startTime = 0;
        this.dnsStartTime = 0;
        this.dnsEndTime = 0;
        this.connectStartTime = 0;
    }

    /**
     * Clears every phase time except startTime and responseTime and leaves both traces, so later
     * offsets still count from the first queueing.
     */
    public final void resetTimings() {
        this.finishTime = 0;
        this.lastEventTime = 0;
        this.queueEndTime = 0;
        this.retryTime = 0;
        this.cacheTime = 0;
        this.recvStart = 0;
        this.recvEndTime = 0;
        this.sendStartTime = 0;
        this.connectEndTime = 0;
        this.recvStartTime = 0;
        this.sendEndTime = 0;
        this.requestTime = 0;
        this.dnsStartTime = 0;
        this.dnsEndTime = 0;
        this.connectStartTime = 0;
    }

    /**
     * Opens a segment with "|inQue:0"; each later mark appends "->name:offset", e.g. queued at
     * 1000 and DNS started at 1012 gives "->dns_s:12".
     */
    public final void markQueued() {
        this.startTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "|inQue:0";
        }
    }

    public final void markRequestSent() {
        this.requestTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "->req:" + (this.requestTime - this.startTime);
        }
    }

    public final void markDnsStart() {
        this.dnsStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "->dns_s:" + (this.dnsStartTime - this.startTime);
        }
    }

    public final void markDnsEnd() {
        this.dnsEndTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "->dns_e:" + (this.dnsEndTime - this.startTime);
        }
    }

    public final void markConnectStart() {
        this.connectStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "->con_s:" + (this.connectStartTime - this.startTime);
        }
    }

    public final void markConnectEnd() {
        this.connectEndTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "->con_e:" + (this.connectEndTime - this.startTime);
        }
    }

    public final void markSendStart() {
        this.sendStartTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "->send_s:" + (this.sendStartTime - this.startTime);
        }
    }

    public final void markRecvStart() {
        this.recvStart = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "->recv_s:" + (this.recvStart - this.startTime);
        }
    }

    public final void markRecvEnd() {
        this.recvEndTime = System.currentTimeMillis();
        if (WebPreference.getInstance() != null && WebPreference.getInstance().getBoolean(WebPreference.FLAG_ID_204)) {
            this.timingLog += "->recv_e:" + (this.recvEndTime - this.startTime);
        }
    }

    public final void setClientIp(String ip) {
        this.clientIp = ip;
    }

    /**
     * Acts only when the request has timing enabled and status 0. Connect events close the connect
     * phase and append "c<id>:<ms>" (start 2000, end 2150, id 7 gives "c7:150;") plus the client
     * IP if one is set; response events append "r<id>:" with the time since send start; the DNS
     * event appends "d<id>:". Every accepted event then appends "e<id>:<event>;".
     */
    public final void recordEvent(int eventType, ConnectRequest req) {
        if (req.isTimingEnabled() && req.status == 0) {
            int requestId = req.requestId;
            synchronized (this.records) {
                switch (eventType) {
                    case -8:
                    case -6:
                    case -63:
                    case -61:
                    case -16:
                    case -11:
                        markConnectEnd();
                        this.records.append("c").append(requestId).append(":").append(this.connectEndTime - this.connectStartTime).append(";");
                        if (this.clientIp != null) {
                            this.records.append("ip").append(requestId).append(":").append(this.clientIp).append(";");
                            this.clientIp = null;
                            break;
                        }
                        break;
                    case -48:
                    case -47:
                    case -46:
                    case -45:
                    case -44:
                    case -43:
                    case -42:
                    case -41:
                    case -40:
                        this.responseTime = System.currentTimeMillis();
                        this.records.append("r").append(requestId).append(":").append(this.responseTime - this.sendStartTime).append(";");
                        break;
                    case -2:
                        markDnsEnd();
                        this.records.append("d").append(requestId).append(":").append(this.dnsEndTime - this.dnsStartTime).append(";");
                        break;
                }
                this.records.append("e").append(requestId).append(":").append(eventType).append(";");
            }
        }
    }

    final String getTimingLog() {
        return this.timingLog;
    }
}
