package com.ucweb.controller;

import com.ucweb.controller.action.Action;
import com.ucweb.controller.command.DefaultInputHandler;
import com.ucweb.controller.state.StateMachine;

/**
 * Guard action that blocks operations unless the state machine is in the
 * {@link DefaultInputHandler} state.
 *
 * <p>When blocking, it calls {@code reloadUserData()} if the UI helper
 * reports that a refresh is needed.
 */
final class ActionGuard extends Action {
    final BrowserController owner;

    ActionGuard(BrowserController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handle(StateMachine machine) {
        boolean handled;
        if (machine.getCurrentState() == DefaultInputHandler.getInstance()) {
            handled = false;
        } else {
            if (this.owner.uiHelper.useSystemLanguage()) {
                this.owner.reloadUserData();
            }
            handled = true;
        }

        return handled;
    }
}
