/*
 * Plays a looping hint on a full-screen frame, with a go-back caption on the left side and a
 * go-forward caption on the right. The constructor places an edge strip image at each side and a
 * column of caption over image at each side, and mirrors the right-hand images. It then builds one
 * repeating sequence of transitions over the two columns and applies theme and texts. The
 * animation starts when the view is attached and again on each configuration change, and is sought
 * to its default transition on detach. refresh reloads only the captions, and onThemeChanged
 * reloads only the images and the caption color.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.callback.MessageHandler;
import com.ucweb.sysinfo2.SystemInfo;
import com.ucweb.core.Message2;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.DialogCommandTarget;
import com.ucweb.ui.flux.animation.FluxViewAnimator;
import com.ucweb.ui.flux.animation2.Transition;
import com.ucweb.ui.flux.animation2.TransitionSet;
import com.ucweb.ui.flux.animation2.TransitionGroup;
import com.ucweb.ui.flux.animation.interpolator.InterpolatorFactory;
import com.ucweb.ui.base.ThemeManager;
import com.ucweb.util.ColorFilterUtil;
import com.ucweb.util.ScreenUtil;

public class SingleFingerTutorial extends FrameLayout implements DialogCommandTarget {
    private static final int imageWidth = ScreenUtil.scaleToPixels(460.0f);
    private static final int imageHeight = ScreenUtil.scaleToPixels(198.0f);
    private static final int sideImageWidth = ScreenUtil.scaleToPixels(75.0f);
    /**
     * slideOffset is negative. The left column uses it as it is and the right column negates it,
     * and slideDistance is handled the same way, so the two halves move as mirror images.
     */
    private static final int slideOffset = ScreenUtil.scaleToPixels(-30.0f);
    private static final int slideDistance = ScreenUtil.scaleToPixels(280.0f);
    private static final int textBottomMargin = ScreenUtil.scaleToPixels(30.0f);
    private static final int textPadding = ScreenUtil.scaleToPixels(120.0f);
    MessageHandler listener = null;
    private Context context = null;
    private ImageView leftImage = null;
    private ImageView rightImage = null;
    private TextView leftText = null;
    private TextView rightText = null;
    private LinearLayout leftColumn = null;
    private LinearLayout rightColumn = null;
    private ImageView leftEdgeImage = null;
    private ImageView rightEdgeImage = null;
    private TransitionGroup animation = null;

    public SingleFingerTutorial(Context context, MessageHandler messageHandler) {
        super(context);
        this.context = context;
        this.listener = messageHandler;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.leftColumn = new LinearLayout(this.context);
        this.leftColumn.setOrientation(LinearLayout.VERTICAL);
        this.rightColumn = new LinearLayout(this.context);
        this.rightColumn.setOrientation(LinearLayout.VERTICAL);
        this.leftEdgeImage = new ImageView(this.context);
        // Edge strips span the full height at a fixed scaled width, one pinned to each side.
        addView(this.leftEdgeImage, new LayoutParams(sideImageWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        this.rightEdgeImage = new ImageView(this.context);
        addView(this.rightEdgeImage, new LayoutParams(sideImageWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        this.leftText = new TextView(this.context);
        this.leftText.setTextSize(0, ScreenUtil.scaleValue(35.0f));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = textBottomMargin;
        // The left caption is padded on its right and the right caption on its left by the same
        // amount, which keeps the two columns symmetric.
        this.leftText.setPadding(0, 0, textPadding, 0);
        this.leftColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        this.leftColumn.addView(this.leftText, params);
        this.leftImage = new ImageView(this.context);
        this.leftColumn.addView(this.leftImage, new LayoutParams(imageWidth, imageHeight, Gravity.LEFT));
        this.rightText = new TextView(this.context);
        this.rightText.setTextSize(0, ScreenUtil.scaleValue(35.0f));
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        params1.bottomMargin = textBottomMargin;
        this.rightText.setPadding(textPadding, 0, 0, 0);
        this.rightColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        this.rightColumn.addView(this.rightText, params1);
        this.rightImage = new ImageView(this.context);
        this.rightColumn.addView(this.rightImage, new LayoutParams(imageWidth, imageHeight, Gravity.RIGHT));
        addView(this.leftColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        addView(this.rightColumn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        // the right-hand images are mirrored copies of the left-hand ones
        FluxViewAnimator.getOrCreate(this.rightImage).setScaleX(-1.0f);
        FluxViewAnimator.getOrCreate(this.rightEdgeImage).setScaleX(-1.0f);
        // The sequence runs four steps in order: two left-column transitions together, a single
        // left-column transition, then the same pair and single step for the right column with the
        // slide values sign-flipped. The whole sequence repeats without end and has fill enabled.
        this.animation = (TransitionGroup) TransitionGroup.sequence(
                TransitionGroup.together(new Transition[]{
                        TransitionSet.createWithMode(12, new Object[]{this.leftColumn}).withInterpolator(InterpolatorFactory.powerOut(1.5f)).setTarget(Integer.valueOf(0)).setTagValue(Integer.valueOf(1)).withRepeatLimit(1500),
                        TransitionSet.createWithMode(1, new Object[]{this.leftColumn}).withInterpolator(InterpolatorFactory.LINEAR).setTarget(Integer.valueOf(-slideDistance)).setTagValue(Integer.valueOf(slideOffset)).withRepeatLimit(1000)
                }),
                TransitionSet.createWithMode(12, new Object[]{this.leftColumn}).withInterpolator(InterpolatorFactory.powerOut(1.5f)).setTarget(Integer.valueOf(1)).setTagValue(Integer.valueOf(0)).withRepeatLimit(1500),
                TransitionGroup.together(new Transition[]{
                        TransitionSet.createWithMode(12, new Object[]{this.rightColumn}).withInterpolator(InterpolatorFactory.powerOut(1.5f)).setTarget(Integer.valueOf(0)).setTagValue(Integer.valueOf(1)).withRepeatLimit(1500),
                        TransitionSet.createWithMode(1, new Object[]{this.rightColumn}).withInterpolator(InterpolatorFactory.LINEAR).setTarget(Integer.valueOf(slideDistance)).setTagValue(Integer.valueOf(-slideOffset)).withRepeatLimit(1000)
                }),
                TransitionSet.createWithMode(12, new Object[]{this.rightColumn}).withInterpolator(InterpolatorFactory.powerOut(1.5f)).setTarget(Integer.valueOf(1)).setTagValue(Integer.valueOf(0)).withRepeatLimit(1500)
        ).repeatInfinitely().withFillEnabled().finishBuild();
        // The whole frame is one click target, and the listener is given this view.
        setOnClickListener(new SingleFingerTutorialClickListener(this));
        refreshTheme();
        refreshTexts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on each attach restarts the loop whenever the view is added to a window again.
        this.animation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Called after the superclass detach, so the animation is reset each time the view leaves
        // the window; onAttachedToWindow starts it again.
        this.animation.seekToDefaultTransition();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change restarts the loop. The columns keep their side gravity, and the
        // slide distances stay at their values fixed when the class loaded.
        this.animation.start();
    }

    @Override
    public boolean processCommand(int commandId, Message2 input, Message2 output) {
        // Handles no commands and always returns false.
        return false;
    }

    private static void setBackgroundWithNightMode(ImageView imageView, Drawable drawable) {
        // The tint is applied to the drawable itself before it is set, and only while the
        // night_mode setting is true.
        if (SystemInfo.getInstance().getBool("night_mode")) {
            ColorFilterUtil.applyTintFilter(drawable);
        }
        imageView.setBackgroundDrawable(drawable);
    }

    private void refreshTheme() {
        ThemeManager theme = ThemeHolder.getTheme();
        // One drawable instance backs both large images and another backs both edge strips; the
        // right-hand views show theirs mirrored through their -1 horizontal scale.
        Drawable imageDrawable = theme.getDrawable(556607715, imageWidth, imageHeight);
        setBackgroundWithNightMode(this.leftImage, imageDrawable);
        setBackgroundWithNightMode(this.rightImage, imageDrawable);
        Drawable bgDrawable = theme.getDrawable(665689180, -1, -1);
        setBackgroundWithNightMode(this.leftEdgeImage, bgDrawable);
        setBackgroundWithNightMode(this.rightEdgeImage, bgDrawable);
        // Both captions share one theme color.
        int textColor = theme.getColor(1096227486);
        this.leftText.setTextColor(textColor);
        this.rightText.setTextColor(textColor);
    }

    private void refreshTexts() {
        this.leftText.setText(ResourceManager.getInstance().getString("go_back", "Go back"));
        this.rightText.setText(ResourceManager.getInstance().getString("go_forward", "Go forward"));
    }

    @Override
    public final void refresh() {
        // Only the captions are reloaded here; images and colors change through onThemeChanged.
        refreshTexts();
    }

    @Override
    public final void onThemeChanged() {
        refreshTheme();
    }
}
