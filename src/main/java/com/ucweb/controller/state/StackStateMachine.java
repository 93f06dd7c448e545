/*
 * Keeps states on a stack whose bottom is the default state given to the constructor. Commands go
 * to the top state and then to a FallbackHandler, while input events and re-issued commands are
 * forwarded to an InputHandler. Push, pop, backTo and navigateTo fire the State lifecycle
 * callbacks in a fixed order: onExit of each leaving state first, then onPause and onEnter, or
 * onResume. Each completed transition posts a PendingTasksRunner to the main handler. Actions
 * queued through addPending are retried on each such post and once right away when added, and one
 * that dispatch accepts is removed.
 */
package com.ucweb.controller.state;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.controller.InputHandler;
import com.ucweb.controller.action.Action;
import com.ucweb.core.Message2;
import com.ucweb.ui.util.MainHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 基于栈的状态机的实现
 */
public final class StackStateMachine extends StateMachine {

    private final Stack<StackEntry> stateStack; // 状态栈，用来管理状态的切换
    private final List<Action> pendingTasks; // 等待处理的队列

    private final InputHandler controller;
    private FallbackHandler fallbackHandler;      // 当前状态未处理命令时的后备处理器

    public StackStateMachine(InputHandler inputHandler,
                             State defaultState,
                             FallbackHandler fallback) {
        controller = inputHandler;
        stateStack = new Stack<StackEntry>();
        fallbackHandler = fallback;
        pendingTasks = new ArrayList<Action>();
        // The default state is pushed with no data, and popState refuses to remove this last
        // entry.
        stateStack.push(new StackEntry(defaultState, null));
    }

    @Override
    public State getDefaultState() {
        // Asks the controller for its event sink rather than returning the state passed to the
        // constructor.
        return controller.createEventSink();
    }


    @Override
    public State getCurrentState() {
        return stateStack.peek().state;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return controller.handleTouch(ev);
    }

    @Override
    public boolean dispatchKeyDown(KeyEvent event) {
        return controller.handleKey(event);
    }

    @Override
    public boolean dispatchKeyUp(KeyEvent event) {
        // Key-up events are forwarded to the controller's handleKeyPreIme.
        return controller.handleKeyPreIme(event);
    }

    /* 先交给栈顶状态处理，未处理时交给后备处理器 */
    @Override
    public boolean handleMessage(int what, Message2 in, Message2 out) {
        boolean handled = false;
        State state = stateStack.peek().state;
        // The data stored when this state was pushed is handed to onCommand alongside the
        // command's own input.
        Message2 onEnterdata = stateStack.peek().data;
        handled |= state.onCommand(this, what, in, onEnterdata, out);
        // The fallback is consulted only when the state returned false, and a null fallback counts
        // as unhandled.
        return handled || (null != fallbackHandler && fallbackHandler.handleCommand(this, what, in, out));
    }

    @Override
    public boolean processCommand(int what, Message2 in, Message2 out) {
        return controller.processCommand(what, in, out);
    }

    @Override
    public void addPending(Action action) {
        // Runs the queue immediately as well as after later state changes, so an action that can
        // dispatch now does not wait for a transition.
        pendingTasks.add(action);
        notifyPendingTasks();
    }

    /**
     * Pops one entry without resuming the state below, because the callers resume or push
     * themselves. nextState is null when the popped entry was the last one, which happens when
     * pushState switches out the bottom state.
     */
    private State popTop(Message2 onExitArgs, Message2 onResumeArgs) {
        StackEntry entry = stateStack.pop();
        State prevState = entry.state;
        Message2 data = entry.data;
        State nextState = null;
        if (stateStack.size() > 0) {
            nextState = stateStack.peek().state;
        }
        // onExit receives the popped entry's enter data before that data is released.
        prevState.onExit(this, nextState, onExitArgs, data, onResumeArgs);
        Message2.release(entry.data);
        return entry.state;
    }

