/*
 * A state for a JavaScript confirm dialog. On entry it sets key 201 to 12 and sends 829; on exit
 * it sends 825 with the same tag. Command 428 confirms the JsResult under key 181, while 429 and
 * the back key 629 cancel it, and both paths then pop the state.
 */
package com.ucweb.controller.command;

import android.webkit.JsResult;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class JsConfirmHandler extends BaseCommand {

    @Override
    public void onEnter(StateMachine machine, State prev, Message2 args, Message2 sync) {
        // Writes into args, so the caller must pass a non-null message.
        args.put(201, 12);
        machine.processCommand(829, args, null);
    }

    @Override
    public void onExit(StateMachine machine, State next, Message2 args, Message2 sync, Message2 ret) {
        Message2 msg = Message2.obtain();
        msg.put(201, 12);
        machine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(StateMachine machine, int code, Message2 args, Message2 sync, Message2 ret) {
        boolean ret2;
        switch (code) {
            case 428: {
                JsResult result = (JsResult) args.get(181);
                // The JsResult is answered before the pop, so the page's confirm call gets its
                // answer here.
                result.confirm();
                machine.popState(null, null);
                ret2 = true;
                break;
            }
            case 429:
            case 629: {
                JsResult result = (JsResult) args.get(181);
                result.cancel();
                machine.popState(null, null);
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
    public static JsConfirmHandler getInstance() {return JsConfirmHandlerHolder.INSTANCE;}

    JsConfirmHandler() {}
}
