/*
 * Reads typed values out of one byte array by id. Callers first map each id to a Span, an offset
 * and a length inside that array, by calling put. Values can then be read back as a little-endian
 * int, a string or a byte copy, or the span under id 62 can be copied into a caller's buffer. A
 * missing id gives null, or 0 for copyTo. Lookups cast the stored value to Span.
 */
package com.ucweb.controller;

import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class RecordTable {
    private final SparseArray<Object> entries = new SparseArray();
    byte[] data;

    public RecordTable(byte[] sections) {
        this.data = sections;
    }

    public final void put(int id, Object value) {
        this.entries.put(id, value);
    }

    public final byte[] getData() {
        return this.data;
    }

    public final Object getInt2(int id) {
        Span r = (Span)this.entries.get(id);
        // Reads four bytes from the span's offset and ignores its length: the bytes 01 00 00 00
        // give 1.
        return r == null ? null : Integer.valueOf(ByteBuffer.wrap(this.data, r.offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
    }

    public final String getString(int id) {
        Span r = (Span)this.entries.get(id);
        return r == null ? null : new String(this.data, r.offset, r.length);
    }

    public final byte[] getBytes(int id) {
        Span r = (Span)this.entries.get(id);
        return r == null ? null : Arrays.copyOfRange(this.data, r.offset, r.offset + r.length);
    }

    /**
     * Copies at most maxLength bytes from the start of the id 62 span into the start of buffer and
     * returns the count. A 10-byte span with maxLength 4 copies and returns 4.
     */
    public final int copyTo(byte[] buffer, int maxLength) {
        Span r = (Span)this.entries.get(62);
        if (r != null) {
            if (maxLength > r.length) {
                maxLength = r.length;
            }

            System.arraycopy(this.data, r.offset, buffer, 0, maxLength);
            return maxLength;
        } else {
            return 0;
        }
    }
}
