/*
 * The root state of the controller. Its command handler maps command ids to pushes of other shared
 * states, such as confirm, navigation, paused, menu, search, settings and overlay, or to forwarded
 * commands. Target and instance are passed through unchanged. Key handling catches the release of
 * BACK and MENU and sends every other key to the machine's dispatchKeyDown. On resume it issues
 * command 152.
 */
package com.ucweb.tv.controller.handler;

import android.view.KeyEvent;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.base.DefaultController;

public final class MainState extends DefaultController {

    MainState() {
    }

    /**
     * ConfirmState and OpenUrlCommand compare states against this same shared object, so no other
     * MainState should be created.
     */
    public static MainState getInstance() {
        return MainStateHolder.INSTANCE;
    }

    @Override
    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        // Only ACTION_UP matches; BACK with any other action falls through to dispatchKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // BACK pushes the DeviceStateHandlerHolder state with no target or instance.
            stateMachine.push(DeviceStateHandlerHolder.instance, null, null);
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            // MENU issues command 100 and leaves the stack unchanged.
            stateMachine.processCommand(100, null, null);
            return true;
        }

        return stateMachine.dispatchKeyDown(event);
    }

    @Override
    public boolean onCommand(StateMachine stateMachine, int message, Message2 target, Message2 parameter, Message2 instance) {
        switch (message) {
            case 8:
                stateMachine.push(ConfirmStateHolder.INSTANCE, target, instance);
                return true;
            // Commands 9 and 58 share one branch; 35 below pushes the same navigation handler.
            case 9:
            case 58:
                stateMachine.push(NavigationKeyHandlerHolder.instance, target, instance);
                return true;
            // Commands 21 and 22 only forward to 31 and 32, with no change of state.
            case 21:
                stateMachine.processCommand(31, target, instance);
                return true;
            case 22:
                stateMachine.processCommand(32, target, instance);
                return true;
            case 35:
                stateMachine.push(NavigationKeyHandlerHolder.instance, target, instance);
                return true;
            case 43:
                stateMachine.push(PausedStateHolder.INSTANCE, target, instance);
                return true;
            case 44:
                stateMachine.push(MainHolder.instance, target, instance);
                return true;
            case 45:
                stateMachine.push(MenuKeyHandlerHolder.instance, target, instance);
                return true;
            case 46:
                stateMachine.push(MenuStateHolder.INSTANCE, target, instance);
                return true;
            case 57:
                stateMachine.push(SearchStateHolder.INSTANCE, target, instance);
                return true;
            case 59:
                stateMachine.push(SettingsStateHolder.INSTANCE, target, instance);
                return true;
            case 93:
                stateMachine.push(OverlayStateHolder.INSTANCE, target, instance);
                return true;
        }

        // Unlisted commands return false, so the machine treats them as unhandled.
        return false;
    }

    @Override
    public void onResume(StateMachine stateMachine, Message2 target, Message2 parameter) {
        stateMachine.processCommand(152, target, parameter);
    }

}
