package com.ucweb.ui.widget;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

/**
 * When a transition ends, state 3 hides the main page and becomes 1. State 2 hides the sub page
 * and becomes 0.
 */
final class SystemSettingsStateListener extends TransitionListener {

	SystemSettingsStateListener(final SystemSettingsWidget systemSettingsWidget) {
		this.widget = systemSettingsWidget;
	}

	@Override
	public final void onStateChanged(final Transition transition, final boolean moving) {
		switch (this.widget.state) {
		case 3:
			this.widget.hideMainPage();
			this.widget.setState(1);
			break;
		case 2:
			this.widget.hideSubPage();
			this.widget.setState(0);
			break;
		default:
			break;
		}
	}

	private final SystemSettingsWidget widget;
}
