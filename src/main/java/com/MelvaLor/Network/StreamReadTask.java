package com.MelvaLor.Network;

import java.io.IOException;

/**
 * Serves a cached entry through the network task path, reporting a status line built from the
 * entry's stored status code.
 */
final class StreamReadTask extends NetTask {
    CacheEntry entry;
    StreamReadTask(TaskHost taskHost, CacheEntry entry) {
        super(taskHost);
        this.entry = entry;
    }

    @Override
    protected final boolean openSource() {
        this.input = this.entry.openInputStream();
        // The entry's written byte count becomes the resume offset.
        this.resumeOffset = this.entry.getWrittenBytes();
        this.connection.onStatusLine(1, 1, this.entry.statusCode, "OK");
        return true;
    }

    @Override
    protected final boolean readChunk() {
        boolean readAll = true;
        if (this.input != null) {
            try {
                int length = this.input.read(this.buffer);
                if (length > 0) {
                    this.connection.onData(this.buffer, length);
                    // Any data read means more may follow, so false asks to be called again; a
                    // stream may return a short read before its end. Only end of stream or a
                    // missing stream returns true.
                    readAll = false;
                }
            } catch (IOException e) {
                // A read failure is reported to the connection, and the read still counts as
                // finished.
                this.connection.onError(-13, e.getMessage());
            }
        }
        return readAll;
    }

    @Override
    protected final void configureRequest(RequestContext requestContext) {
        this.entry.applyHeaders(requestContext);
    }

    @Override
    protected final void finalize() {
        if (this.input != null) {
            try {
                this.input.close();
                this.input = null;
            } catch (IOException ignore) {
            }
        }
    }
}