    @Override
    public boolean popState(Message2 onExitArgs, Message2 onResumeArgs) {
        // Size 1 means only the bottom entry remains, so it returns false without firing any
        // callbacks.
        if (stateStack.size() == 1) {
            return false;// 禁止操作空栈
        }
        StackEntry entry = stateStack.pop();
        State prevState = entry.state;
        Message2 data = entry.data;
        State nextState = stateStack.peek().state;
        prevState.onExit(this, nextState, onExitArgs, data, onResumeArgs);
        // The newly exposed state is resumed with the same two messages that were given to onExit.
        nextState.onResume(this, onExitArgs, onResumeArgs);
        notifyStateChanged();
        Message2.release(entry.data);
        return true;
    }

    @Override
    public boolean backTo(State nextState, Message2 onExitArgs, Message2 onResumeArgs) {
        // Checked up front because the loop below would otherwise keep popping until peek fails on
        // an empty stack.
        if (!containsState(nextState)) {
            throw new IllegalArgumentException("The next state that go back to does not exsit in state stack");
        }
        // Each popped state gets onExit and no intermediate state is resumed, only the target.
        // Example: with [Root, A, B], backTo(Root) exits B, then A, then resumes Root; if the
        // target is already on top, nothing is popped and it is still resumed.
        while (nextState != stateStack.peek().state) {
            popTop(onExitArgs, onResumeArgs);
        }
        StackEntry entry = stateStack.peek();
        Message2 topData = entry.data;
        nextState.onResume(this, onExitArgs, onResumeArgs);
        notifyStateChanged();
        return true;
    }

    @Override
    public boolean pushState(State nextState, Message2 onEnterArgs, Message2 onResumeArgs,
                             boolean switchState) {
        if (switchState) {
            // With switchState the current top is exited first, so the new state replaces it
            // instead of stacking on it; the enter args double as its onExit args.
            popTop(onEnterArgs, onResumeArgs);
        }
        State prevState = null;
        if (stateStack.size() > 0) {
            StackEntry prevEntry = stateStack.peek();
            prevState = prevEntry.state;
            Message2 data = prevEntry.data;
            // The covered state is paused, not exited, and keeps its entry and data.
            prevState.onPause(this);
        }
        // The entry is pushed before onEnter, so getCurrentState called inside onEnter already
        // returns nextState.
        stateStack.push(new StackEntry(nextState, onEnterArgs));
        nextState.onEnter(this, prevState, onEnterArgs, onResumeArgs);
        notifyStateChanged();
        return true;
    }

    @Override
    public boolean navigateTo(State nextState, Message2 onEnterArgs, Message2 onResumeArgs, boolean switchState) {
        // If this instance is anywhere on the stack, it unwinds to it and passes onEnterArgs as
        // the onExit and onResume args, so no duplicate entry is pushed.
        if (containsState(nextState)) {
            return backTo(nextState, onEnterArgs, onResumeArgs);
        } else {
            return pushState(nextState, onEnterArgs, onResumeArgs, switchState);
        }
    }

    private void notifyStateChanged() {
        // Posted rather than run inline, so pending actions run on the main handler after the
        // current transition and its callbacks have returned.
        MainHandler.post(new PendingTasksRunner(this));
    }

    void notifyPendingTasks() {
        // Tries actions in queue order until one's dispatch returns true, then removes only that
        // one and stops. Actions that returned false, and any after the accepted one, wait for the
        // next state change or addPending.
        for (Action action : pendingTasks) {
            if (action.dispatch(this)) {
                pendingTasks.remove(action);
                break;
            }
        }
    }

    private boolean containsState(State state) {
        // Compares by reference, matching the identity check in the loop in backTo.
        boolean have = false;
        for (StackEntry stateStack1 : stateStack) {
            if (stateStack1.state == state) {
                have = true;
                break;
            }
        }
        return have;
    }
}
