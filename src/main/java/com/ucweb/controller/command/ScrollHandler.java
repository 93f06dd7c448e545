/*
 * State active while scrolling. Entering sends 1302, leaving sends 1303, and each onEvent sends
 * 948. Touches are first offered to command 1301: if it accepts, the event goes on to default
 * State handling; if not, a down touch returns to root. Most commands relay to other numbers; 576,
 * 577, 823 and 837 return to root, and 824 pushes the search engine picker.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

public final class ScrollHandler extends State {

	/**
	 * Package-level constructor taking a dummy byte, used by ScrollHandlerHolder; the no-argument
	 * one stays private.
	 */
	ScrollHandler(byte unused) {
		this();
	}

	private ScrollHandler() {
	}

	@Override
	public boolean onKeyDown(StateMachine sm, KeyEvent evt) {
		// Only releasing the back key returns to root; other keys fall to default State handling.
		if (evt.getKeyCode() == KeyEvent.KEYCODE_BACK && evt.getAction() == KeyEvent.ACTION_UP) {
			return sm.backTo(RootStateHolder.instance, null, null);
		}
		return super.onKeyDown(sm, evt);
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 576:
		case 577:
		case 823:
			sm.processCommand(867, args, null);
			sm.processCommand(1381, null, null);
			sm.backTo(RootStateHolder.instance, null, null);
			return true;
		case 578:
		case 959:
			sm.processCommand(843, null, null);
			sm.processCommand(1309, args, null);
			return true;
		case 634:
			sm.processCommand(948, null, null);
			return true;
		case 721:
			sm.processCommand(946, args, null);
			return true;
		case 822:
			// Commands 822, 831 and 852 all send 1362, but 852 drops the args.
			sm.processCommand(1362, args, null);
			return true;
		case 824:
			sm.push(SearchEnginePickerHolder.instance, args, null);
			return true;
		case 831:
			sm.processCommand(1362, args, null);
			return true;
		case 837:
			sm.backTo(RootStateHolder.instance, null, null);
			return true;
		case 852:
			sm.processCommand(1362, null, null);
			return true;
		case 854:
			sm.processCommand(1380, args, null);
			return true;
		case 855:
			sm.processCommand(1370, null, null);
			return true;
		case 930:
			sm.processCommand(1414, null, null);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onEvent(StateMachine stateMachine, int eventId) {
		stateMachine.processCommand(948, null, null);
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post,
			Message2 stateTag) {
		sm.processCommand(1302, null, null);
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post,
			Message2 stateTag, Message2 ret) {
		sm.processCommand(1303, null, null);
	}

	@Override
	public boolean onTouchEvent(StateMachine stateMachine, MotionEvent event) {
		Message2 postETag = Message2.obtain();
		// The event travels under key 70 in a pooled message, which is recycled as soon as 1301
		// returns.
		postETag.put(70, event);
		boolean retVal = stateMachine.processCommand(1301,
						postETag, null);
		postETag.recycle();
		if (retVal) {
			return super.onTouchEvent(stateMachine, event);
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return stateMachine.backTo(RootStateHolder.instance, null, null);
		}
		return false;
	}
}
