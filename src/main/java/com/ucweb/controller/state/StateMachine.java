/*
 * Abstract machine that states and fallbacks call back into. push and navigate are fixed shortcuts
 * that never replace the current top, and StackStateMachine supplies the abstract stack
 * operations. The input dispatch methods return false and getDefaultState returns null unless a
 * subclass overrides them.
 */
package com.ucweb.controller.state;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.callback.CommandHandler;
import com.ucweb.callback.MessageHandler;
import com.ucweb.controller.action.Action;
import com.ucweb.core.Message2;

/**
 * 状态机的抽象基类，同时实现CommandHandler和MessageHandler，
 * 提供状态的压栈、出栈、回退和导航操作
 */
public abstract class StateMachine implements CommandHandler, MessageHandler {
    public final boolean push(State state, Message2 onEnterArgs, Message2 onResumeArgs) {
        // Passing false for switchState keeps the current top beneath the new state, paused rather
        // than exited.
        return pushState(state, onEnterArgs, onResumeArgs, false /*switch*/);
    }

    public final boolean navigate(State state, Message2 onEnterArgs, Message2 onResumeArgs) {
        // Goes back to the state if that instance is already on the stack, otherwise pushes it on
        // top.
        return navigateTo(state, onEnterArgs, onResumeArgs, false /*switch*/);
    }

    public abstract void addPending(Action action);

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean dispatchKeyDown(KeyEvent event) {
        return false;
    }

    public boolean dispatchKeyUp(KeyEvent event) {
        return false;
    }

    public abstract State getCurrentState();

    /**
     * Returns null unless a subclass supplies a default state.
     */
    public State getDefaultState() {
        return null;
    }

    public abstract boolean popState(Message2 onExitArgs, Message2 onResumeArgs);

    public abstract boolean backTo(State state, Message2 onExitArgs, Message2 onResumeArgs);

    public abstract boolean pushState(State state, Message2 onEnterArgs,
                                      Message2 onResumeArgs, boolean switchState);

    public abstract boolean navigateTo(State state, Message2 onEnterArgs,
                                       Message2 onResumeArgs, boolean switchState);
}
