/*
 * Turns one field into bytes in a new PacketWriter: the id, then the payload length, then the
 * payload, all little-endian. The payload format comes from FieldTypeRegistry for that id.
 * Packet.toBytes concatenates these per-field writers.
 */
package com.ucweb.tv.remote;

public final class FieldEncoder
{
    // Encodes a field as: id, payload length, payload
    public static PacketWriter encodeField(int i, Object obj)
    {
        PacketWriter packetWriter1 = new PacketWriter();
        FieldType fieldType = FieldTypeRegistry.getInstance().getType(i);
        packetWriter1.writeInt(i);
        switch(fieldType)
        {
            case FLOAT:
                packetWriter1.writeInt(4);
                packetWriter1.writeFloat(((Float)obj).floatValue());
                break;

            case INT:
                packetWriter1.writeInt(4);
                packetWriter1.writeInt(((Integer)obj).intValue());
                break;

            case STRING:
                // The length is the string's byte count in the default charset, the same bytes
                // writeString writes; String.length() would differ for multi-byte characters.
                packetWriter1.writeInt(((String)obj).getBytes().length);
                packetWriter1.writeString((String)obj);
                break;

            case BYTE:
                packetWriter1.writeInt(1);
                packetWriter1.writeByte(((Byte)obj).byteValue());
                break;

            // Unreachable for registered ids; an unregistered id makes getType return null, and
            // switching on null throws NullPointerException before any case is tried.
            default:
                break;
        }
        return packetWriter1;
    }
}
