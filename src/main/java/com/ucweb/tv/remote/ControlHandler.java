/*
 * Runs the controller's timed and deferred work on the thread whose looper it was built on.
 * RemoteController posts message codes to it: 1 expires a pending pairing, 2 is a liveness sweep
 * that reposts itself every second, 3 carries a received 10001 packet to verify and pass to the
 * listener, 4 reports whether any peer is connected, and 5 fires after resetTimer's delay. Peer
 * state lives in the controller's lists, which this class reads and changes through findPeer and
 * removePeer.
 */
package com.ucweb.tv.remote;

import android.os.Handler;
import android.os.Message;

import com.ucweb.core.Message2;

import java.util.ArrayList;
import java.util.Iterator;

final class ControlHandler extends Handler {
    final RemoteController controller;

    /**
     * super() binds the handler to the looper of the constructing thread, so RemoteController must
     * be created on a thread that has one.
     */
    private ControlHandler(RemoteController remoteController) {
        super();
        controller = remoteController;
    }

    ControlHandler(RemoteController remoteController, byte b) {
        this(remoteController);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        boolean isKnownPeer = false;
        switch (message.what) {
            case 1:
                // Pairing timed out: drop the still pending peer
                Peer findPeer = controller.findPeer(message.arg1, false);
                if (findPeer != null) {
                    controller.removePeer(findPeer, false);
                }
                return;
            case 2:
                ArrayList arrayList = new ArrayList();
                // Every connected peer ages by one per tick, and keep-alives or verified commands
                // reset it; a count of 16 exceeds 15, so a peer that misses 16 ticks in a row,
                // about 16 seconds, is dropped.
                for (Peer next : controller.connectedPeers) {
                    next.incrementRetries();
                    if (next.getRetryCount() > 15) {
                        arrayList.add(next);
                    }
                }
                // Removal happens after the loop, and removePeer with true may also post message 4
                // once the list is empty.
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    controller.removePeer((Peer) it.next(), true);
                }
                // Reposting keeps the sweep running until shutdown clears the queue.
                sendEmptyMessageDelayed(2, 1000);
                return;
            case 3:
                PacketRequest packetRequest = (PacketRequest) message.obj;
                Object bodyField = packetRequest.message.getBodyField(50005);
                // A command counts only if field 50005 is an Integer naming a connected peer and
                // the datagram came from that peer's address; otherwise it is dropped and no retry
                // count is reset.
                if (bodyField != null && (bodyField instanceof Integer) && packetRequest.sender != null) {
                    Peer findPeer2 = controller.findPeer(((Integer) bodyField).intValue(), true);
                    if (findPeer2 != null && findPeer2.matchesAddress(packetRequest.sender)) {
                        findPeer2.resetRetries();
                        isKnownPeer = true;
                    }
                }
                if (isKnownPeer) {
                    Packet packet = packetRequest.message;
                    switch (((Integer) packet.getValue()).intValue()) {
                        case 1:
                            controller.listener.handleMessage(19, null, null);
                            return;
                        case 2:
                            // Raw integers are scaled by 0.00015, so a field value of 10000
                            // becomes 1.5.
                            float intValue = ((Integer) packet.getBodyField(50001)).intValue() * 0.00015F;
                            float intValue2 = ((Integer) packet.getBodyField(50002)).intValue() * 0.00015F;
                            Message2 params = Message2.obtain().put(7, Float.valueOf(intValue)).put(8, Float.valueOf(intValue2));
                            controller.listener.handleMessage(20, params, null);
                            params.recycle();
                            return;
                        case 3:
                            int intValue3 = ((Integer) packet.getBodyField(50003)).intValue();
                            Message2 params2 = Message2.obtain().put(6, Integer.valueOf(intValue3));
                            controller.listener.handleMessage(18, params2, null);
                            params2.recycle();
                            return;
                        case 4:
                            // Each of these commands restarts the 3 second timer, so message 5
                            // fires only 3 seconds after the last of them.
                            controller.resetTimer();
                            controller.listener.handleMessage(21, null, null);
                            return;
                        case 5:
                            controller.resetTimer();
                            controller.listener.handleMessage(22, null, null);
                            return;
                        case 8:
                            controller.resetTimer();
                            float intValue4 = ((Integer) packet.getBodyField(50001)).intValue() * 0.00015F;
                            float intValue5 = ((Integer) packet.getBodyField(50002)).intValue() * 0.00015F;
                            Message2 params3 = Message2.obtain().put(7, Float.valueOf(intValue4)).put(8, Float.valueOf(intValue5));
                            controller.listener.handleMessage(23, params3, null);
                            params3.recycle();
                            return;
                        case 9:
                            // The byte field is widened to an int and sent under key 77, the same
                            // key message 5 uses with the value 1.
                            int byteValue = ((Byte) packet.getBodyField(50010)).byteValue();
                            Message2 params4 = Message2.obtain().put(77, Integer.valueOf(byteValue));
                            controller.listener.handleMessage(17, params4, null);
                            params4.recycle();
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            case 4:
                // The count is read when the message is handled, not when it was posted, so after
                // a quick remove and add the listener gets the state current at that moment.
                Message2 params5 = Message2.obtain().put(77, Boolean.valueOf(controller.connectedPeers.size() > 0));
                controller.listener.handleMessage(6, params5, null);
                params5.recycle();
                return;
            case 5:
                Message2 params6 = Message2.obtain().put(77, Integer.valueOf(1));
                controller.listener.handleMessage(17, params6, null);
                params6.recycle();
                return;
            default:
                return;
        }
    }
}
