/*
 * Bundles a parsed packet with its sender address and the receiving controller so it can travel as
 * a handler message.
 */
package com.ucweb.tv.remote;

import java.net.SocketAddress;

public final class PacketRequest {
    public Packet message;
    public SocketAddress sender;
    final RemoteController owner;

    public PacketRequest(RemoteController controller, Packet _message, SocketAddress _sender) {
        owner = controller;
        message = _message;
        sender = _sender;
    }
}
