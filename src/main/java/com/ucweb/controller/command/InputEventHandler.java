/*
 * A state that sends 952 on entry and 953 on exit, and filters touches and keys. Each touch is
 * offered to command 1517; unless the reply asks for forwarding, the touch is handled like command
 * 147. That path sends 1507, then returns to the root state when groups exist or pushes another
 * state when there are none. A released back key takes the same path through code 629. The single
 * instance is built in a static initializer and returned by getInstance.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;
import android.view.MotionEvent;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.model.GroupStore;

public final class InputEventHandler extends BaseCommand {

    private InputEventHandler() {}

    @Override
    public boolean onTouchEvent(StateMachine machine, MotionEvent event) {
        Message2 msg = Message2.obtain().put(70, event);
        // Reply message: key 465 set to true asks for the touch to be dispatched normally, and a
        // missing key counts as false.
        Message2 ret = Message2.obtain();
        machine.processCommand(1517, msg, ret);
        boolean forward = (Boolean) Message2.getOrDefault(ret, 465, false);
        msg.recycle();
        ret.recycle();

        boolean ret2;
        if (!forward) {
            // A touch that is not forwarded is consumed: it triggers the 147 path and returns true
            // without dispatching the event.
            onCommand(machine, 147, null, null, null);
            ret2 = true;
        }
        else {
            ret2 = machine.dispatchTouchEvent(event);
        }
        return ret2;
    }

    @Override
    public boolean onKeyUp(StateMachine machine, KeyEvent event){
        // Key-up events go through the same check, so a back-key release is caught through either
        // callback.
        return this.onKeyDown(machine, event);
    }
    
    @Override
    public boolean onKeyDown(StateMachine machine, KeyEvent event) {
        final boolean retval;
        // Only ACTION_UP of KEYCODE_BACK is handled; every other key event returns false.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                retval = onCommand(machine, 629, null, null, null);
            } else {
                retval = false;
            }
        } else {
            retval = false;
        }
        return retval;
    }

    @Override
    public void onEnter(StateMachine machine, State prev, Message2 args, Message2 sync) {
        machine.processCommand(952, args, null);
    }

    @Override
    public void onExit(StateMachine machine, State next, Message2 args, Message2 sync, Message2 ret) {
        machine.processCommand(953, null, null);
    }

    @Override
    public boolean onCommand(StateMachine machine, int code, Message2 args, Message2 sync, Message2 ret) {
        boolean ret2;
        switch (code) {
            case 564: {
                ret2 = true;
                // Changes the caller's args, setting key 237 to 1 before sending 818.
                args.put(237, 1);
                machine.processCommand(818, args, null);
                break;
            }
            case 629: // back key
            case 147: {
                machine.processCommand(1507, null, null);
                GroupStore.getInstance();
                // With at least one group, return to the main state. With none, push
                // ColorModeCommandHandlerHolder.instance instead.
                if (GroupStore.getGroups().size() > 0) {
                    machine.backTo(RootStateHolder.instance, null, null);
                } else {
                    machine.pushState(ColorModeCommandHandlerHolder.instance, null, null, true);
                }
                ret2 = true;
                break;
            }
            case 565: {
                machine.processCommand(954, args, null);
                ret2 = true;
                break;
            }
            default:
                ret2 = false;
                break;
        }
        return ret2;
    }

    //======================= Singleton IMPL ============================
    public static InputEventHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Assigned in the static block below when the class loads.
     */
    private final static InputEventHandler INSTANCE;
    static {
        INSTANCE = new InputEventHandler();
    }
}
