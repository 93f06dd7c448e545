/*
 * Second step of a carousel rotation: when the outgoing tile's transition reports onStart, it
 * makes its own index current and drives that tile's transition to target 0, tagged 1, passing
 * completion to a CarouselResumeListener.
 */
package com.ucweb.tv.recommend;

import com.ucweb.ui.flux.animation2.TransitionListener;

final class CarouselFadeInListener extends TransitionListener {
	final TileCarouselView carousel;
	final int index;

	CarouselFadeInListener(TileCarouselView parent, int index) {
		carousel = parent;
		this.index = index;
	}

	@Override
	public final void onStart() {
		carousel.currentIndex = index;
		carousel.animators.get(index)
				.setTarget(Float.valueOf(0)).setTagValue(Float.valueOf(1))
				.withRepeatLimit(200).withSpeedFactor(0)
				.withListener(new CarouselResumeListener(this)).withDirty();
	}
}
