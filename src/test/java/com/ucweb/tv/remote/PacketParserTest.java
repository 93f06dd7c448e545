package com.ucweb.tv.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The phone-remote wire format: the discovery reply RemoteController sends (type 2 with model, IP
 * and port) reads back from a zero-padded receive buffer, and a changed byte fails the checksum.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PacketParserTest {

    private static byte[] discoveryReply() {
        Packet reply = new Packet(2, Integer.valueOf(2));
        reply.putHeaderField(1, 1);
        reply.putBodyField(50004, "TV-Box");
        reply.putBodyField(50008, "192.168.1.20");
        reply.putBodyField(50009, Integer.valueOf(40000));
        PacketWriter bytes = reply.toBytes();
        // A UDP receive buffer is larger than the datagram; the rest stays zero.
        byte[] buffer = new byte[1024];
        System.arraycopy(bytes.getBuffer(), 0, buffer, 0, bytes.getLength());
        return buffer;
    }

    @Test
    public void discoveryReplyReadsBackAndCorruptionIsRejected() {
        byte[] data = discoveryReply();
        Packet packet = new Packet();
        assertTrue(PacketParser.parsePacket(data, packet));
        assertEquals(2, packet.getType());
        assertEquals(2, packet.getValue());
        assertEquals("TV-Box", packet.getBodyField(50004));
        assertEquals("192.168.1.20", packet.getBodyField(50008));
        assertEquals(40000, packet.getBodyField(50009));

        int model = indexOf(data, "TV-Box".getBytes());
        data[model] = 'X';
        assertFalse(PacketParser.parsePacket(data, new Packet()));
    }

    @Test
    public void nonAsciiModelReadsBackWhole() {
        Packet reply = new Packet(2, Integer.valueOf(2));
        reply.putHeaderField(1, 1);
        reply.putBodyField(50004, "\u5ba2\u5385\u7535\u89c6");
        reply.putBodyField(50008, "192.168.1.20");
        PacketWriter bytes = reply.toBytes();
        byte[] data = new byte[1024];
        System.arraycopy(bytes.getBuffer(), 0, data, 0, bytes.getLength());
        Packet packet = new Packet();
        assertTrue(PacketParser.parsePacket(data, packet));
        assertEquals("\u5ba2\u5385\u7535\u89c6", packet.getBodyField(50004));
        assertEquals("192.168.1.20", packet.getBodyField(50008));
    }

    private static int indexOf(byte[] data, byte[] part) {
        for (int i = 0; i + part.length <= data.length; i++) {
            boolean same = true;
            for (int j = 0; j < part.length && same; j++) {
                same = data[i + j] == part[j];
            }
            if (same) {
                return i;
            }
        }
        throw new AssertionError("not found");
    }
}
