package com.ucweb.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.PropertyAnimator;

/**
 * ImageView that spins without end, driven by a PropertyAnimator through RotateUpdateListener.
 */
public class RotateImageView extends ImageView {
    float             angle;
    FluxViewAnimator dispatcher;
    private PropertyAnimator rotator;

    public RotateImageView(Context context) {
        super(context);
        FluxViewAnimator.getOrCreate(this).setMode(2);
    }

    public final void start() {
        // The animator and dispatcher are created on the first start and reused after that. Each
        // start resets angle to 0.
        if (this.rotator == null) {
            this.dispatcher = FluxViewAnimator.getOrCreate(this);

            this.rotator =
                PropertyAnimator.infinite().withListener(
                    new RotateUpdateListener(this));
        }
        this.angle = 0.0F;
        this.rotator.withReversed(false);
    }

    public final void stop() {
        // stop before any start does nothing. Otherwise it resets the rotation so the image is
        // not left at a partial angle.
        if (this.rotator != null) {
            this.rotator.withFraction(0f);
            this.dispatcher.setRotation(0.0F);
        }
    }
}
