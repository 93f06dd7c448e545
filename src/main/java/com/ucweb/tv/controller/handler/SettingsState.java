/*
 * A settings state that issues 102 on entry and 132 then 101 on exit. onPause also issues 101, so
 * that command runs whether the state is left or only paused. Commands 60 and 61 push the
 * IdleStateHandlerHolder and ScreenStateHandlerHolder states with pushState's extra true flag.
 */
package com.ucweb.tv.controller.handler;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class SettingsState extends DefaultController {

    /**
     * It declares no constructor, so unlike the other states here its implicit public constructor
     * applies.
     */
    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter,
            Message2 instance) {
        switch (message) {
            case 60:
                stateMachine.pushState(IdleStateHandlerHolder.instance, target, instance, true);
                return true;
            case 61:
                stateMachine.pushState(ScreenStateHandlerHolder.instance, target, instance, true);
                return true;
        }

        return false;
    }

    @Override
    public void onEnter(StateMachine stateMachine, State from, Message2 target, Message2 parameter) {
        stateMachine.processCommand(102, target, parameter);
    }

    @Override
    public void onExit(StateMachine stateMachine, State to, Message2 target, Message2 parameter, Message2 instance) {
        stateMachine.processCommand(132, null, null);
        stateMachine.processCommand(101, null, null);
    }

    @Override
    public void onPause(StateMachine stateMachine) {
        stateMachine.processCommand(101, null, null);
    }
}
