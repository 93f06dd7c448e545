/*
 * Base state whose subclasses supply onBack. Any key other than a back-key release goes to State's
 * default onKeyDown. A back release is always reported as handled, whether command 1250 took it or
 * onBack ran.
 */
package com.ucweb.controller.command;

import android.view.KeyEvent;

import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;

public abstract class BackKeyHandler extends State {
	@Override
	public boolean onKeyDown(StateMachine state,  KeyEvent event) {
		// back key released: let command 1250 take it first, otherwise go back
		if ((event.getKeyCode() != KeyEvent.KEYCODE_BACK) || (event.getAction() != KeyEvent.ACTION_UP)) {
			return super.onKeyDown(state, event);
		}
		if (state.processCommand(1250, null, null)) {
			return true;
		}
		this.onBack(state);
		return true;
	}

	public abstract void onBack(StateMachine arg1);
}
