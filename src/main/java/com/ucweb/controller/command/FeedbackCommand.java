/*
 * Runs a state tagged with id 54 under key 201 that stays active while it forwards 761. On 428 it
 * returns to the root state and then sends a run of commands with one shared message. On 429 or
 * 629 it only returns to the root.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;

public final class FeedbackCommand extends BaseCommand {

    @Override
    public final void onEnter(StateMachine machine, State previous, Message2 args,
            Message2 result) {
        args.put(201, 54);
        machine.processCommand(829, args, null);
    }

    @Override
    public final void onExit(StateMachine machine, State next, Message2 entry,
            Message2 transient_, Message2 result) {
        final Message2 args_event = Message2.obtain().put(201, 54);
        machine.processCommand(825, args_event, null);
        args_event.recycle();
    }

    @Override
    public final boolean onCommand(StateMachine machine, int command, Message2 args, Message2 result, Message2 transient_) {

        boolean processed = true;

        switch (command) {

            // 761 forwards args unchanged to 1201 and keeps this state active.
            case 761 : {
                
                machine.processCommand(1201, args, null);
                break;
            }

            case 428 : {

                // Leaves for the root before sending anything, so 1200, 1199 and 1206 run with
                // this state already exited.
                machine.backTo(RootStateHolder.instance, null, null);

                // One pooled message is shared by three commands, so anything the 1200 or 1199
                // handlers put into it is still there when 1206 is sent.
                Message2 msg = Message2.obtain();
                machine.processCommand(1200, msg, null);
                machine.processCommand(1199, msg, null);

                // Keys 81 and 146 are added only after 1200 and 1199 have run, so those two
                // handlers never see them.
                msg.put(81, 4);
                msg.put(146, ResourceManager.getInstance().getString("feedback_popup_message", "feedbacksuccess"));
                machine.processCommand(1206, msg, null);
                // Recycled only after the last of the three calls has returned.
                msg.recycle();
                break;
            }

            case 429 :
            case 629 : {

                machine.backTo(RootStateHolder.instance, null, null);
                break;
            }

            // Any other command returns false and leaves the state active.
            default : {
                processed = false;
            }
        }

        return processed;
    }
}
