/*
 * State for the expanded menu button. It consumes every key and touch event, so no input gets past
 * it while it is current. It sends command 950 on enter, 1229 on resume and 1230 on exit. Command
 * 782 returns to the root state, and command 781 pushes the long-click state.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * 扩展菜单按钮状态
 */
public final class ExpandClickHandler extends State {

	ExpandClickHandler(byte unused) {
		this();
	}

	private ExpandClickHandler() {
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 782:
			sm.backTo(RootStateHolder.instance, null, null);
			return true;
		case 781:
			sm.push(LongClickHandlerHolder.instance, args, ret);
			String from = (String) Message2.get(args, 96, "");

			// The push above happens for any origin; only an expansion that came from a click also
			// sends 841 with key 37 set to "".
			if (from.equalsIgnoreCase("expand_from_click")) {
				args.put(37, "");
				sm.processCommand(841, args, null);
			}
			return true;
		default:
			return false;
		}
	}

	@Override
	public boolean onKeyDown(StateMachine sm, KeyEvent evt) {
		return true;
	}

	@Override
	public boolean onTouchEvent(StateMachine sm, MotionEvent event) {
		return true;
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post,
			Message2 stateTag) {
		sm.processCommand(950, post, null);
	}

	@Override
	public void onResume(StateMachine sm, Message2 post, Message2 stateTag) {
		sm.processCommand(1229, null, null);
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post,
			Message2 stateTag, Message2 ret) {
		sm.processCommand(1230, null, null);
	}
}
