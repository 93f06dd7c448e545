/*
 * Back-key state, reached through one eagerly built instance. Entering sends command 1386 and
 * leaving sends 1385. Commands 857 and 858 send 1387 or 1388 with the caller's args before
 * returning to the root state. Commands 859 and 860 return directly, and any other command is left
 * unhandled.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * 返回键状态
 */
public final class KeyBackHandler extends State {

	private static KeyBackHandler instance = new KeyBackHandler();

	public static KeyBackHandler getInstance() {
		return instance;
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 857:
			sm.processCommand(1387, args, null);
			sm.backTo(RootStateHolder.instance, null, null);
			return true;
		case 858:
			sm.processCommand(1388, args, null);
			sm.backTo(RootStateHolder.instance, null, null);
			return true;
		case 859:
		case 860:
			sm.backTo(RootStateHolder.instance, null, null);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(StateMachine sm, KeyEvent utlKeyEvent) {
		// Only the release of the back key leaves this state. Every other key, including the back
		// press itself, is consumed by returning true.
		if (utlKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& utlKeyEvent.getAction() == KeyEvent.ACTION_UP) {
			return sm.backTo(RootStateHolder.instance, null, null);
		}
		return true;
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post, Message2 stateTag) {
		sm.processCommand(1386, null, null);
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post, Message2 stateTag, Message2 ret) {
		sm.processCommand(1385, null, null);
	}
}
