/*
 * Runs a UDP remote-control server: a socket bound to port 1236 answers discovery requests, and a
 * second socket on an ephemeral port handles pairing, keep-alives, disconnects and commands. Each
 * socket's UdpReceiveThread gets this object as its listener, and onPacketReceived parses each
 * datagram and switches on the packet type. Peers move from a pending list to a connected list
 * through a challenge and answer, while ControlHandler expires pending peers, drops silent
 * connected ones and passes commands to the MessageHandler. shutdown stops the timers and closes
 * both sockets.
 */
package com.ucweb.tv.remote;

import android.annotation.SuppressLint;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.tv.util.NetworkUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint({"HandlerLeak"})
public final class RemoteController implements PacketListener {
    // Receives the event codes that ControlHandler sends, on the handler's thread.
    MessageHandler listener;
    // Copy-on-write lists let packet handling change peers while ControlHandler iterates them on
    // its own thread.
    List<Peer> connectedPeers;
    private List<Peer> pendingPeers;
    private Handler handler;
    // Static, so every instance shares it; it grows by one per pairing request.
    private static int nextPeerId = 0;
    private Random random;
    private DatagramSocket senderSocket;
    private UdpReceiveThread socketThread;
    private DatagramSocket broadcastSocket;
    private UdpReceiveThread broadcastThread;

    public RemoteController(MessageHandler listener) {
        this.listener = listener;
        this.connectedPeers = new CopyOnWriteArrayList();
        this.pendingPeers = new CopyOnWriteArrayList();
        this.handler = new ControlHandler(this, (byte) 0);
        this.random = new SecureRandom();

        // If creation fails the field stays null; the receive thread is still built with it, and
        // Peer.send skips sends through a null socket.
        try {
            this.senderSocket = new DatagramSocket();
        } catch (SocketException e) {
        }

        this.socketThread = new UdpReceiveThread(this.senderSocket);
        this.socketThread.setListener(this);
        this.socketThread.start();
        this.socketThread.setPriority(10);

        try {
            // The socket is created unbound because the reuse option only takes effect if set
            // before bind; it lets port 1236 be shared with other sockets that also set it.
            this.broadcastSocket = new DatagramSocket(null);
            this.broadcastSocket.setReuseAddress(true);
            this.broadcastSocket.bind(new InetSocketAddress(1236));
        } catch (SocketException e2) {
        }

        this.broadcastThread = new UdpReceiveThread(this.broadcastSocket);
        this.broadcastThread.setListener(this);
        this.broadcastThread.start();
        // Starts ControlHandler's one-second liveness sweep.
        this.handler.sendEmptyMessageDelayed(2, 1000);
    }

    public final void shutdown() {
        // Clearing the queue stops the sweep, pending-pairing timeouts and the resetTimer message
        // before the handler is dropped.
        this.handler.removeCallbacksAndMessages(null);
        this.handler = null;
        if (this.senderSocket != null) {
            this.senderSocket.close();
        }
        if (this.broadcastSocket != null) {
            this.broadcastSocket.close();
        }
    }

