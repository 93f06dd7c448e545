/*
 * Finishes a slide started by ViewSlideController: when the transition changes state outside the
 * controller's seek, it hides the primary view if the controller is hidden, then reports the
 * visibility.
 */
package com.ucweb.ui.widget;

import android.view.View;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;

final class ViewSlideListener extends TransitionListener {

	ViewSlideListener(final ViewSlideController controller) {
		this.controller = controller;
	}

	@Override
	public final void onStateChanged(final Transition transition, final boolean fast) {
		if (!this.controller.animating) {
			if (!this.controller.visible) {
				this.controller.primaryView.setVisibility(View.GONE);
			}
			this.controller.sendVisibilityState();
		}
	}

	final ViewSlideController controller;
}
