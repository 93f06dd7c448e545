package com.ucweb.tv.videoplay.mediaplayer.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.command.CommandTarget;
import com.ucweb.ui.flux.animation.FluxAnimation;

/**
 * Container view that plays the flower/egg frame animation. The timing is
 * driven by a flux animation and the frames are drawn by FrameAnimator.
 */
public class FlowerAndEggAnimationView extends FrameLayout {

    ImageView animationImage;
    private FluxAnimation flowController;
    private FrameAnimator frameAnimator;
    CommandTarget frameData;

    /**
     * @param context current context
     * @param frameData command target
     */
    public FlowerAndEggAnimationView(Context context, CommandTarget frameData) {
        super(context);
        this.frameData = frameData;
        animationImage = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        animationImage.setLayoutParams(layoutParams);
        // Starts invisible, and nothing in this class makes it visible.
        animationImage.setVisibility(View.INVISIBLE);

        addView(animationImage);

        frameAnimator = new FrameAnimator(this);
        flowController = FluxAnimation.create();
        flowController.addListener(frameAnimator);
    }

    /**
     * Passes the bean to the frame animator and sets the flux animation
     * length to the sum of the frame durations.
     *
     * @param data transition timing data
     */
    public void setFrameTransitionBean(FrameTransitionBean data) {
        frameAnimator.setTransitionBean(data);

        // Must run after setTransitionBean, because the durations come from the bean just set. The
        // total is the sum of per-frame times: frames of 100, 100 and 200 give a 400 flux
        // duration.
        int[] expectedFrameTime = frameAnimator.getFrameDurations();
        int totalFrame = 0;
        for (int i = 0; i < expectedFrameTime.length; i++) {
            totalFrame += expectedFrameTime[i];
        }
        flowController.setDuration(totalFrame);
    }

    /**
     * Cancels the flux animation, resets the frame animator and starts
     * the flux animation again.
     */
    public final void restart() {
        // The running animation is cancelled before the frame animator is reset, then started
        // anew. Restart therefore always plays from a freshly reset animator.
        flowController.cancel();
        frameAnimator.reset();
        flowController.start();
    }

    /**
     * Cancels the flux animation.
     */
    public final void pause() {
        // No position is kept here. Resuming goes through restart, which begins from a reset
        // animator.
        flowController.cancel();
    }
}
