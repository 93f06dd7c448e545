/*
 * Holds one message as header fields, a type and value pair, and body fields, each keyed by a
 * field id. toBytes writes the headers, then the pair as a field whose id is type, then the body,
 * and ends with a CRC32 field. PacketParser.parsePacket refills a Packet through reset,
 * putHeaderField, setTypeAndValue and putBodyField. SparseArray iterates keys in ascending order,
 * so fields within the header and within the body come out sorted by id, not in insertion order.
 */
package com.ucweb.tv.remote;

import android.util.SparseArray;

import java.util.zip.CRC32;

public final class Packet
{

    private SparseArray<Object> headerFields;
    private SparseArray<Object> bodyFields;
    /**
     * Reused by each toBytes call and reset before use.
     */
    private CRC32 crc;

    private int type;
    private Object value;

    public Packet()
    {
        headerFields = new SparseArray<Object>();
        bodyFields = new SparseArray<Object>();
        crc = new CRC32();
    }

    public Packet(int i, Object obj)
    {
        this();
        type = i;
        value = obj;
    }

    public final void reset()
    {
        // -1 marks the absence of a pair; it is not a registered id, so toBytes needs
        // setTypeAndValue first.
        type = -1;
        value = null;
        headerFields.clear();
        bodyFields.clear();
    }

    public final int getType()
    {
        return type;
    }

    public final Object getValue()
    {
        return value;
    }

    public final void setTypeAndValue(int i, Object obj)
    {
        type = i;
        value = obj;
    }

    public final void putBodyField(int i, Object obj)
    {
        bodyFields.put(i, obj);
    }

    public final Object getBodyField(int i)
    {
        return bodyFields.get(i);
    }

    public final void putHeaderField(int i, Object obj)
    {
        headerFields.put(i, obj);
    }

    public final PacketWriter toBytes()
    {
        PacketWriter packetWriter = new PacketWriter();
        int i = headerFields.size();
        for(int j = 0; j < i; j++)
            packetWriter = packetWriter.appendWriter(FieldEncoder.encodeField(headerFields.keyAt(j), headerFields.valueAt(j)));

        // type must be a registered field id and value must match that id's format, or encodeField
        // fails.
        packetWriter = packetWriter.appendWriter(FieldEncoder.encodeField(type, value));
        int k = bodyFields.size();
        for(int l = 0; l < k; l++)
            packetWriter = packetWriter.appendWriter(FieldEncoder.encodeField(bodyFields.keyAt(l), bodyFields.valueAt(l)));

        // checksum over everything written so far, appended as field 5
        crc.reset();
        crc.update(packetWriter.getBuffer(), 0, packetWriter.getLength());
        // getValue is an unsigned 32-bit long; the int cast keeps the same bits that PacketParser
        // compares.
        return packetWriter.appendWriter(FieldEncoder.encodeField(5, Integer.valueOf((int)crc.getValue())));
    }
}
