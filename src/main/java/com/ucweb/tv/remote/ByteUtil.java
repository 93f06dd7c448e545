/*
 * Reads a little-endian 32-bit int from four bytes starting at an offset; the array must reach
 * index i+3.
 */
package com.ucweb.tv.remote;

public final class ByteUtil
{
    public static int readInt(byte[] data, int i)
    {
        return (data[i + 3] & 0xff) << 24 | (data[i + 2] & 0xff) << 16 | (data[i + 1] & 0xff) << 8 | (data[i + 0] & 0xff) << 0;
    }
}
