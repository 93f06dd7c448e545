/*
 * Fakes page-load progress in timed stages. Stage s rises from progressStops[s] at
 * progressSpeeds[s] per second until it reaches the next stop, and then the next stage begins.
 * switchDisplayState leaves the old display state and enters the new one: 0 hides the bar, 1 runs
 * hideAnimator, and 2 fills the bar and tweens showAnimator from 0 to the width. recordProgress
 * stores the current fraction per currentIndex, and restoreStage uses it to resume without jumping
 * backwards.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ucweb.callback.CommandHandler;
import com.ucweb.collect.SparseFloatArray;
import com.ucweb.core.Message2;
import com.ucweb.model.Refreshable;
import com.ucweb.model.TabManager;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.animation2.PropertyAnimator;
import com.ucweb.ui.flux.animation2.TransitionSet;

public class WebTabProgressBar extends UcProgressBar implements CommandHandler {
    static final float[] progressStops = {0.0f, 0.6f, 0.8f, 0.98f, 1.00f};
    /**
     * The last rate is 0, so stage 3 holds at 0.98 and never reaches 1.0. This keeps
     * updateProgress from indexing past either array.
     */
    static final float[] progressSpeeds = {0.30f, 0.08f, 0.008f, 0.0f};
    long animStartTime;
    int currentStage = -1;
    /**
     * Maps a currentIndex to the 0 to 1 fraction last stored by recordProgress.
     */
    final SparseFloatArray stageTimings = new SparseFloatArray();
    int displayState = 0;
    boolean switching = false;
    int currentIndex = -1;
    private final Refreshable dataObserver = new WebTabProgressBarStateListener(this);
    final PropertyAnimator hideAnimator;
    final TransitionSet showAnimator;

    /**
     * Requires currentStage between 0 and 3. Example: stage 0 after 1 s gives 0.3, which is 300 of
     * 1000. At 2 s it reaches 0.6, so the bar moves to stage 1 and shows 600.
     */
    final void updateProgress() {
        int stage = this.currentStage;
        float elapsed = (AnimationUtils.currentAnimationTimeMillis() - this.animStartTime) / 1000.0f;
        float base = progressStops[stage];
        float progress = elapsed * progressSpeeds[stage] + base;
        if (progress >= progressStops[stage + 1]) {
            this.setStage(stage + 1, -1L);
            stage++;
            progress = progressStops[stage];
        }

        this.setProgress((int) (progress * this.getMax()));
    }

    final void switchDisplayState(int state) {
        // A call for the current state, or one made while a switch is running, is ignored.
        if (this.displayState != state && !this.switching) {
            this.switching = true;
            switch (this.displayState) {
            case 0:
                FluxViewAnimator.setVisibility(this, View.VISIBLE);
                break;
            case 1:
                // Leaving state 1 resets the stage to -1 and forgets currentIndex.
                this.hideAnimator.withFraction(0f);
                this.setStage(-1, -1L);
                this.currentIndex = -1;
                break;
            case 2:
                this.showAnimator.withFraction(0f);
                break;
            }

            switch (state) {
            case 0:
                FluxViewAnimator.setVisibility(this, View.GONE);
                break;
            case 1:
                this.hideAnimator.withReversed(false);
                break;
            case 2:
                this.setProgress(this.getMax());
                // The bar is set full first, then the tween runs from 0 up to the bar's current
                // width.
                this.showAnimator.setFrom(Integer.valueOf(0)).setTo(Integer.valueOf(this.getWidth())).start();
                break;
            }

            this.displayState = state;
            this.switching = false;
        }
    }

    final void recordProgress() {
        if (this.currentIndex >= 0) {
            // Stores progress over max, so 735 of 1000 is saved as 0.735.
            this.stageTimings.put(this.currentIndex, (float) this.getProgress() / this.getMax());
        }
    }

    final void restoreStage() {
        int value = TabManager.getInstance().getInt(10);
        int index = this.stageTimings.indexOfKey(this.currentIndex);
        if (index >= 0) {
            float saved = this.stageTimings.valueAt(index);
            int savedStage = stageForProgress(saved);
            int valueStage = stageForValue(value);
            // Resumes the saved stage only if it is not behind the stage for TabManager's key 10
            // value. Example: a saved 0.7 is stage 1, so the start is moved back by (0.7 - 0.6) /
            // 0.08 seconds, that is 1250 ms.
            if (savedStage >= valueStage) {
                // back-date the start so the stage resumes from the saved progress
                this.setStage(savedStage, AnimationUtils.currentAnimationTimeMillis()
                        - (long) ((saved - progressStops[savedStage]) / progressSpeeds[savedStage] * 1000.0f));
            } else {
                this.setStage(valueStage, -1L);
            }
        } else {
            this.setStage(stageForValue(value), -1L);
        }
    }

    public WebTabProgressBar(Context context) {
        super(context);
        // A max of 1000 lets fractions scale directly, so 0.6 becomes 600.
        this.setMax(1000);

        hideAnimator = PropertyAnimator.infinite().
                withStartValue(0).withListener(new WebTabProgressBarListener(this));

        showAnimator = TransitionSet.createWithMode(1, new Object[]{this}).
                withInterpolator(InterpolatorFactory.powerIn(1.5f)).
                withSpeedFactor(1).withRepeatLimit(200).
                withListener(new WebTabProgressBarResetListener(this));

        // Registers the state listener with TabManager.
        TabManager.getInstance().addListener(dataObserver);
        return;
    }

    final void setStage(int stage, long startTime) {
        this.currentStage = stage;
        // A negative start time means the stage starts now.
        this.animStartTime = startTime < 0 ? AnimationUtils.currentAnimationTimeMillis() : startTime;
        return;
    }

    /**
     * Scales the value to a fraction: 70 maps to 0.7 and thus stage 1, while 100 maps to 1 and stage 3.
     */
    static int stageForValue(int value) {
        return stageForProgress(value / 100.0f);
    }

    /**
     * Returns the stage before the first stop at or above the progress. An exact 0.6 gives stage 0
     * and 0.61 gives stage 1. Anything above 1.0 throws.
     */
    static int stageForProgress(float progress) {
        int prog;
        for (prog = 1; prog < progressStops.length; ++prog) {
            if (progressStops[prog] >= progress) {
                return prog - 1;
            }
        }

        throw new RuntimeException("invalid percent");
    }

    /**
     * Always returns false, even for the two commands it handles.
     */
    public boolean processCommand(int command_id, Message2 arg1, Message2 arg2) {
        switch (command_id) {
        case 486:
            FluxViewAnimator.setVisibility(this, View.GONE);
            break;
        case 487:
            dataObserver.refresh();
            break;
        }

        return false;
    }
}
