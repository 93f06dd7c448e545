/*
 * Final step of a carousel rotation, run when the incoming tile's transition reports a state
 * change.
 */
package com.ucweb.tv.recommend;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.util.MainHandler;

final class CarouselResumeListener extends TransitionListener {
	final CarouselFadeInListener step;

	CarouselResumeListener(CarouselFadeInListener carouselFadeInListener) {
		step = carouselFadeInListener;
	}

	@Override
	public final void onStateChanged(Transition transition, boolean explicit) {
		// An unfocused carousel schedules the next step in 3000 ms; a focused one stays put and
		// highlights the tile now current, which setFocused skipped while the rotation was
		// running.
		if (!step.carousel.focused) {
			MainHandler.postDelayed(step.carousel.advanceTask, 3000);
		} else {
			step.carousel.visibleTiles
					.get(step.carousel.currentIndex)
					.setFocusedState(step.carousel.focused);
		}
		step.carousel.animating = false;
	}
}
