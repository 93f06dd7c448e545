/*
 * Full-screen overlay with a black mask and a logo, cross-faded and slid through transition sets.
 * show and hideAnimated flip visible at the start, refresh the logo margin and slide values
 * through updateLayout, and give the two fades opposite value pairs. Only the mask fade carries
 * animListener, so each show or hide reports once. After a show the listener sends message 3 and
 * posts hideTask; after a hide it sends message 4. The slide group is reversed on show only in
 * night mode and on hide only outside it.
 */
package com.ucweb.plugin.nightmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.flux.animation2.TransitionListener;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.util.ScreenUtil;

@SuppressLint("ViewConstructor")
public class NightModeSwitchWidget extends FrameLayout implements DialogCommandTarget {
    /**
     * The translate distances equal the logo size, and the half sizes use 126, half of 252, in the
     * same scaled units.
     */
    private static final int LOGO_SIZE = ScreenUtil.scaleToPixels(252.0F);
    private static final int PORTRAIT_TRANSLATE = LOGO_SIZE;
    private static final int LANDSCAPE_TRANSLATE = LOGO_SIZE;
    private static final int PORTRAIT_HALF_SIZE = ScreenUtil.scaleToPixels(126.0F);
    private static final int LANDSCAPE_HALF_SIZE = ScreenUtil.scaleToPixels(126.0F);
    /**
     * Negative margins under Gravity.CENTER lift the logo above the center, by 200 scaled units in
     * portrait and 100 in landscape.
     */
    private static final int PORTRAIT_TOP_MARGIN = ScreenUtil.scaleToPixels(-200.0F);
    private static final int LANDSCAPE_TOP_MARGIN = ScreenUtil.scaleToPixels(-100.0F);
    /**
     * Receives messages 3 and 4 through WidgetAnimListener.
     */
    final MessageHandler callback;
    TransitionListener animListener = new WidgetAnimListener(this);
    Runnable hideTask = new HideWidgetTask(this);
    private View background;
    /**
     * Last mode given to updateLayout; the listener reports it under key 279 and configuration
     * changes reuse it.
     */
    boolean nightMode;
    private ImageView logo;
    private TransitionSet logoFadeAnim;
    private TransitionSet logoSlideAnim;
    private TransitionSet logoSlideAnimAlt;
    TransitionSet maskFadeAnim;
    private TransitionGroup animSet;
    /**
     * Set at the start of show and cleared at the start of hideAnimated, so a repeated call before
     * the animation ends does nothing.
     */
    boolean visible;

    public NightModeSwitchWidget(Context context, MessageHandler callback) {
        super(context);
        this.callback = callback;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.background = new View(context);
        this.background.setBackgroundColor(Color.BLACK);
        this.background.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.logo = new ImageView(context);
        this.logo.setLayoutParams(new LayoutParams(LOGO_SIZE, LOGO_SIZE, Gravity.CENTER));
        this.logo.setImageDrawable(ResourceManager.getInstance().getDrawable("night_mode_logo", LOGO_SIZE, LOGO_SIZE));
        this.addView(this.background);
        this.addView(this.logo);
        this.logoSlideAnim = TransitionSet.createWithMode(1, this.logo).withRepeatLimit(700).withInterpolator(InterpolatorFactory.LINEAR);
        this.logoSlideAnimAlt = TransitionSet.createWithMode(2, this.logo).withRepeatLimit(700);
        // Grouping the two slide sets lets a single reverseTransition call drive both.
        this.animSet = TransitionGroup.together(this.logoSlideAnim, this.logoSlideAnimAlt);
        this.logoFadeAnim = TransitionSet.createWithMode(12, this.logo).withRepeatLimit(700);
        this.maskFadeAnim = TransitionSet.createWithMode(12, this.background).withRepeatLimit(750).withInterpolator(InterpolatorFactory.SINE_IN_OUT);
    }