    @Override // com.ucweb.tv.remote.PacketListener
    public final synchronized void onPacketReceived(DatagramPacket datagramPacket) {
        Packet packet = new Packet();
        boolean parsePacket = PacketParser.parsePacket(datagramPacket.getData(), packet);
        try {
            if (parsePacket) {
                PacketRequest request = new PacketRequest(this, packet, datagramPacket.getSocketAddress());
                switch (request.message.getType()) {
                    case 2:
                        // Discovery: answer with the device model, its IP and the control port
                        SocketAddress socketAddress = request.sender;
                        List addresses = NetworkUtils.getLocalIpAddresses();
                        String localIp = null;
                        WifiManager wifiManager = (WifiManager) GlobalContext.getSystemService("wifi");
                        if (wifiManager.isWifiEnabled()) {
                            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                            // getIpAddress holds the first octet in its low byte, so shifting
                            // right by 8, 16 and 24 yields the rest; 0x0101A8C0 becomes
                            // 192.168.1.1.
                            localIp = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + ((ipAddress >> 24) & 0xFF);
                        }
                        String model = Build.MODEL;
                        // No reply is sent when no local address is found or the model name is
                        // empty.
                        if (addresses != null && addresses.size() > 0 && !TextUtils.isEmpty(model)) {
                            Iterator it = addresses.iterator();
                            boolean found = false;
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                if (((String) it.next()).equals(localIp)) {
                                    found = true;
                                    break;
                                }
                            }
                            int i = 2;
                            Packet packet2 = new Packet(i, Integer.valueOf(2));
                            packet2.putHeaderField(1, 1);
                            packet2.putBodyField(50004, model);
                            // The Wi-Fi address is used only if it is among the local addresses;
                            // with Wi-Fi off localIp is null, never matches, and the first address
                            // is reported.
                            if (!found) {
                                localIp = (String) addresses.get(0);
                            }
                            packet2.putBodyField(50008, localIp);
                            // The ephemeral socket's port is sent, while the reply itself leaves
                            // through the discovery socket.
                            packet2.putBodyField(50009, Integer.valueOf(this.senderSocket.getLocalPort()));
                            try {
                                PacketWriter bytes = packet2.toBytes();
                                DatagramPacket packet3 = new DatagramPacket(bytes.getBuffer(), bytes.getLength(), socketAddress);
                                this.broadcastSocket.send(packet3);
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        } else {
                            return;
                        }
                    case 3:
                        Object value = request.message.getValue();
                        if (value instanceof Byte) {
                            switch (((Byte) value).byteValue()) {
                                case 1:
                                    // Pairing request: register a pending peer and send it a challenge
                                    Object bodyField = request.message.getBodyField(50006);
                                    if (bodyField != null && (bodyField instanceof Integer) && request.sender != null) {
                                        // Any earlier connected or pending peer from the same
                                        // address is removed first, so a client that pairs again
                                        // replaces itself; clearing the connected list posts
                                        // message 4 whenever that list is empty afterwards.
                                        removePeerByAddress(request.sender, true);
                                        removePeerByAddress(request.sender, false);
                                        // The random value is the challenge: it becomes the peer's
                                        // sequence and goes out in field 50006, and the client
                                        // must return it plus one in field 50007.
                                        int abs = Math.abs(this.random.nextInt());
                                        Peer peer = new Peer(request.sender, nextPeerId);
                                        nextPeerId++;
                                        peer.setSequence(abs);
                                        addPeer(peer, false);
                                        int peerId = peer.getPeerId();
                                        Message message = new Message();
                                        message.what = 1;
                                        message.arg1 = peerId;
                                        // If no answer arrives within 3000 ms, message 1 removes
                                        // the peer if it is still pending.
                                        this.handler.sendMessageDelayed(message, 3000L);
                                        Packet packet4 = new Packet(3, Byte.valueOf((byte) 3));
                                        packet4.putHeaderField(1, 1);
                                        packet4.putBodyField(50005, Integer.valueOf(peer.getPeerId()));
                                        packet4.putBodyField(50006, Integer.valueOf(abs));
                                        // The client's own number comes back incremented in field
                                        // 50007, so 7 becomes 8.
                                        packet4.putBodyField(50007, Integer.valueOf(((Integer) bodyField).intValue() + 1));
                                        PacketWriter bytes2 = packet4.toBytes();
                                        peer.send(this.senderSocket, bytes2);
                                        return;
                                    }
                                    return;
                                case 2:
                                    // Challenge answer: promote the pending peer to a connected one
                                    Object bodyField2 = request.message.getBodyField(50007);
                                    Object bodyField3 = request.message.getBodyField(50005);
                                    if (bodyField2 != null && bodyField3 != null && (bodyField2 instanceof Integer) && (bodyField3 instanceof Integer) && request.sender != null) {
                                        int intValue = ((Integer) bodyField2).intValue();
                                        Peer pendingPeer = findPeer(((Integer) bodyField3).intValue(), false);
                                        // All three checks must hold: the id names a pending peer,
                                        // the datagram comes from that peer's address, and the
                                        // answer equals the challenge plus one.
                                        if (pendingPeer != null && pendingPeer.matchesAddress(request.sender) && pendingPeer.isNextSequence(intValue)) {
                                            // Once the peer is off the pending list, the timeout
                                            // message 1 for this id finds nothing and does
                                            // nothing.
                                            removePeer(pendingPeer, false);
                                            addPeer(pendingPeer, true);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            return;
                        }
                    case 4:
                        // Keep-alive from a connected peer
                        Object bodyField4 = request.message.getBodyField(50005);
                        if (bodyField4 != null && (bodyField4 instanceof Integer) && request.sender != null) {
                            // Only connected peers are answered; a verified keep-alive resets the
                            // missed-tick count that ControlHandler's sweep raises each second.
                            Peer connectedPeer = findPeer(((Integer) bodyField4).intValue(), true);
                            if (connectedPeer != null && connectedPeer.matchesAddress(request.sender)) {
                                Packet packet6 = new Packet(4, Byte.valueOf((byte) 2));
                                packet6.putHeaderField(1, 1);
                                connectedPeer.resetRetries();
                                connectedPeer.send(this.senderSocket, packet6.toBytes());
                            }
                        }
                        return;
                    case 6:
                        Object value2 = request.message.getValue();
                        if (value2 instanceof Byte) {
                            switch (((Byte) value2).byteValue()) {
                                case 1:
                                    // Disconnect request
                                    Object bodyField5 = request.message.getBodyField(50005);
                                    if (bodyField5 != null && (bodyField5 instanceof Integer) && request.sender != null) {
                                        Peer closingPeer = findPeer(((Integer) bodyField5).intValue(), true);
                                        if (closingPeer != null && closingPeer.matchesAddress(request.sender)) {
                                            // The peer is removed before the reply is sent; send
                                            // uses the Peer object's own address, so removal does
                                            // not stop it.
                                            removePeer(closingPeer, true);
                                            Packet packet7 = new Packet(6, Byte.valueOf((byte) 2));
                                            packet7.putHeaderField(1, 1);
                                            packet7.putBodyField(50005, Integer.valueOf(closingPeer.getPeerId()));
                                            PacketWriter bytes3 = packet7.toBytes();
                                            closingPeer.send(this.senderSocket, bytes3);
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            return;
                        }
                    case 10001:
                        // Commands are not handled here; sender and packet are passed to
                        // ControlHandler, which checks the peer on its own thread.
                        Message.obtain(this.handler, 3, request).sendToTarget();
                        return;
                    default:
                        return;
                }
            }
        } catch (Exception e2) {
        }
    }

    public final boolean hasPeers() {
        return this.connectedPeers.size() > 0;
    }

    // Searches the connected list when connected is true, otherwise the pending list, and returns
    // null if no peer has that id.
    Peer findPeer(int i, boolean connected) {
        List<Peer> list;
        if (connected) {
            list = this.connectedPeers;
        } else {
            list = this.pendingPeers;
        }
        for (Peer peer : list) {
            if (i == peer.getPeerId()) {
                return peer;
            }
        }
        return null;
    }

    // Removes the first peer in the chosen list whose address equals socketAddress; with a null
    // address nothing is searched.
    private boolean removePeerByAddress(SocketAddress socketAddress, boolean connected) {
        List<Peer> list;
        if (socketAddress == null) {
            return false;
        }
        if (connected) {
            list = this.connectedPeers;
        } else {
            list = this.pendingPeers;
        }
        for (Peer peer : list) {
            if (peer.matchesAddress(socketAddress)) {
                return removePeer(peer, connected);
            }
        }
        return false;
    }

    boolean removePeer(Peer peer, boolean connected) {
        boolean remove;
        if (connected) {
            remove = this.connectedPeers.remove(peer);
        } else {
            remove = this.pendingPeers.remove(peer);
        }
        // Emptying the connected list posts message 4 even if this peer was not in it, so the
        // listener hears that no peer is connected.
        if (connected && this.connectedPeers.size() == 0) {
            Message.obtain(this.handler, 4).sendToTarget();
        }
        return remove;
    }

    private boolean addPeer(Peer peer, boolean connected) {
        boolean add = false;
        if (peer != null) {
            if (connected) {
                add = this.connectedPeers.add(peer);
            } else {
                add = this.pendingPeers.add(peer);
            }
            // Every add to the connected list posts message 4, so the listener hears the connected
            // state on each promotion.
            if (connected && this.connectedPeers.size() > 0) {
                Message.obtain(this.handler, 4).sendToTarget();
            }
        }
        return add;
    }

    // Removing any queued message 5 before reposting leaves only one pending, so it fires 3000 ms
    // after the most recent call.
    final void resetTimer() {
        this.handler.removeMessages(5);
        this.handler.sendEmptyMessageDelayed(5, 3000);
    }
}
