/*
 * A state for a JavaScript prompt dialog. On entry it sets key 201 to 13 and sends 829; on exit it
 * sends 825 with the same tag. Command 428 confirms the JsPromptResult under key 181 with the
 * first string under key 205, while 429 or the back key 629 cancel it. Both paths pop the state
 * afterwards.
 */
package com.ucweb.controller.command;

import android.webkit.JsPromptResult;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class JsPromptHandler extends BaseCommand {

    @Override
    public void onEnter(StateMachine machine, State prev, Message2 args, Message2 sync) {
        args.put(201, 13);
        machine.processCommand(829, args, null);
    }

    @Override
    public void onExit(StateMachine machine, State next, Message2 args, Message2 sync, Message2 ret) {
        Message2 msg = Message2.obtain();
        msg.put(201, 13);
        machine.processCommand(825, msg, null);
        msg.recycle();
    }

    @Override
    public boolean onCommand(StateMachine machine, int code, Message2 args, Message2 sync, Message2 ret) {
        boolean ret2;
        switch (code) {
            case 428: {
                JsPromptResult result = (JsPromptResult) args.get(181, true);
                // Key 205 must hold a String array with at least one element; value[0] becomes the
                // text the page's prompt call receives.
                String[] value = (String[]) args.get(205);
                result.confirm(value[0]);
                machine.popState(null, null);
                ret2 = true;
                break;
            }
            case 429:
            case 629: {
                JsPromptResult result = (JsPromptResult) args.get(181, true);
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
    public static JsPromptHandler getInstance() {return JsPromptHandlerHolder.INSTANCE;}

    JsPromptHandler() {}
}
