/*
 * Callback that UdpReceiveThread invokes on its own thread for each received datagram.
 */
package com.ucweb.tv.remote;

import java.net.DatagramPacket;

public abstract interface PacketListener
{
    public abstract void onPacketReceived(DatagramPacket packet);
}
