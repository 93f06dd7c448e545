/*
 * Routes commands while the video panel is current. Some commands are relayed to other command
 * numbers. Some push a sub-state (ModeNine, save, video download or favorite video), and some
 * leave the panel by popping or returning to root. Enter and exit choose their command by whether
 * the neighbouring state is the MessageHandlerHolder instance, and a back action pops this state.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * My video panel state. Each known command is forwarded, pushed or switched and returns true;
 * any other command returns false.
 */
public final class MyVideoPanelHandler extends BackKeyHandler {

	/**
	 * Returns the single instance kept by MyVideoPanelHolder.
	 */
	public static MyVideoPanelHandler getInstance() {
		return MyVideoPanelHolder.instance;
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 515:
			sm.processCommand(855, args, null);
			return true;
		case 522:
			sm.processCommand(860, args, null);
			return true;
		case 523:
			sm.processCommand(861, args, null);
			return true;
		case 526:
			// Command 526 passes args and ret to the pushed state, while 1123 pushes the same
			// state with no messages.
			sm.push(ModeNineHolder.INSTANCE, args, ret);
			return true;
		case 638:
			sm.push(SaveHolder.INSTANCE, null, null);
			return true;
		case 641:
			sm.push(VideoDownloadCommandHolder.INSTANCE, args, null);
			return true;
		case 643:
			sm.processCommand(1083, args, null);
			return true;
		case 644:
			sm.processCommand(1084, null, null);
			return true;
		case 765:
			// Command 765 returns to root carrying both args and ret. Command 886 calls backTo
			// first and only then sends 1608 with them.
			sm.backTo(RootStateHolder.instance, args, ret);
			return true;
		case 886:
			sm.backTo(RootStateHolder.instance, args, null);
			sm.processCommand(1608, args, ret);
			return true;
		case 1012:
			sm.popState(null, null);
			return true;
		case 1013:
			sm.processCommand(1075, null, null);
			return true;
		case 1014: {
			// Unlike the other cases, 1014 and 1070 return whatever backTo reports, and command
			// 232 is sent even when that result is false. 1014 forwards ret to 232; 1070 does not.
			boolean handled = sm.backTo(RootStateHolder.instance,
					args, null);
			sm.processCommand(232, args, ret);
			return handled;
		}
		case 1040:
			sm.processCommand(1545, args, null);
			return true;
		case 1044:
			sm.processCommand(1549, args, null);
			return true;
		case 1069:
			sm.push(FavoriteVideoHandlerHolder.instance, args, null);
			return true;
		case 1070: {
			boolean handled = sm.backTo(RootStateHolder.instance,
					args, null);
			sm.processCommand(232, args, null);
			return handled;
		}
		case 1080:
			sm.processCommand(1605, args, ret);
			return true;
		case 1123:
			sm.push(ModeNineHolder.INSTANCE, null, null);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post,
			Message2 stateTag) {
		// Reference comparison: only the exact MessageHandlerHolder instance selects 1275, and any
		// other previous state, null included, selects 1280.
		if (pre == MessageHandlerHolder.instance) {
			sm.processCommand(1275, null, null);
		} else {
			sm.processCommand(1280, null, null);
		}
	}

	@Override
	public void onExit(StateMachine sm, State next, Message2 post,
			Message2 stateTag, Message2 ret) {
		// The same identity test on the next state chooses between 1338 and 1281.
		if (next == MessageHandlerHolder.instance) {
			sm.processCommand(1338, null, null);
		} else {
			sm.processCommand(1281, null, null);
		}
	}

	@Override
	public void onBack(StateMachine sm) {
		sm.popState(null, null);
	}
}
