/*
 * Walks a table's byte data as tagged records, registering each payload's position and length
 * under its id; parsing succeeds only on reaching a zero tag.
 */
package com.ucweb.util;

import com.ucweb.controller.RecordTable;
import com.ucweb.controller.Span;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MessageParser {
    public static boolean parse(final RecordTable table) {
        final byte[] data = table.getData();

        boolean isFinished = false;
        int i = 0;
        // Empty data, or data ending without a 0 tag, returns false, and records already put stay
        // in the table; bytes after the 0 tag are ignored.
        while (!isFinished && i != data.length) {
            switch (data[i]) {
            case 1:
                // tag, id, size, then size bytes of data
                if (data.length - i < 9) {
                    return false;
                }
                final int id = readLittleEndianInt(data, i + 1);
                final int size = readLittleEndianInt(data, i + 5);
                // Compared against the bytes remaining, so no sum can overflow; a size with its
                // top bit set reads as negative. Example: size 3 at i = 0 covers bytes 9–11, and
                // the next tag is at 12.
                if (size < 0 || size > data.length - i - 9) {
                    return false;
                }
                final Span span = new Span(i + 9, size);
                table.put(id, span);
                i = i + 9 + size;
                break;
            case 2:
                // tag, id, 4 skipped bytes, then a 4-byte value
                if (data.length - i < 13) {
                    return false;
                }
                final int dataId= readLittleEndianInt(data, i + 1);
                final Span idSpan = new Span(i + 9, 4);
                table.put(dataId, idSpan);
                i = i + 13;
                break;
            case 0:
                // end of message
                isFinished = true;
                break;
            default:
                return false;
            }
        }
        
        return isFinished;
    }
    
    private static int readLittleEndianInt(final byte[] data, final int offset) {
        return ByteBuffer.wrap(data, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
