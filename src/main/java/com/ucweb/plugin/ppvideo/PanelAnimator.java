/*
 * Wraps one TransitionSet, built once with mode 1, speed factor 2 and a power-out interpolator of
 * 2. slideIn stops every running transition, then passes the target view, the start value, 0 and
 * the duration argument, and marks the set dirty.
 */
package com.ucweb.plugin.ppvideo;

import android.view.View;

import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;

final class PanelAnimator {
	private final TransitionSet animation;	
	public PanelAnimator() {
		animation = TransitionSet.createWithMode(1, new Object[0]).withSpeedFactor(2)
				.withInterpolator(InterpolatorFactory.powerOut(2f));
	}
	
	public final void slideIn(View target, float start, int duration) {
		animation.withStopAll();                
		animation.setValues(new Object[]{target})
				.setTarget(Float.valueOf(start))
				.setTagValue(Float.valueOf(0f))
				.withRepeatLimit(duration)
				.withDirty();
	}
	
	public final void cancel() {
		animation.withStopAll();
	}
	
}
