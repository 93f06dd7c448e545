package com.ucweb.tv.animation;

import android.view.View;

import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;

public final class AnimationFactory {
	
	/**
	 * Ids 0 to 4 each pick a start scale; any other id returns null.
	 */
	public static Transition create(int animationId, View v) {
		Transition animation = null;
		switch(animationId) {
		case 0:
			animation = createScale(1.18f, v);
			break;
		case 1:
			animation = createScale(1.14f, v);
			break;
		case 2:
			animation = createScale(1.3f, v);
			break;
		case 3:
			animation = createScale(1.2f, v);
			break;
		case 4:
			animation = createScale(1.1f, v);
			break;
		default:
			break;
		}
		return animation;
	}
	
	private static Transition createScale(float start, View v) {
		// Every id uses the same mode 6 settings, and only the start value differs.
		return TransitionSet.createWithMode(6, v)
				.setTarget(1.0f)
				.setTagValue(start)
				.withRepeatLimit(100)
				.withSpeedFactor(0);
	}
	
}
