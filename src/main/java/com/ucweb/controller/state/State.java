/*
 * Base class for the states on the state machine's stack. Its lifecycle hooks do nothing and
 * onCommand reports every command as unhandled, so the command reaches the fallback. Touch and key
 * events are handed back to the machine's dispatch methods. Subclasses override only the callbacks
 * they need.
 */
package com.ucweb.controller.state;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.core.Message2;

/**
 * 所有状态的抽象基类：状态机按照栈的方式来管理State对象，
 * 通过生命周期方法onEnter/onExit/onPause/onResume等控制切换，
 * 每个栈元素还保存进入状态时的数据
 */
public abstract class State {

    /* 状态切换时的回调 */
    public void onEnter(StateMachine stateMachine, State prevState, Message2 onEnterArgs,
                        Message2 onResumeArgs) {
    }

    public void onPause(StateMachine stateMachine) {
    }

    public void onResume(StateMachine stateMachine, Message2 onEnterArgs, Message2 onResumeArgs) {
    }

    /**
     * onEnterArgs is the data stored in this state's stack entry, and StackStateMachine releases
     * it right after this call returns.
     */
    public void onExit(StateMachine stateMachine, State toState, Message2 onExitArgs, Message2 onEnterArgs, Message2 onResumeArgs) {
    }


    /* 分派给状态处理的命令和输入事件，输入事件默认交回状态机 */
    public boolean onCommand(StateMachine stateMachine, int command, Message2 in, Message2 ondata, Message2 out) {
        // Returning false lets StackStateMachine pass the command to its FallbackHandler.
        return false;
    }

    public boolean onTouchEvent(StateMachine stateMachine, MotionEvent ev) {
        return stateMachine.dispatchTouchEvent(ev);
    }

    public boolean onKeyDown(StateMachine stateMachine, KeyEvent event) {
        return stateMachine.dispatchKeyDown(event);
    }

    public boolean onKeyUp(StateMachine stateMachine, KeyEvent event) {
        return stateMachine.dispatchKeyUp(event);
    }

    /* 状态事件回调，默认不处理 */
    public void onEvent(StateMachine stateMachine, int event) {

    }

    @Override
    public String toString() {
        // Each state prints as the simple name of its concrete class.
        return this.getClass().getSimpleName();
    }
}
