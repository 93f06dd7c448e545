/*
 * Draws a page-load progress bar that estimates progress from elapsed time: it advances through
 * fixed stops at per-step speeds and never reaches full by timing alone. The state field selects
 * hidden (0), a looping loading animation (1) or a completion sweep (2). switchState tears down
 * the old state before it enters the new one. Per-tab fractions are kept in timeline so that
 * restoreProgress can resume a tab where it left off. A TabManager listener is registered in the
 * constructor, and the static helpers take the bar explicitly.
 */
package com.ucweb.tv.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ucweb.callback.CommandHandler;
import com.ucweb.collect.SparseFloatArray;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.PropertyAnimator;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.Interpolators;

public class WebTabProgressBar extends UcProgressBar implements CommandHandler {
	/**
	 * Stop i is where step i begins, and stepSpeeds[i] is its rate in fraction per second. The
	 * last speed is 0, so progress parks at 0.98 and the final stop of 1 is never crossed.
	 */
	static final float[] progressStops = {0, 0.60f, 0.80f, 0.98f, 1f, };
	static final float[] stepSpeeds = {0.3f, 0.08f, 0.008f, 0f, };
	
	int currentStep = -1;
	long stepStartTime;
	final SparseFloatArray timeline = new SparseFloatArray();
	int state = 0;
	boolean transitioning = false;
	int tabId = -1;
	
	private final Refreshable stateListener = new ProgressBarModelListener(this);
	final PropertyAnimator loadingAnimator;
	final TransitionSet progressAnimator;
	
	// Advances the progress within the current step and moves on once the next stop is reached.
	static void updateProgress(WebTabProgressBar bar) {
		int step = bar.currentStep;
		// Example in step 0: after 1 s, p = 0.3 and is drawn as 300 of max 1000. At 2 s p reaches
		// 0.6, so the step becomes 1, its clock restarts and p is clamped to 0.6.
		float elapsed = (AnimationUtils.currentAnimationTimeMillis() - bar.stepStartTime) / 1000.0F;
		float start = progressStops[step];
		float p = elapsed * stepSpeeds[step] + start;
		if (p >= progressStops[step + 1]) {
			bar.scheduleStep(step + 1, -1L);
			step++;
			p = progressStops[step];
		}
		bar.setProgress((int) (p * bar.getMax()));
	}
	
	static void switchState(WebTabProgressBar bar, int new_state) {
		// transitioning turns any nested call made during a switch into a no-op, and asking for
		// the current state does nothing.
		if (bar.state != new_state && !bar.transitioning) {
			bar.transitioning = true;
			switch (bar.state) {
			case 0:
				FluxViewAnimator.setVisibility(bar, View.VISIBLE);
				break;
			case 1:
				bar.loadingAnimator.withFraction(0f);
				bar.scheduleStep(-1, -1L);
				bar.tabId = -1;
				break;
			case 2:
				bar.progressAnimator.withFraction(0f);
				break;
			}
			switch (new_state) {
			case 0:
				FluxViewAnimator.setVisibility(bar, View.GONE);
				break;
			case 1:
				bar.loadingAnimator.withReversed(false);
				break;
			case 2:
				bar.setProgress(bar.getMax());
				bar.progressAnimator.setFrom(Integer.valueOf(0)).setTo(Integer.valueOf(bar.getWidth())).start();
				break;
			}
			bar.state = new_state;
			bar.transitioning = false;
		}
	}
	
	static void startStep(WebTabProgressBar bar, int step) {
		bar.scheduleStep(step, -1L);
	}
	
	static void saveProgress(WebTabProgressBar bar) {
		if (bar.tabId >= 0) {
			bar.timeline.put(bar.tabId, (float) bar.getProgress() / bar.getMax());
		}
	}
	
	// Resumes from the saved fraction of the tab, back-dating the step start so the animation continues from there.
	static void restoreProgress(WebTabProgressBar bar) {
		int progress = TabManager.getInstance().getInt(10);
		int index = bar.timeline.indexOfKey(bar.tabId);
		if (index >= 0) {
			float saved = bar.timeline.valueAt(index);
			int saved_step = stepForProgress(saved);
			int current_step = percentToStep(progress);
			// Keeps whichever step is further along. When the saved step wins, its start time is
			// pushed back so that updateProgress recomputes the saved fraction: a saved 0.7 is
			// step 1, back-dated by (0.7 - 0.6) / 0.08 s = 1250 ms.
			if (saved_step >= current_step) {
				bar.scheduleStep(saved_step,
				        AnimationUtils.currentAnimationTimeMillis()
				        - (long) ((saved - progressStops[saved_step]) / stepSpeeds[saved_step] * 1000.0F));
			} else {
				bar.scheduleStep(current_step, -1L);
			}
		} else {
			bar.scheduleStep(percentToStep(progress), -1L);
		}
	}
	
	public WebTabProgressBar(Context context) {
		super(context);
		setMax(1000);
		
		loadingAnimator = PropertyAnimator.infinite().withRepeatCount(Integer.MAX_VALUE).withStartValue(0).withListener(new ProgressBarLoadListener(this));
		
		progressAnimator = TransitionSet.createWithMode(1, new Object[] {
		        this
		})
		        .withInterpolator(Interpolators.create(1.5f))
		        .withSpeedFactor(1)
		        .withRepeatLimit(200)
		        .withListener(new ProgressBarStateListener(this))
		;
		
		TabManager.getInstance().addListener(stateListener);
	}
	
	final void scheduleStep(int step, long time) {
		currentStep = step;
		if (time < 0) {
			time = AnimationUtils.currentAnimationTimeMillis();
		}
		stepStartTime = time;
	}
	
	static int percentToStep(int p) {
		return stepForProgress((p / 100f));
	}
	
	/**
	 * Returns the step whose upper stop is the first at or above p: 0.6 gives step 0, 0.7 gives 1
	 * and 1.0 gives 3; anything above 1 throws.
	 */
	static int stepForProgress(float p) {
		for (int i = 1; i < progressStops.length; i++) {
			float s = progressStops[i];
			if (s >= p) {
				return i - 1;
			}
		}
		throw new RuntimeException("invalid percent");
	}
	
	@Override
	public boolean processCommand(int command_id, Message2 j1, Message2 j2) {
		switch (command_id) {
		case 486:
			FluxViewAnimator.setVisibility(this, View.GONE);
			break;
		case 487:
			stateListener.refresh();
			break;
		}
		return false;
	}
}
