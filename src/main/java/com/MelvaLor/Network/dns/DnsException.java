package com.MelvaLor.Network.dns;

import java.net.UnknownHostException;

/**
 * Extended UnknownHostException for custom-DNS-specific error information,
 * including typed error IDs and optional extra diagnostic details.
 */
public final class DnsException extends UnknownHostException {

    /** Numeric error code identifying the specific failure reason */
    private int errorId = 0;
    /** Optional extra information describing the error context */
    private String extraInfo = null;

    /**
     * Package-private, so only classes in this package create it.
     */
    DnsException(int errorId, String msg) {
        super(msg);
        this.errorId = errorId;
    }

    /**
     * Return the numeric error ID.
     *
     * @return the error ID code
     */
    public final int getErrorId() {
        return this.errorId;
    }

    public final void setExtraInfo(String extra) {
        this.extraInfo = extra;
    }

    @Override
    public final String toString() {
        // The builder comes from a pool, and recycle's return value is the result. Example: eid 5
        // with message REQCANCEL gives "CustomDNSError { eid: 5,REQCANCEL}".
        StringBuilder buffer = StringBuilderPool.obtain();
        buffer.append("CustomDNSError { eid: ");
        buffer.append(this.errorId);
        buffer.append(",");
        buffer.append(getMessage());

        // Extra info, when set, goes on its own line before the closing brace.
        if (this.extraInfo != null) {
            buffer.append("\n");
            buffer.append(this.extraInfo);
        }

        buffer.append("}");
        return StringBuilderPool.recycle(buffer);
    }
}
