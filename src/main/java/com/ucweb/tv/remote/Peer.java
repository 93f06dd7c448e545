/*
 * Holds one remote client's address, id, expected sequence and missed-tick count, and sends
 * datagrams to it; RemoteController and ControlHandler update these values.
 */
package com.ucweb.tv.remote;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;

public final class Peer {
    private SocketAddress address;
    private int peerId;
    /**
     * Starts at -1; isNextSequence accepts i only when it equals this plus one, so a challenge of
     * 41 needs an answer of 42.
     */
    private int sequence = -1;
    private int retryCount = 0;

    public final void resetRetries() {
        retryCount = 0;
    }

    public final void incrementRetries() {
        retryCount++;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final int getPeerId() {
        return peerId;
    }

    public final void setSequence(int i) {
        sequence = i;
    }

    public final boolean matchesAddress(SocketAddress addr) {
        return addr.equals(address);
    }

    public final boolean isNextSequence(int i) {
        return i == sequence + 1;
    }

    public final void send(DatagramSocket socket, PacketWriter bytes) {
        // Does nothing if any of the three is null, and any send error is ignored, so callers get
        // no sign of failure.
        if (socket != null && bytes != null && address != null) {
            try {
                DatagramPacket udpPacket = new DatagramPacket(bytes.getBuffer(), bytes.getLength(), address);
                socket.send(udpPacket);
            } catch (Exception e) {
            }
        }
    }

    public Peer(SocketAddress addr, int peerId) {
        this.peerId = -1;
        this.address = addr;
        this.peerId = peerId;
    }
}
