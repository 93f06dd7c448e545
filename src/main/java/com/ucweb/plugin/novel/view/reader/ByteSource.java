/*
 * Random-access byte source that gives its total length, one byte at an offset, and a ByteBuffer
 * starting at an offset.
 */
package com.ucweb.plugin.novel.view.reader;

import java.nio.ByteBuffer;

public interface ByteSource {
    int length();
    byte readByte(int offset) throws Exception;
    ByteBuffer getBuffer(int offset);
}
