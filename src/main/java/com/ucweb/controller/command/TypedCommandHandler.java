/*
 * State for typed content. On enter it reads a Class from key 469 of the entry message and sends
 * 1569 only when that class is PluginClasses.NOVEL_CLASS. Exit always sends 1566. Command 1046
 * relays to 1565, and 1047 returns to root with args and ret.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.plugin.PluginClasses;

public final class TypedCommandHandler extends State {

	TypedCommandHandler(byte unused) {
		this();
	}

	private TypedCommandHandler() {
	}

	public static TypedCommandHandler getInstance() {
		return TypedCommandHandlerHolder.instance;
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post, Message2 stateTag) {
		// post is dereferenced without a check, so entering this state needs a non-null entry
		// message; the class test below is by identity.
		Class<?> type = (Class<?>) post.get(469);
		if (type == PluginClasses.NOVEL_CLASS) {
			sm.processCommand(1569, post, null);
		}
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post, Message2 stateTag, Message2 ret) {
		sm.processCommand(1566, null, null);
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args, Message2 tag, Message2 ret) {
		switch (cmd) {
		case 1046:
			sm.processCommand(1565, args, null);
			return true;
		case 1047:
			sm.backTo(RootStateHolder.instance, args, ret);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(StateMachine sm, KeyEvent utlKeyEvent) {
		return super.onKeyDown(sm, utlKeyEvent);
	}
}
