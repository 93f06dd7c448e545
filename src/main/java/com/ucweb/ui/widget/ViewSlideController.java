/*
 * Slides a primary view and a secondary view together, in one 300 ms transition with power-out
 * easing, to show or hide them, and reports the resulting visibility to a message handler.
 * setShown sets the start margins and targets, and ViewSlideListener finishes a hide and reports
 * once the transition changes state. The visible and animating fields are shared with that
 * listener.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.R;
import com.ucweb.callback.MessageHandler;
import com.ucweb.core.Message2;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Interpolators;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.util.ScreenUtil;

public final class ViewSlideController {

	public ViewSlideController(final MessageHandler handler, final View target,
	                final View secondary) {
		this.messageHandler = handler;
		this.primaryView = target;
		this.secondaryView = secondary;
		this.primaryAnimator = TransitionSet.createWithMode(2, 
		                this.primaryView).setTagValue(0);
		this.secondaryAnimator = TransitionSet.createWithMode(2,
		                this.secondaryView).setTagValue(0);
		
		this.animatorSet = TransitionGroup.together(this.primaryAnimator, 
		                this.secondaryAnimator).withDuration(300)
		 .withInterpolator(Interpolators.powerOut(1.5F)).withListener(new ViewSlideListener(this));
	}

	public final void setShown(final boolean visible, final boolean smooth) {
		// Repeated calls with the current state return early, so nothing is moved or reported
		// twice; the first state is visible.
		if (visible == this.visible) {
			return;
		}

		if (visible) {
			// The view must be visible before it slides in.
			this.primaryView.setVisibility(View.VISIBLE);
			FluxViewAnimator.getOrCreate(this.primaryView).setTopMargin(0.0F);
			FluxViewAnimator.getOrCreate(this.secondaryView)
			        .setTopMargin(ViewSlideController.secondaryCenter);

		} else {
			// Hiding starts with the primary view one toolbar button size above its place.
			FluxViewAnimator.getOrCreate(this.primaryView).setTopMargin(-ViewSlideController.slideDistance);
			FluxViewAnimator.getOrCreate(this.secondaryView)
			        .setTopMargin(ViewSlideController.offsetGap);
		}

		this.visible = visible;

		if (smooth) {
			// animating is true only while seeking back to the start, so ViewSlideListener neither
			// hides nor reports during the seek.
			this.animating = true;
			this.animatorSet.seekToDefaultTransition();
			this.animating = false;
			if (visible) {
				// Show and hide use opposite targets; for example, with a 48 px button, a 42 px
				// padding and 10 scaled to 20 px, show targets are -48 and -20 - 27 = -47, and
				// hide targets are 48 and 47.
				this.primaryAnimator.setTarget(-ViewSlideController.slideDistance);
				this.secondaryAnimator.setTarget(ViewSlideController.offsetGap
				                - ViewSlideController.secondaryCenter);
			} else {
				this.primaryAnimator.setTarget(ViewSlideController.slideDistance);
				this.secondaryAnimator.setTarget(ViewSlideController.secondaryCenter
				                - ViewSlideController.offsetGap);
			}
			this.animatorSet.start();
			return;
		}

		// Without animation, the state is reported at once. The view is set to GONE only when
		// hiding.
		this.sendVisibilityState();
		if (!visible) {
			this.primaryView.setVisibility(View.GONE);
		}
	}

	final void sendVisibilityState() {
		Message2 obj = Message2.obtain().put(83, this.visible);
		this.messageHandler.handleMessage(161, obj, null);
		obj.recycle();
	}

	/**
	 * The toolbar button size in pixels.
	 */
	private static final int slideDistance = ScreenUtil.getDimensionPixels(R.dimen.toolbar_btn_size);
	/**
	 * 10 scaled to pixels and negated, for example -20 when it scales to 20 px.
	 */
	private static final int offsetGap = -ScreenUtil.scaleToPixels(10.0F);
	/**
	 * Button size minus half of padding_42, for example 48 - 42 / 2 = 27.
	 */
	private static final int secondaryCenter = ScreenUtil.getDimensionPixels(R.dimen.toolbar_btn_size)
	        - (ScreenUtil.getDimensionPixels(R.dimen.padding_42) / 2);
	private final MessageHandler messageHandler;
	final View primaryView;
	private final View secondaryView;
	private final TransitionSet primaryAnimator;
	private final TransitionSet secondaryAnimator;
	private final TransitionGroup animatorSet;
	/**
	 * Written by setShown and read by ViewSlideListener; true at start.
	 */
	boolean visible = true;
	boolean animating = false;
}
