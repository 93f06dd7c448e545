/*
 * Stand-in for the phone remote app (a device that a run can't have): it speaks the TV's remote
 * protocol over UDP on loopback, as the phone does over Wi-Fi. A datagram is a run of fields, each
 * [id int32 LE][length int32 LE][payload]: header field 1 = 1, then the type field, then body
 * fields, then field 5 = CRC32 of every byte before it. The phone finds the TV on port 1236,
 * pairs through the TV's challenge, then sends control packets (type 10001) with its peer id.
 */
package com.ucweb.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public final class PhoneRemote implements AutoCloseable {
    /** The port that the TV listens on for discovery and pairing. */
    public static final int TV_PORT = 1236;

    private static final int DISCOVERY = 2, PAIRING = 3, KEEP_ALIVE = 4, DISCONNECT = 6, CONTROL = 10001;
    private static final int PEER = 50005, SEQUENCE = 50006, ANSWER = 50007;

    private final DatagramSocket socket;
    private InetSocketAddress tv;
    private int peerId = -1;

    public PhoneRemote() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        socket.setSoTimeout(5000);
        tv = new InetSocketAddress(InetAddress.getLoopbackAddress(), TV_PORT);
    }

    /**
     * Discovery: the TV answers with its model (50004), address (50008) and control port (50009);
     * the phone then talks to that port (on loopback, as the TV is this machine).
     */
    public Map<Integer, byte[]> discover() throws IOException {
        send(new Fields().integer(DISCOVERY, 1));
        Map<Integer, byte[]> reply = receive();
        tv = new InetSocketAddress(InetAddress.getLoopbackAddress(), integer(reply, 50009));
        return reply;
    }

    /**
     * Pairing: a request with a number n; the TV's challenge carries the peer id, its own number r
     * and n + 1; the answer returns r + 1 under the peer id. Answers the peer id.
     */
    public int pair() throws IOException {
        int n = (int) (System.nanoTime() & 0xffff);
        send(new Fields().bytes(PAIRING, 1).integer(SEQUENCE, n));
        Map<Integer, byte[]> challenge = receive();
        if (challenge.get(PAIRING)[0] != 3 || integer(challenge, ANSWER) != n + 1) {
            throw new IOException("not a challenge for this request");
        }
        peerId = integer(challenge, PEER);
        send(new Fields().bytes(PAIRING, 2).integer(PEER, peerId).integer(ANSWER, integer(challenge, SEQUENCE) + 1));
        return peerId;
    }

    /** Keep-alive; answers the TV's acknowledgement (type 4, value 2). */
    public Map<Integer, byte[]> keepAlive() throws IOException {
        send(new Fields().bytes(KEEP_ALIVE, 1).integer(PEER, peerId));
        return receive();
    }

    /** Disconnect; answers the TV's acknowledgement (type 6, value 2). */
    public Map<Integer, byte[]> disconnect() throws IOException {
        send(new Fields().bytes(DISCONNECT, 1).integer(PEER, peerId));
        return receive();
    }

    public void click() throws IOException {
        send(control(1));
    }

    /** Moves the pointer; the TV takes 0.00015 of its size per unit. */
    public void move(int dx, int dy) throws IOException {
        send(control(2).integer(50001, dx).integer(50002, dy));
    }

    public void key(int keyCode) throws IOException {
        send(control(3).integer(50003, keyCode));
    }

    /** A swipe: 4 one way, 5 the other. */
    public void swipe(int direction) throws IOException {
        send(control(direction));
    }

    public void scroll(int dx, int dy) throws IOException {
        send(control(8).integer(50001, dx).integer(50002, dy));
    }

    private Fields control(int kind) {
        return new Fields().integer(CONTROL, kind).integer(PEER, peerId);
    }

    private void send(Fields fields) throws IOException {
        byte[] data = fields.packet();
        socket.send(new DatagramPacket(data, data.length, tv));
    }

    /** The next datagram's fields by id, with its checksum checked. */
    private Map<Integer, byte[]> receive() throws IOException {
        DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
        socket.receive(packet);
        ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength()).order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, byte[]> fields = new HashMap<>();
        while (in.hasRemaining()) {
            int start = in.position();
            int id = in.getInt();
            byte[] value = new byte[in.getInt()];
            in.get(value);
            if (id == 5) {
                CRC32 crc = new CRC32();
                crc.update(packet.getData(), 0, start);
                if (ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt() != (int) crc.getValue()) {
                    throw new IOException("bad checksum");
                }
                return fields;
            }
            fields.put(id, value);
        }
        throw new IOException("no checksum");
    }

    public static int integer(Map<Integer, byte[]> fields, int id) {
        return ByteBuffer.wrap(fields.get(id)).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static String text(Map<Integer, byte[]> fields, int id) {
        return new String(fields.get(id), StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        socket.close();
    }

    /** A packet being written: header field 1, then the fields in order, then the checksum. */
    private static final class Fields {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Fields() {
            integer(1, 1);
        }

        Fields integer(int id, int value) {
            return field(id, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
        }

        Fields bytes(int id, int value) {
            return field(id, new byte[] {(byte) value});
        }

        private Fields field(int id, byte[] value) {
            out.writeBytes(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(id).putInt(value.length).array());
            out.writeBytes(value);
            return this;
        }

        byte[] packet() {
            CRC32 crc = new CRC32();
            crc.update(out.toByteArray());
            return field(5, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) crc.getValue()).array())
                    .out.toByteArray();
        }
    }
}
