/*
 * Maps each numeric field id to its payload format. The table is filled once in the constructor
 * and shared through a lazily created instance. FieldEncoder and PacketParser both look ids up
 * here, so an id must be registered to be written or read.
 */
package com.ucweb.tv.remote;

import android.util.SparseArray;

public final class FieldTypeRegistry
{

    private static FieldTypeRegistry instance = null;
    private final SparseArray<FieldType> typeMap = new SparseArray<FieldType>();

    public FieldTypeRegistry()
    {
        typeMap.put(1, FieldType.INT);
        typeMap.put(2, FieldType.INT);
        typeMap.put(3, FieldType.BYTE);
        typeMap.put(4, FieldType.BYTE);
        // Id 5 carries the CRC32 that Packet appends and PacketParser compares as an Integer, so
        // it has to stay INT.
        typeMap.put(5, FieldType.INT);
        typeMap.put(10001, FieldType.INT);
        typeMap.put(6, FieldType.BYTE);
        typeMap.put(50001, FieldType.INT);
        typeMap.put(50002, FieldType.INT);
        typeMap.put(50003, FieldType.INT);
        typeMap.put(50004, FieldType.STRING);
        typeMap.put(50005, FieldType.INT);
        typeMap.put(50006, FieldType.INT);
        typeMap.put(50007, FieldType.INT);
        typeMap.put(50008, FieldType.STRING);
        typeMap.put(50009, FieldType.INT);
        typeMap.put(50010, FieldType.BYTE);
        typeMap.put(50011, FieldType.INT);
    }

    static FieldTypeRegistry getInstance()
    {
        if(instance == null)
            instance = new FieldTypeRegistry();
        return instance;
    }

    public final FieldType getType(int i)
    {
        // SparseArray.get gives null for an id that is not in the table.
        return typeMap.get(i);
    }
}
