/*
 * A tab-closing menu state. Entry sends 927 with the message and exit sends 932. Any event runs
 * the superclass handling and then unwinds to the root state. Commands 532 and 534 unwind at once.
 * Command 533 carries a chosen menu item, which may lead to a 241 close request for the window in
 * its tag.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.data.ContextMenuItemData;
import com.ucweb.model.TabManager;

public final class TabCloseCommand extends BaseCommand {
    @Override
    public void onEnter(StateMachine stateMachine, State fromState, Message2 message, Message2 envelope) {
        stateMachine.processCommand(927, message, null);
    }

    @Override
    public void onExit(StateMachine stateMachine, State toState, Message2 message, Message2 envelope, Message2 retVal) {
        stateMachine.processCommand(932, null, null);
    }

    @Override
    public void onEvent(StateMachine stateMachine, int event) {
        // The superclass runs before the unwind, so its handling still sees this state as active.
        super.onEvent(stateMachine, event);
        stateMachine.backTo(RootStateHolder.instance, null, null);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int command, Message2 message, Message2 envelope, Message2
            extras) {
        boolean handled;
        switch (command) {
            case 532:
            case 534: {
                stateMachine.backTo(RootStateHolder.instance, null, null);
                handled = true;
                break;
            }
            case 533: {
                // The unwind happens before the selection is read. The state is therefore left
                // even when the tag is unknown or check 22 fails.
                stateMachine.backTo(RootStateHolder.instance, null, null);
                // Key 195 must hold a ContextMenuItemData whose menuTag is an Integer window id.
                final ContextMenuItemData bundle = (ContextMenuItemData) message.get(195);
                String item = bundle.itemTag;
                int windowId = (Integer) bundle.menuTag;
                if (TabManager.getInstance().getBool(22, windowId)) {
                    final Message2 msg = Message2.obtain();
                    // For "close_all_window", 241 carries only 281, which is TabManager check 9
                    // for the window. For "close_other_window", 241 also carries 66 set to true
                    // and 104 set to the window id. Any other tag sends nothing, but the pooled
                    // message is still recycled.
                    if (item.equals("close_all_window")) {
                        final boolean isCloseCur = TabManager.getInstance().getBool(9, windowId);
                        msg.put(281, isCloseCur);
                        stateMachine.processCommand(241, msg, null);
                    } else if (item.equals("close_other_window")) {
                        msg.put(66, true);
                        msg.put(104, windowId);
                        final boolean isCloseCur = TabManager.getInstance().getBool(9, windowId);
                        msg.put(281, isCloseCur);
                        stateMachine.processCommand(241, msg, null);
                    }
                    msg.recycle();
                }
                handled = true;
                break;
            }
            default: {
                handled = false;
                break;
            }
        }
        return handled;
    }

}
