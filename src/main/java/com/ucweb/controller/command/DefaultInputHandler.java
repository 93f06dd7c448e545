/*
 * Handles input in the default state by handing key and touch events, and most commands, to the
 * state machine's default state. Any command that state does not consume is queued as a
 * ForwardCommand. Command 1145 is consumed outright. Command 136 sends 336 and pushes the root
 * state, and its forward is then queued as well.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.controller.action.ForwardCommand;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * 默认状态下的事件处理
 */
public final class DefaultInputHandler extends State {

	/**
	 * Package-level constructor that takes a dummy byte, so that same-package code can build an
	 * instance while the no-argument constructor stays private.
	 */
	DefaultInputHandler(byte unused) {
		this();
	}

	private DefaultInputHandler() {
	}

	public static DefaultInputHandler getInstance() {
		return DefaultCommandHolder.INSTANCE;
	}

	@Override
	public boolean onKeyDown(StateMachine sm, KeyEvent utlKeyEvent) {
		State top = sm.getDefaultState();
		return top.onKeyDown(sm, utlKeyEvent);
	}

	@Override
	public boolean onTouchEvent(StateMachine sm, MotionEvent e) {
		State top = sm.getDefaultState();
		return top.onTouchEvent(sm, e);
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 post,
			Message2 stateTag, Message2 ret) {
		switch (cmd) {
		case 1145:
			return true;
		case 136:
			sm.processCommand(336, null, null);
			sm.pushState(RootStateHolder.instance, null, null, true);
			break;
		default: {
			State top = sm.getDefaultState();
			if (top.onCommand(sm, cmd, post, stateTag, null)) {
				return true;
			}
			break;
		}
		}
		// Reached for case 136 and for unhandled default commands; the method still returns true,
		// so the queued command counts as handled.
		sm.addPending(new ForwardCommand(post, cmd));
		return true;
	}
}
