/*
 * Appends little-endian ints, floats, single bytes and default-charset string bytes to a growable
 * array. getBuffer returns the live backing array, which is meaningful only up to getLength.
 * FieldEncoder fills one writer per field and Packet joins them with appendWriter.
 */
package com.ucweb.tv.remote;

public final class PacketWriter
{
    private byte[] buffer;
    private int length;
    /**
     * Stays 0 in this code, so growth falls back to the current buffer size.
     */
    private int growth;

    public PacketWriter(){
        buffer = new byte[25];
        length = 0;
        growth = 0;
    }

    public final byte[] getBuffer()
    {
        return buffer;
    }

    public final int getLength()
    {
        return length;
    }

    public final void writeInt(int i)
    {
        byte bytes[] = new byte[4];
        bytes[0] = (byte)(i & 0xff);
        bytes[1] = (byte)(0xff & i >> 8);
        bytes[2] = (byte)(0xff & i >> 16);
        // Unsigned shift; only the low 8 bits survive the byte cast either way.
        bytes[3] = (byte)(i >>> 24);
        writeBytes(bytes, bytes.length);
    }

    public final void writeByte(byte byte0)
    {
        byte bytes[] = new byte[1];
        bytes[0] = byte0;
        writeBytes(bytes, bytes.length);
    }

    public final void writeString(String s)
    {
        writeBytes(s.getBytes(), s.getBytes().length);
    }
    public final void writeFloat(float f)
    {
        byte bytes[] = new byte[4];
        int bits = Float.floatToIntBits(f);
        // little-endian, lowest byte first
        for(int i = 0; i < 4; i++)
        {
            // byteValue keeps only the low 8 bits, so sign bits shifted in at the top never reach
            // the output.
            Integer integer = Integer.valueOf(bits);
            bytes[i] = integer.byteValue();
            bits >>= 8;
        }

        writeBytes(bytes, bytes.length);
    }

    private void writeBytes(byte[] data, int len)
    {
        if(buffer.length < len + length)
        {
            // Grows by the shortfall or the current size, whichever is larger: with 24 of 25 bytes
            // used, 4 more gives max(3, 25) = 25 extra, making a 50-byte buffer.
            int i = Math.max(-buffer.length + (len + length), growth <= 0 ? buffer.length : growth);
            byte[] nBuffer = new byte[i + buffer.length];
            // Only the used bytes are copied into the larger array.
            System.arraycopy(buffer, 0, nBuffer, 0, length);
            buffer = nBuffer;
        }
        System.arraycopy(data, 0, buffer, length, len);
        length += len;
    }

    public final PacketWriter appendWriter(PacketWriter pWriter)
    {
        // Copies only the other writer's used bytes and returns this, so calls chain.
        writeBytes(pWriter.buffer, pWriter.length);
        return this;
    }
}