    /**
     * Keeps the current mode, so the slide values match the preceding show.
     */
    final void hideAnimated() {
        if(this.visible) {
            this.visible = false;
            this.updateLayout(this.nightMode, GlobalContext.getResources().getConfiguration().orientation);
            // Value pairs swapped relative to show: target 1 and tag value 0 here, target 0 and
            // tag value 1 there.
            this.logoFadeAnim.setTarget(1.0F).setTagValue(0.0F);
            this.maskFadeAnim.setTarget(1.0F).setTagValue(0.0F);
            // Only the mask fade carries the listener, so a single callback fires even though both
            // fades run.
            this.maskFadeAnim.withListener(this.animListener);
            this.logoFadeAnim.withDirty();
            this.maskFadeAnim.withDirty();
            // Runs the slide only outside night mode, the case show leaves still.
            if(!this.nightMode) {
                this.logoSlideAnim.withInterpolator(InterpolatorFactory.LINEAR);
                this.logoSlideAnimAlt.withInterpolator(InterpolatorFactory.sineIn(1.0F));
                this.animSet.reverseTransition();
            }
        }
    }

    /**
     * Orientation 2 is landscape. Portrait in night mode gives the slide target -LOGO_SIZE with
     * tag value 0 and the second set 126 scaled with tag value 0; outside night mode targets are 0
     * with those sizes as tag values.
     */
    private void updateLayout(boolean nightMode, int orientation) {
        this.nightMode = nightMode;
        int topMargin;
        if(orientation == 2) {
            topMargin = LANDSCAPE_TOP_MARGIN;
            if(nightMode) {
                this.logoSlideAnim.setTarget(-LANDSCAPE_TRANSLATE).setTagValue(0.0F);
                this.logoSlideAnimAlt.setTarget(LANDSCAPE_HALF_SIZE).setTagValue(0.0F);
            } else {
                this.logoSlideAnim.setTarget(0.0F).setTagValue(LANDSCAPE_TRANSLATE);
                this.logoSlideAnimAlt.setTarget(0.0F).setTagValue(LANDSCAPE_HALF_SIZE);
            }
        } else {
            topMargin = PORTRAIT_TOP_MARGIN;
            if(nightMode) {
                this.logoSlideAnim.setTarget(-PORTRAIT_TRANSLATE).setTagValue(0.0F);
                this.logoSlideAnimAlt.setTarget(PORTRAIT_HALF_SIZE).setTagValue(0.0F);
            } else {
                this.logoSlideAnim.setTarget(0.0F).setTagValue(PORTRAIT_TRANSLATE);
                this.logoSlideAnimAlt.setTarget(0.0F).setTagValue(PORTRAIT_HALF_SIZE);
            }
        }

        // Mutating the current params and calling requestLayout moves the logo without replacing
        // its size or gravity.
        FrameLayout.LayoutParams logoLayoutParam = (FrameLayout.LayoutParams)this.logo.getLayoutParams();
        logoLayoutParam.topMargin = topMargin;
        this.logo.requestLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateLayout(this.nightMode, newConfig.orientation);
    }

    public final void show(boolean nightMode) {
        if(!this.visible) {
            this.visible = true;
            this.updateLayout(nightMode, GlobalContext.getResources().getConfiguration().orientation);
            // Target 0 with tag value 1, the reverse of hideAnimated.
            this.logoFadeAnim.setTarget(0.0F).setTagValue(1.0F);
            this.maskFadeAnim.setTarget(0.0F).setTagValue(1.0F);
            this.maskFadeAnim.withListener(this.animListener);
            this.logoFadeAnim.withDirty();
            this.maskFadeAnim.withDirty();
            // Runs the slide only in night mode, mirroring hideAnimated.
            if(nightMode) {
                this.logoSlideAnim.withInterpolator(InterpolatorFactory.LINEAR);
                this.logoSlideAnimAlt.withInterpolator(InterpolatorFactory.sineOut(1.0F));
                this.animSet.reverseTransition();
            }
        }
    }

    /**
     * Called by the plugin on message 3 to drop any queued hideTask and start the fade-out
     * immediately.
     */
    public final void cancelAndHide() {
        this.removeCallbacks(this.hideTask);
        this.hideAnimated();
    }

    @Override
    public boolean processCommand(int what, Message2 message, Message2 obsolete) {
        return false;
    }

    @Override
    public final void onThemeChanged() {
    }

    @Override
    public final void refresh() {
    }
}
