/*
 * Animates an edge drawable through four states. pull() sets alpha and width scale at once, and
 * release() starts a 1000 ms decline of both to zero. draw() interpolates between the stored start
 * and target values with a decelerate curve and advances the state when a segment finishes. It
 * returns true until the state is back to idle, so the caller knows whether to draw again. With no
 * drawable, pull, release and draw drop straight to idle.
 */
package com.ucweb.ui.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Draws a drawable whose alpha and horizontal scale follow overscroll pulls and fade out on release.
 */
public final class OverscrollEffect {
    /**
     * In IDLE, draw reports nothing running; TRANSIT moves to RELEASE, and RELEASE to IDLE, when
     * their segment ends.
     */
    private static final int IDLE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int TRANSIT = 3;
    private long startTime;
    /**
     * Length in milliseconds of the current segment; pulls use 167 and fades 1000.
     */
    private float duration;
    private boolean released;
    private Drawable drawable;
    private int drawableWidth;
    private int drawableHeight;
    private int state;
    /**
     * Signed sum of pull deltas since the last release, used to tell whether a pull goes with or
     * against the running direction.
     */
    private float totalPull;
    private float alpha;
    private float scale;
    private float startAlpha;
    private float targetAlpha;
    private float startScale;
    private float targetScale;
    private Interpolator interpolator;
    
    public OverscrollEffect() {
        this.drawable = null;
        this.drawableWidth = 0;
        this.drawableHeight = 0;
        this.state = IDLE;
        this.totalPull = 0.0f;
        this.alpha = 0.0f;
        this.scale = 0.0f;
        this.startAlpha = 0.0f;
        this.targetAlpha = 0.0f;
        this.startScale = 0.0f;
        this.targetScale = 0.0f;
        this.released = false;
        this.interpolator = new DecelerateInterpolator();
    }
    
    public OverscrollEffect(final Drawable drawable) {
        this.drawable = null;
        this.drawableWidth = 0;
        this.drawableHeight = 0;
        this.state = IDLE;
        this.totalPull = 0.0f;
        this.alpha = 0.0f;
        this.scale = 0.0f;
        this.startAlpha = 0.0f;
        this.targetAlpha = 0.0f;
        this.startScale = 0.0f;
        this.targetScale = 0.0f;
        this.released = false;
        this.interpolator = new DecelerateInterpolator();
        this.drawable = drawable;
        if (this.drawable != null) {
            this.drawableWidth = this.drawable.getIntrinsicWidth();
            this.drawableHeight = this.drawable.getIntrinsicHeight();
        }
    }
    
    /** Draws the current frame; returns whether the effect is still running. */
    public final boolean draw(final Canvas canvas) {
        if (this.drawable != null) {
            final float min = Math.min((AnimationUtils.currentAnimationTimeMillis() - this.startTime) / this.duration, 1.0f);
            final float n = this.interpolator.getInterpolation(min);
            // Example: release from alpha 0.5; 500 ms into 1000 gives t 0.5, and the decelerate
            // curve 1-(1-t)^2 gives 0.75. Alpha becomes 0.125, so setAlpha gets 31.
            this.alpha = this.startAlpha + (this.targetAlpha - this.startAlpha) * n;
            this.scale = this.startScale + (this.targetScale - this.startScale) * n;
            // Near-complete segments advance the state; PULL moves on only when released is true.
            if (min >= 0.999f) {
                switch (this.state) {
                    case PULL:
                        if (this.released) {
                            this.state = TRANSIT;
                            this.startTime = AnimationUtils.currentAnimationTimeMillis();
                            this.duration = 1000.0f;
                            this.startAlpha = this.alpha;
                            this.startScale = this.scale;
                            this.targetAlpha = 0.0f;
                            this.targetScale = 0.0f;
                            break;
                        }
                        break;
                    case RELEASE:
                        this.state = IDLE;
                        break;
                    case TRANSIT:
                        this.state = RELEASE;
                        break;
                }
            }
            // Alpha is clamped to 0..1 before scaling to 0..255.
            this.drawable.setAlpha((int)(255.0f * Math.max(0.0f, Math.min(this.alpha, 1.0f))));
            // Only the width scales; the height stays at the drawable's own or the setHeight
            // value, and bounds start at 0, 0.
            final int n2 = (int)(this.drawableWidth * this.scale);
            this.drawable.setBounds(0, 0, n2, this.drawableHeight);
            this.drawable.draw(canvas);
        }
        else {
            this.state = IDLE;
        }
        return this.state != IDLE;
    }
    
    public final void finish() {
        this.state = IDLE;
    }
    
    public final boolean isFinished() {
        return this.state == IDLE;
    }
    
    public final void pull(final float n) {
        if (this.drawable == null) {
            this.state = IDLE;
        }
        else {
            final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            // Pulls during an unfinished TRANSIT segment are ignored.
            if (this.state != TRANSIT || currentAnimationTimeMillis - this.startTime >= this.duration) {
                // A fresh pull starts from full width scale before the delta is added.
                if (this.state != PULL) {
                    this.scale = 1.0f;
                }
                this.state = PULL;
                this.startTime = currentAnimationTimeMillis;
                this.duration = 167.0f;
                this.totalPull += n;
                // pulling back against the accumulated direction shrinks the effect
                float abs = Math.abs(n);
                // Example: from idle with total 0 and alpha 0, pull(0.05) gives alpha 0.055 and
                // scale 1.35. A following pull(-0.02) leaves the total at 0.03, still positive, so
                // the delta counts as -0.02 and gives alpha 0.033 and scale 1.21.
                if (n > 0.0f && this.totalPull < 0.0f) {
                    abs = -abs;
                }
                else if (n < 0.0f && this.totalPull > 0.0f) {
                    abs = -abs;
                }
                // Alpha grows by 1.1 times the delta, clamped to 0..1; scale grows by 7 times,
                // clamped to 0..1.5.
                this.alpha = Math.min(1.0f, Math.max(0.0f, this.alpha + abs * 1.1f));
                this.scale = Math.min(1.5f, Math.max(0.0f, this.scale + abs * 7.0f));
                // Start and target are equal, so the 167 ms segment holds these values steady
                // until the next pull or release.
                this.startAlpha = this.alpha;
                this.startScale = this.scale;
                this.targetAlpha = this.alpha;
                this.targetScale = this.scale;
            }
        }
    }
    
    public final void release() {
        if (this.drawable == null) {
            this.state = IDLE;
        }
        else if (this.state == PULL || this.state == TRANSIT) {
            // Clearing the total lets the next pull start a fresh direction.
            this.totalPull = 0.0f;
            this.state = RELEASE;
            this.duration = 1000.0f;
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            this.startAlpha = this.alpha;
            this.startScale = this.scale;
            this.targetAlpha = 0.0f;
            this.targetScale = 0.0f;
        }
    }
    
    /**
     * Overrides the drawn height; the width still comes from the intrinsic width times scale.
     */
    public final void setHeight(final int drawableHeight) {
        this.drawableHeight = drawableHeight;
    }
}
