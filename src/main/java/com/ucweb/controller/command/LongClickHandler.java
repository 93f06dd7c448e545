/*
 * State for a long press on the expand-menu button. Entering sends 1248, and when the entry
 * message marks the expansion as coming from a long click it may push the paste popup state.
 * Command 792 repeats that check later on its own args. Back-key release, 783, 440/476 and a
 * touch-down outside the navigation bar return to the expand-click state. Resuming sends 841 with
 * an empty key 37, and any onEvent call sends 1231.
 */
package com.ucweb.controller.command;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.Message2;
import com.ucweb.content.ContentTypeInfo;
import com.ucweb.service.clipboard.ClipBoardClient;
import com.ucweb.ui.ViewType;
import com.ucweb.util.ViewTouchUtil;

/**
 * 长按扩展菜单按钮状态
 */
public final class LongClickHandler extends State {

	/**
	 * LongClickHandlerHolder keeps an instance built with this constructor.
	 */
	protected LongClickHandler() {
	}

	@Override
	public void onResume(StateMachine sm, Message2 post, Message2 stateTag) {
		// The temporary message lives only for this one call and is recycled straight after it.
		Message2 tmp = Message2.obtain();
		tmp.put(37, "");
		sm.processCommand(841, tmp, null);
		tmp.recycle();
	}

	@Override
	public void onEnter(StateMachine sm, State pre, Message2 post,
			Message2 stateTag) {
		sm.processCommand(1248, null, null);
		String uri;

		uri = (String) Message2.get(post, 96, "");
		if (uri.equalsIgnoreCase("expand_from_long_click")) {
			ContentTypeInfo ct = (ContentTypeInfo) Message2.get(post, 216,
					null);
			// The paste popup state (FullscreenCommand) is pushed only when a ContentTypeInfo
			// exists and either the clipboard text or its own text is non-empty. Otherwise this
			// state stays current.
			if (ct != null) {
				uri = ClipBoardClient.getClipText();
				if (!TextUtils.isEmpty(uri) || !TextUtils.isEmpty(ct.text)) {
					sm.processCommand(1233, null, null);
					// The entry message itself goes to the pushed state, with no ret message.
					sm.push(FullscreenCommandHolder.INSTANCE, post, null);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(StateMachine sm, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			return sm.backTo(ExpandClickHandlerHolder.instance, null, null);
		}
		return super.onKeyDown(sm, event);
	}

	@Override
	public boolean onCommand(StateMachine sm, int cmd, Message2 args,
			Message2 tag, Message2 ret) {
		switch (cmd) {
		case 433:
			sm.processCommand(841, args, null);
			return true;
		case 435:
			sm.processCommand(1231, null, null);
			return true;
		case 440:
		// Both commands send 753, then 298, with the same args, and then return to the
		// expand-click state.
		case 476:
			sm.processCommand(753, args, null);
			sm.processCommand(298, args, null);
			sm.backTo(ExpandClickHandlerHolder.instance, null, null);
			return true;
		case 441:
			sm.processCommand(1233, null, null);
			sm.processCommand(968, args, null);
			return true;
		case 634:
			sm.processCommand(1231, null, null);
			return true;
		case 783:
			sm.backTo(ExpandClickHandlerHolder.instance, null, null);
			return true;
		case 792:
			// Same check as in onEnter, but on this command's args, and here ret is also passed to
			// the pushed state.
			ContentTypeInfo ct = (ContentTypeInfo) Message2.get(args, 216,
					null);
			if (ct != null) {
				String uri = ClipBoardClient.getClipText();
				if (!TextUtils.isEmpty(uri) || !TextUtils.isEmpty(ct.text)) {
					sm.processCommand(1233, null, null);
					sm.push(FullscreenCommandHolder.INSTANCE, args, ret);
				}
			}
			return true;
		case 855:
			sm.processCommand(1369, args, null);
			return true;
		case 932:
			sm.processCommand(191, null, null);
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onEvent(StateMachine stateMachine, int eventId) {
		stateMachine.processCommand(1231, null, null);
	}

	@Override
	public boolean onTouchEvent(StateMachine stateMachine, MotionEvent event) {
		// Asks command 488 for the navigation-bar view. Key 364 names the view type, and the
		// answer comes back in tmp2 under key 72.
		Message2 tmp = Message2.obtain().put(364, ViewType.NAVI_BAR);
		Message2 tmp2 = Message2.obtain();
		
		stateMachine.processCommand(488, tmp, tmp2);
		View naviBarView = (View) Message2.get(tmp2, 72, null);
		// Both messages are recycled before the view is used; only the View reference read out of
		// tmp2 is kept.
		tmp.recycle();
		tmp2.recycle();
		// If there is no bar view, the touch lands inside the bar, or the action is not a down,
		// the event goes to default State handling. For example, a down touch outside the bar
		// returns to the expand-click state and is consumed.
		if (naviBarView != null) {
			if (!ViewTouchUtil.isTouchInsideView(event, naviBarView)
					&& event.getAction() == MotionEvent.ACTION_DOWN) {
				stateMachine.backTo(ExpandClickHandlerHolder.instance,
						null, null);
				return true;
			}
		}
		return super.onTouchEvent(stateMachine, event);
	}

}
