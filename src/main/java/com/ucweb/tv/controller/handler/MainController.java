/*
 * The top-level player state. Entering sends commands 14 and 50, and leaving sends 129 and 51.
 * While it is active, it maps key releases and a set of command ids onto the state machine. A back
 * release pops the state, and a menu release asks command 118 whether an alternate state should be
 * pushed. Commands 515, 522, 523 and 524 are each forwarded to a paired id, 521 pushes the
 * fullscreen state, and 47 pops this one.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class MainController extends DefaultController {
    MainController() {
    }

    @Override
    public final boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        // Only back and menu releases are consumed here; key presses and other released keys go to
        // the machine's dispatch.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                stateMachine.popState(null, null);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                Message2 out = Message2.obtain();
                stateMachine.processCommand(118, null, out);
                // If key 19 holds null after command 118, the cast and unboxing throw a
                // NullPointerException.
                if ((Boolean) out.get(19)) {
                    stateMachine.push(AlternateStateHandlerHolder.instance, null, null);
                }
                // The message from obtain is handed back through recycle once key 19 has been
                // read, and it is not used after this point.
                out.recycle();
                return true;
            }
        }
        return stateMachine.dispatchKeyDown(event);
    }

    @Override
    public final boolean onCommand(StateMachine stateMachine, int commandId, Message2 dataIn, Message2 dataOut, Message2 extra) {
        boolean ret = true;
        switch (commandId) {
            case 523:
                stateMachine.processCommand(861, dataIn, null);
                break;
            case 522:
                stateMachine.processCommand(860, dataIn, null);
                break;
            case 524:
                stateMachine.processCommand(864, dataIn, null);
                break;
            case 515:
                stateMachine.processCommand(855, dataIn, null);
                break;
            case 521:
                // Sets key 311 to true in dataIn before the same message is passed into the
                // fullscreen state's entry.
                dataIn.put(311, true);
                stateMachine.push(FullscreenHolder.instance, dataIn, extra);
                break;
            case 47:
                stateMachine.popState(null, null);
                break;
            default:
                ret = false;
        }
        return ret;
    }

    @Override
    public final void onEnter(StateMachine stateMachine, State prevState, Message2 dataIn, Message2 dataOut) {
        stateMachine.processCommand(14, dataIn, dataOut);
        stateMachine.processCommand(50, null, null);
    }

    @Override
    public final void onExit(StateMachine stateMachine, State nextState, Message2 dataIn, Message2 dataOut, Message2 extra) {
        stateMachine.processCommand(129, null, null);
        stateMachine.processCommand(51, null, null);
    }
}
