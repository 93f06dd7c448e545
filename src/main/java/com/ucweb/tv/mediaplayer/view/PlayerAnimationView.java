/*
 * Plays a frame animation in a full-size image view that starts out invisible.
 * PlayerAnimationFrames gets the frame data and listens to an endlessly repeating
 * PropertyAnimator. One pass of the animator is set to the sum of all frame durations.
 */
package com.ucweb.tv.mediaplayer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.ui.flux.animation2.PropertyAnimator;

/**
 * 播放器帧动画视图
 *
 */
public class PlayerAnimationView extends FrameLayout {
	
	ImageView imageView;
	private PlayerAnimationFrames frameAnimator;
	private PropertyAnimator animationController;

	public PlayerAnimationView(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
		imageView.setVisibility(View.INVISIBLE);
		addView(imageView);
		
		frameAnimator = new PlayerAnimationFrames(this);
		animationController = PropertyAnimator.infinite();
		animationController.withListener(frameAnimator);

	}
	
	/**
	 * Each pass lasts the sum of the frame durations: frames of 100, 200 and 100 give 400, and an
	 * empty array gives 0.
	 */
	public void setFrameTransitionBean(IntArrayPair bean){
		frameAnimator.setFrameData(bean);
		int[] durations = frameAnimator.getFrameDurations();
		int totalDuration = 0;
		for (int i = 0; i < durations.length; i++) {
			totalDuration += durations[i];
		}
		animationController.setDuration(totalDuration);
	}
	
	public final void startAnimation(){
		// The fraction and frame are both reset before start, so each run begins on the first
		// frame.
		animationController.withFraction(0f);
		frameAnimator.resetFrame();
		animationController.start();
	}
	
	public final void stopAnimation(){
		animationController.withFraction(0f);
	}


}
