/*
 * Runs a blocking receive loop over one DatagramSocket, reusing a single DatagramPacket with a
 * 1024-byte buffer. The loop ends when the interrupt flag is found set before a receive, or when
 * an IOException occurs on a closed socket.
 */
package com.ucweb.tv.remote;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

/**
 * Delivers each datagram to the listener on this thread. IOExceptions are swallowed and the loop
 * keeps going until the socket is closed.
 */
public final class UdpReceiveThread extends Thread
{
    private PacketListener listener;
    private DatagramSocket socket;
    private DatagramPacket packet;

    public UdpReceiveThread(DatagramSocket datagramsocket)
    {
        listener = null;
        socket = null;
        packet = null;
        socket = datagramsocket;
        // Datagrams longer than 1024 bytes are cut to fit the buffer.
        packet = new DatagramPacket(new byte[1024], 1024);
    }

    public final void setListener(PacketListener packetlistener)
    {
        listener = packetlistener;
    }

    @Override
    public final void run()
    {
        do
        {
            // Checked only between receives; a thread blocked in receive stays there until a
            // datagram arrives or the socket is closed.
            if(interrupted())
                return;
            try
            {
                if(socket != null)
                {
                    socket.receive(packet);
                    if(listener != null)
                    {
                        listener.onPacketReceived(packet);
                        // Swapping in a fresh array after each delivery keeps the next receive
                        // from overwriting the bytes the listener got.
                        packet.setData(new byte[1024]);
                    }
                }
            }
            catch(IOException ioexception)
            {
                // Other IOExceptions are ignored and the loop receives again.
                if(socket.isClosed())
                    return;
            }
        } while(true);
    }
}
