/*
 * Implements a stack state tagged with the value 14 under key 201 that settles a pending Android
 * geolocation permission request. Command 428 grants the request and commands 429 and 629 deny it.
 * Both paths invoke the GeolocationPermissions.Callback stored at key 221 with the origin from key
 * 222 and a retain flag, then pop the state. Command 670 pops the state without answering the
 * callback at all.
 */
package com.ucweb.controller.command;

import android.webkit.GeolocationPermissions;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class GeolocationCommandHandler extends BaseCommand {

    private GeolocationCommandHandler() {
    }

    public static GeolocationCommandHandler getInstance() {
        return GeolocationCommandHandlerHolder.instance;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State srcState, Message2 inputMessage, Message2 outputMessage) {
        inputMessage.put(201, Integer.valueOf(14));
        stateMachine.processCommand(829, inputMessage, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State targetState, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        Message2 msg = Message2.obtain().put(201, Integer.valueOf(14));
        stateMachine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public final boolean onCommand(
            StateMachine stateMachine, int commandId, Message2 inputMessage, Message2 intermediateMessage, Message2 outputMessage) {
        // callbackFlag decides whether the callback is answered below, and allow is the grant
        // value passed to it.
        boolean callbackFlag;
        boolean allow;
        switch (commandId) {
            case 428:
                callbackFlag = true;
                allow = true;
                break;
            case 670:
                // For command 670, both flags are false, so the block below is skipped and the
                // callback is never invoked.
                stateMachine.popState(null, null);
                callbackFlag = false;
                allow = false;
                break;
            case 429:
            case 629:
                callbackFlag = true;
                allow = false;
                break;
            default:
                return false;
        }
        if (callbackFlag) {
            GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) inputMessage.get(221);
            // Key 223 must hold a boolean array with at least one element, and only index 0 is
            // read.
            boolean isRetain = ((boolean[]) inputMessage.get(223))[0];
            // Example: for command 429, invoke receives the origin from key 222, allow set to
            // false, and the retain value from the array.
            callback.invoke((String) inputMessage.get(222), allow,
                    isRetain);
            // The pop comes after invoke, so the request is answered while this state is still
            // current.
            stateMachine.popState(null, null);
        }
        return true;
    }

    GeolocationCommandHandler(byte b) {
        this();
    }
}
