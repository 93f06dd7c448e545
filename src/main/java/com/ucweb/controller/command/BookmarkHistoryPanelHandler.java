/*
 * Panel state that routes most commands elsewhere: some push a child state with the incoming args
 * and outResult, and others unwind to RootStateHolder.instance, sometimes sending a follow-up
 * command. Entry and exit choose their command by whether the neighbouring state is
 * MessageHandlerHolder.instance. onBack only pops this state.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;

/**
 * Bookmark and history panel state. Its single instance is created eagerly, when the class is
 * initialized.
 */
public final class BookmarkHistoryPanelHandler extends BackKeyHandler {

	private static final BookmarkHistoryPanelHandler INSTANCE = new BookmarkHistoryPanelHandler();

	public static BookmarkHistoryPanelHandler getInstance() {
		return INSTANCE;
	}

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {

		// Entry and exit both branch on MessageHandlerHolder.instance, so moves to and from that
		// state send different commands.
		if (old == MessageHandlerHolder.instance) {
			stateMachine.processCommand(1261, args, null);
		} else {
			stateMachine.processCommand(1393, null, null);
		}
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		if (newState == MessageHandlerHolder.instance) {
			stateMachine.processCommand(1338, null, null);
		} else {
			stateMachine.processCommand(1395, null, null);
		}
	}

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData, Message2 outResult) {
		boolean processed = true;

		// Only case 936 assigns this, so it stays null for every other command.
		Message2 mesage2 = null;

		switch (cmd) {

		case 481:
			stateMachine.popState(null, null);
			break;
		case 483:
			stateMachine.push(ShareHolder.INSTANCE, args, outResult);
			break;
		case 484:
			stateMachine.push(ItemActionHolder.INSTANCE, args, outResult);
			break;
		// Commands 485 and 499 do the same work: they unwind to root with args and then send 298
		// with those args, so 298 is sent after backTo returns.
		case 485:

			stateMachine.backTo(RootStateHolder.instance, args, null);
			stateMachine.processCommand(298, args, null);
			
			break;
		case 486:
			stateMachine.push(GenericCommandHandlerHolder.INSTANCE, args, outResult);
			break;
		case 499:
			stateMachine.backTo(RootStateHolder.instance, args, null);
			stateMachine.processCommand(298, args, null);

			break;
		case 542:
			stateMachine.push(MediaItemHandlerHolder.instance, args, outResult);
			break;
		case 543:
			stateMachine.push(CleanupHolder.INSTANCE, args, outResult);
			break;
		case 765:
			// Unlike 485, command 765 passes no args to backTo and sends nothing afterwards.
			stateMachine.backTo(RootStateHolder.instance, null, null);
			break;
		case 775:
			// Key 362 must hold a Boolean. When it is false, nothing is pushed, but the command
			// still counts as processed.
			if ((Boolean) args.get(362)) {
				stateMachine.push(BookmarkSelectPopupHolder.INSTANCE, args, outResult);
			}
			break;
		case 815:
			stateMachine.push(DownloadHolder.INSTANCE, args, outResult);
			break;

		case 936:

			// Command 936 pushes the media state with a fresh empty message instead of the
			// caller's args, and recycles that message once push returns.
			mesage2 = Message2.obtain();

			stateMachine.push(MediaCommandHandler.getInstance(), mesage2, outResult);

			mesage2.recycle();

			break;

		case 951:

			stateMachine.push(TabGroupCommand.getInstance(), args, outResult);

			break;
		case 957:

			// Command 957 reverses the order of 485: it sends 1445 first and then unwinds to root,
			// passing args and outResult to both calls.
			stateMachine.processCommand(1445, args, outResult);
			stateMachine.backTo(RootStateHolder.instance, args, outResult);

			break;
		default:
			processed = false;
			break;
		}

		return processed;
	}

	@Override
	public final void onBack(StateMachine stateMachine) {
		stateMachine.popState(null, null);
	}

}
