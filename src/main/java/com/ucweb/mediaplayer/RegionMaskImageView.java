package com.ucweb.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Region;
import android.util.FloatMath;

import com.ucweb.annotation.DoNotObfuscate;
import com.ucweb.ui.view.RotateImageView;

/**
 * When asked for its transparent region, this view removes a square centred on itself whose
 * half-side is half its diagonal, so no rotation of the view falls inside that region. The square
 * is cached until the next layout.
 */
final class RegionMaskImageView extends RotateImageView {
    final UcMediaPlayerControlView owner;
    private int[] transparentBounds;
    private int transparentRadius;

    public RegionMaskImageView(UcMediaPlayerControlView view, Context context) {
        super(context);
        this.owner = view;
    }

    @Override
    @DoNotObfuscate
    @SuppressLint({"FloatMath"})
    public final boolean gatherTransparentRegion(Region transparentRegion) {
        if (this.transparentBounds == null) {
            int width = getWidth();
            int height = getHeight();
            int[] location = new int[2];
            getLocationInWindow(location);
            this.transparentBounds = location;
            // The location array is reused to hold the centre, which is the window position plus
            // half the size.
            this.transparentBounds[0] = this.transparentBounds[0] + (width / 2);
            this.transparentBounds[1] = this.transparentBounds[1] + (height / 2);
            // Half the diagonal: a 60-by-80 view gives 50, so the removed square is 100 wide.
            this.transparentRadius = (int) (FloatMath.sqrt((float) ((width * width) + (height * height))) / 2.0f);
        }
        if (transparentRegion != null) {
            transparentRegion.op(this.transparentBounds[0] - this.transparentRadius, this.transparentBounds[1] - this.transparentRadius, this.transparentBounds[0] + this.transparentRadius, this.transparentBounds[1] + this.transparentRadius, Region.Op.DIFFERENCE);
        }
        // Returning false reports that the view is not entirely transparent.
        return false;
    }

    @Override
    protected final void onLayout(boolean changed, int t, int l, int r, int b) {
        // Clearing the cache makes the next call recompute the square from the new size and
        // position.
        this.transparentBounds = null;
        super.onLayout(changed, t, l, r, b);
    }
}
