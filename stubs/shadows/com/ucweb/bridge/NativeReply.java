/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had: a synchronous
 * reply as util/MessageParser reads it, flat records and an end tag: 01 id:LE32 len:LE32 bytes for
 * bytes and text (UTF-8), 02 id:LE32 four ignored bytes value:LE32 for an int, 00 at the end.
 */
package com.ucweb.bridge;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class NativeReply {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public NativeReply bytes(int id, byte[] data) {
        out.write(1);
        out.write(le(id, data.length), 0, 8);
        out.write(data, 0, data.length);
        return this;
    }

    public NativeReply text(int id, String text) {
        return bytes(id, text.getBytes(StandardCharsets.UTF_8));
    }

    public NativeReply integer(int id, int value) {
        out.write(2);
        out.write(le(id, 4), 0, 8);
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array(), 0, 4);
        return this;
    }

    /** The records and the end tag. */
    public byte[] toBytes() {
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        whole.write(out.toByteArray(), 0, out.size());
        whole.write(0);
        return whole.toByteArray();
    }

    private static byte[] le(int a, int b) {
        return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(a).putInt(b).array();
    }
}
