/*
 * Decodes the bytes that Packet.toBytes produces back into a Packet and reports whether the
 * checksum matched. Each field is read as a little-endian id, a length and a payload, with the
 * payload format looked up in FieldTypeRegistry. Only a checksum comparison can return true. Null
 * input, an unknown id, reading past the end, any exception, or running out of bytes without a
 * checksum all give false.
 */
package com.ucweb.tv.remote;

import java.util.zip.CRC32;

public final class PacketParser
{
    public static boolean parsePacket(byte[] data, Packet packet)
    {
        boolean crcComputed = false;
        if(data != null && packet != null){
            // The packet is cleared before parsing and not restored on failure, so it may hold a
            // partial decode.
            packet.reset();
            CRC32 crc = new CRC32();

            try{
                int i = 0;
                int crc1 = -1;
                int fieldIndex = 0;
                // Truncated data makes readInt or a payload read index past the end; the exception
                // is caught and gives false.
                while(i < data.length){
                    int fieldId = ByteUtil.readInt(data, i);
                    i += 4;

                    if(fieldId == 5){
                        // The CRC32 covers bytes 0 up to the start of the id-5 field, matching
                        // what toBytes checksummed: an id at offset 48 checks bytes 0 to 47.
                        crc.update(data, 0, i-4);
                        crc1 = (int)crc.getValue();
                        crcComputed = true;
                    }

                    // The declared length only advances the offset; INT, FLOAT and BYTE read their
                    // fixed size regardless of it.
                    int fieldLength = ByteUtil.readInt(data, i);
                    i += 4;
                    Object obj = null;

                    FieldType fieldType = FieldTypeRegistry.getInstance().getType(fieldId);
                    if(fieldType != null){
                        switch(fieldType){
                            case INT:
                                obj = ByteUtil.readInt(data, i);
                                break;

                            case FLOAT:
                                // Builds the same little-endian int as ByteUtil.readInt, then
                                // reinterprets its bits as a float.
                                obj = Float.intBitsToFloat(
                                        (int) (data[i] & 0xff
                                                | (long) data[i + 1] << 8 & 0xffff
                                                | (long) data[i + 2] << 16 & 0xffffff
                                                | (long) data[i + 3] << 24
                                        )
                                );
                                break;
                            case STRING:
                                // A negative or oversized length throws here, which ends in false.
                                byte[] fieldBuffer = new byte[fieldLength];
                                System.arraycopy(data, i, fieldBuffer, 0, fieldLength);
                                // Uses the default charset, the one PacketWriter.writeString uses.
                                obj = new String(fieldBuffer);
                                break;

                            case BYTE:
                                obj = data[i];
                                break;

                            default:
                                break;
                        }
                    }

                    i += fieldLength;
                    // A null value means the id is not registered, which rejects the packet.
                    if(obj != null){
                        // first field is the header, second the type and value, the rest body fields up to the checksum
                        if(fieldIndex == 0){
                            packet.putHeaderField(fieldId, obj);
                        } else if(1 == fieldIndex){
                            packet.setTypeAndValue(fieldId, obj);
                        } else {
                            if(crcComputed){
                                // Once an id-5 field has been seen, the first field in body
                                // position from then on decides the result; normally that is the
                                // checksum field itself, compared as an Integer. A non-Integer
                                // value throws and gives false, and bytes after it are not read.
                                return ((Integer)obj).intValue() == crc1;
                            }

                            packet.putBodyField(fieldId, obj);
                        }

                        fieldIndex++;
                    }else{
                        return false;
                    }
                }
            }catch(Exception e){
                return false;
            }
        }

        // Reached for null arguments or when the data ends without a checksum decision.
        return false;
    }
}
