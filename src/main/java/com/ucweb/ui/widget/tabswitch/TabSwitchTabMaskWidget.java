/*
 * Overlay whose background color follows a three-keyframe animation driven by a progress value
 * from the caller rather than by time. setupAnimator sets the base color and rebuilds the animator
 * from colors in the current theme, so it is rerun when the theme changes.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.theme.Theme;
import android.content.Context;
import android.widget.FrameLayout;

import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.flux.anim.AnimationSet;
import com.ucweb.ui.flux.anim.Keyframe;
public class TabSwitchTabMaskWidget extends FrameLayout {
    private AnimationSet maskAnimator;

    public TabSwitchTabMaskWidget(Context context) {
        super(context);

        setupAnimator();
    }

    public final void setupAnimator() {
        Theme theme = ThemeHolder.getTheme();

        setBackgroundColor(theme.getColor(899293710));

        maskAnimator = AnimationSet.of(
            Keyframe.create().value(Integer.valueOf(theme.getColor(899293711))).duration(100),
            Keyframe.create().value(Integer.valueOf(theme.getColor(899293712))).duration(100),
            Keyframe.create().value(Integer.valueOf(theme.getColor(899293713))).duration(100)
        ).targets(new Object[]{this}).duration(300).build();
    }

    public final void setProgress(float progress) {
        // Progress is forwarded unchanged. The animator always exists here because the constructor
        // calls setupAnimator.
        maskAnimator.setProgress(progress);
    }
}
