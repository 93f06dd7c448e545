/*
 * Context-menu state for one item. Entry sends 850 with the args, exit sends 932, and any event
 * pops the state. Commands 810 to 814 read a ContextMenuItemData from key 195 and use its menuTag.
 * 810 resolves a URL and sends 232, and 814 sends 1253, both then popping. 811, 812 and 813
 * instead push another state with pushState's last argument set to true. 532 and 534 pop without
 * sending anything.
 */
package com.ucweb.controller.command;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.data.ContextMenuItemData;
import com.ucweb.model.TabStore;

public final class ItemActionHandler extends BaseCommand {

	@Override
	public final boolean onCommand(StateMachine stateMachine, int cmd, Message2 args, Message2 userData,
			Message2 outResult) {
		boolean processed = true;

		switch (cmd) {

		case 532:
		case 534:
			stateMachine.popState(null, null);

			break;

		case 810:
		{
			ContextMenuItemData extraData = (ContextMenuItemData) args.get(195);
			
			// For 810, menuTag is unboxed to int, so it must hold an Integer. The window id under
			// key 81 selects which TabStore instance supplies the URL.
			int d = (Integer) extraData.menuTag;

			int wndId = ((Integer) args.get(81)).intValue();

			String url = TabStore.getInstance(wndId).getUrl(d);

			// The flags and the URL are written onto the caller's args, so 232 sees the incoming
			// keys plus these three.
			args.put(108, false).put(37,
					url).put(288, true);

			stateMachine.processCommand(232, args, null);

			stateMachine.popState(null, null);

			break;
		}

		case 811:
		{
			
			ContextMenuItemData extraData = (ContextMenuItemData) args.get(195);

			// Command 811 sets key 201 = 3, the same value ReaderHandler writes on entry, and
			// passes the tag under key 212.
			args.put(201, 3);
			
			args.put(212, extraData.menuTag);

			stateMachine.pushState(ReaderHolder.INSTANCE, args, outResult, true);

			break;
		}

		case 812:
		{
			
			ContextMenuItemData extraData = (ContextMenuItemData) args.get(195);
			
			// Command 812 casts the tag to Integer, while 813 and 814 pass it on as a plain
			// Object.
			Integer d = (Integer) extraData.menuTag;

			args.put(212, d);

			stateMachine.pushState(GenericCommandHandlerHolder.INSTANCE, args, outResult, true);

			break;
		}

		case 813:
		{
			
			ContextMenuItemData extraData = (ContextMenuItemData) args.get(195);
			
			Object d = extraData.menuTag;

			args.put(212, d);

			stateMachine.pushState(DownloadHolder.INSTANCE, args, outResult, true);

			break;
		}
		
		case 814:
		{
			
			ContextMenuItemData extraData = (ContextMenuItemData) args.get(195);
			
			Object d = extraData.menuTag;

			args.put(212, d);

			stateMachine.processCommand(1253, args, null);

			stateMachine.popState(null, null);

			break;
		}
		
		default:
			processed = false;
			
			break;
		}

		return processed;
	}

	@Override
	public final void onEnter(StateMachine stateMachine, State old, Message2 args, Message2 userData) {
		stateMachine.processCommand(850, args, null);
	}

	@Override
	public final void onExit(StateMachine stateMachine, State newState, Message2 args, Message2 userData, Message2 outResult) {
		stateMachine.processCommand(932, null, null);
	}

	@Override
	public final void onEvent(StateMachine stateMachine, int e) {
		// Any event closes the menu, whatever its value.
		stateMachine.popState(null, null);
	}

}
