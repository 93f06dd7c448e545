/*
 * Wraps a native query object held in nativePtr. Callers pick a table with from, then add columns,
 * filters and ordering, and select returns a TabCursor backed by a DataSetImpl that the native
 * call fills in. The closed flag guards the pointer: every builder call after close throws, and
 * close runs nativeDestroy at most once.
 */
package com.ucweb.bridge;

import com.ucweb.model.TabCursor;

import java.io.UnsupportedEncodingException;

public class DBBridge {
    private boolean closed;
    /**
     * Handle to the native query object from nativeConstruct; it stays valid until close.
     */
    private final long nativePtr;

    private static native void nativeBeginTransaction();

    private native void nativeColumn(long j, int i);

    private native void nativeColumn(long j, int i, int i2);

    private native void nativeColumn(long j, int i, byte[] bArr);

    private static native long nativeConstruct(int i);

    private native boolean nativeDelete(long j);

    private static native void nativeDestroy(long j);

    private static native void nativeEndTransaction();

    private native void nativeFrom(long j, int i);

    private static native int nativeGetRootId(int i);

    private native boolean nativeInsert(long j);

    private native void nativeOrderBy(long j, int i, int i2);

    private native boolean nativeSelect(long j, DataSetImpl dataSetImpl);

    private native boolean nativeUpdate(long j);

    private native void nativeWhere(long j, int i, int i2, int i3);

    private native void nativeWhere(long j, int i, int i2, byte[] bArr);

    public static int getRootId(int id) {
        return nativeGetRootId(id);
    }

    public DBBridge(int rootId) {
        this.nativePtr = nativeConstruct(rootId);
        this.closed = false;
    }

    /**
     * The closed check means a second close does not destroy the native object twice.
     */
    public final void close() {
        if (!this.closed) {
            nativeDestroy(this.nativePtr);
            this.closed = true;
        }
    }

    public final void from(int id) {
        checkNotClosed();
        nativeFrom(this.nativePtr, id);
    }

    public final void column(int id) {
        checkNotClosed();
        nativeColumn(this.nativePtr, id);
    }

    public final void where(int colid, int cmd, int value) {
        checkNotClosed();
        nativeWhere(this.nativePtr, colid, cmd, value);
    }

    public final void where(int colid, int cmd, String value) {
        checkNotClosed();
        // String filter values cross to native code as UTF-8 bytes.
        nativeWhere(this.nativePtr, colid, cmd, toUtf8Bytes(value));
    }

    public final void orderBy(int id, int ordertype) {
        checkNotClosed();
        nativeOrderBy(this.nativePtr, id, ordertype);
    }

    public final TabCursor select() {
        checkNotClosed();
        DataSetImpl retval = new DataSetImpl();
        // The boolean result is not checked; the cursor holds whatever the native call set, and
        // getCount reports 0 if no row ids were set.
        nativeSelect(this.nativePtr, retval);
        return retval;
    }

    private static byte[] toUtf8Bytes(String text) {
        byte[] data = null;
        try {
            // Returns null only if UTF-8 is reported unsupported, although every Java platform is
            // required to support it.
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return data;
        }
    }

    private void checkNotClosed() {
        if (this.closed) {
            // Any use after close ends here; a fresh DBBridge must be constructed to query again.
            throw new RuntimeException("db has already closed, create a new one!");
        }
    }
}
