/*
 * Runnable that starts one carousel rotation step: it flags the carousel as animating and drives
 * the current tile's transition to target 1, tagged 0, attaching a CarouselFadeInListener that
 * will take over for the following tile.
 */
package com.ucweb.tv.recommend;

final class CarouselAdvanceTask implements Runnable {
	CarouselAdvanceTask(TileCarouselView parent) {
		carousel = parent;
	}

	final TileCarouselView carousel;

	@Override
	public final void run() {
		// After the last tile the next index wraps to 0, so with three tiles the order runs 0, 1,
		// 2, 0.
		if (carousel.currentIndex == carousel.animators.size() - 1) {
			carousel.animating = true;
			carousel.animators.get(carousel.currentIndex)
					.setTarget(Float.valueOf(1)).setTagValue(Float.valueOf(0))
					.withRepeatLimit(200).withSpeedFactor(0)
					.withListener(new CarouselFadeInListener(carousel, 0))
					.withDirty();
		} else {
			carousel.animating = true;
			carousel.animators
					.get(carousel.currentIndex)
					.setTarget(Float.valueOf(1))
					.setTagValue(Float.valueOf(0))
					.withRepeatLimit(200)
					.withSpeedFactor(0)
					.withListener(
							new CarouselFadeInListener(carousel,
									carousel.currentIndex + 1)).withDirty();
		}
	}
}
